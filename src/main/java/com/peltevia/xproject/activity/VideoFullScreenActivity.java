/*
 * Moves the view of the shared CustomVideoView out of its current parent into this screen's
 * layout, and returns RESULT_OK to the caller when closed with back.
 */
package com.peltevia.xproject.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.auto.learning.R;
import com.peltevia.xproject.view.CustomVideoView;

public class VideoFullScreenActivity extends Activity {

	LinearLayout layout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_videoplay_2);
		layout = (LinearLayout) findViewById(R.id.main_view);
		CustomVideoView customVideoView = CustomVideoView.getInstance(this);
		try {
			ViewGroup vp = (ViewGroup) customVideoView.getView()
					.getParent();
			// A view can have only one parent, so it is detached first and the old parent is
			// handed to setViewGroupParent.
			if (vp != null) {
				vp.removeView(customVideoView.getView());
				customVideoView.setViewGroupParent(vp);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		layout.addView(CustomVideoView.getInstance(this).getView());
	}
	
	@Override
	public void onBackPressed() {
		// The result is set before finish so the caller receives it.
		setResult(RESULT_OK);
		finish();
		super.onBackPressed();
	}
}
