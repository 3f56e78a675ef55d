package com.zbar.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for ZBar's scanner screen (com.zbar.lib.CaptureActivity, a local module, not served):
 * there is no camera scanning here; the screen says so and returns no result.
 */
public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setGravity(Gravity.CENTER);
		text.setText("扫码不可用");
		setContentView(text);
		setResult(RESULT_CANCELED);
	}
}
