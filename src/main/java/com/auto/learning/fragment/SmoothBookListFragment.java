/*
 * Builds its view in code, with no layout file: a FrameLayout holding one centred start button.
 * Tapping the button opens MainActivity and closes the host activity.
 */
package com.auto.learning.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.auto.learning.MainActivity;
import com.auto.learning.R;

/**
 * The last page of the guide: a button that opens the main screen.
 */
public class SmoothBookListFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Both views take the host activity as their context, so this runs only while the fragment
		// is attached.
		FrameLayout root = new FrameLayout(getActivity());
		Button start = new Button(getActivity());
		start.setText(R.string.text_start_use);
		start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), MainActivity.class));
				// The guide activity is finished after the main screen starts, so Back from the
				// main screen does not lead back into the guide.
				getActivity().finish();
			}
		});
		root.addView(start, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		return root;
	}
}
