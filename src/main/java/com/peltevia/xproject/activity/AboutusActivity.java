/*
 * Builds the about screen inside the BaseActivity frame and fills the version label with a prefix
 * string followed by the app's version name from CommonMethod.
 */
package com.peltevia.xproject.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.auto.learning.R;
import com.peltevia.xproject.common.CommonMethod;

public class AboutusActivity extends BaseActivity {
	private TextView versionName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutus);
		setTitle(getString(R.string.aa_title));
		initUI();
		// Runs after the layout is inflated, so the font pass also reaches these views.
		setAllFont(this);
	}

	private void initUI() {
		versionName = (TextView) findViewById(R.id.ac_us_version);
		versionName
				.setText(getString(R.string.aa_version) + CommonMethod.getVersionName(this));
	}

}
