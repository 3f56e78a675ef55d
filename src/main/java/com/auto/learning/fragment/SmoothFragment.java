package com.auto.learning.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.auto.learning.R;
import com.auto.learning.tools.CommonMethod;

public class SmoothFragment extends Fragment {
	/**
	 * Stays 0 unless setResId is called before the view is created, and is kept in the saved
	 * state when the fragment is recreated. The value is read only in onCreateView.
	 */
	private int resId;

	private static final String KEY_RES_ID = "resId";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			resId = savedInstanceState.getInt(KEY_RES_ID, resId);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(KEY_RES_ID, resId);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ImageView imageView;
		LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
		// Inflated without a parent, so the fragment's container does not apply layout params
		// here.
		imageView = (ImageView) layoutInflater.inflate(R.layout.ad_child_view,
				null);
		imageView.setImageBitmap(CommonMethod.readBitMap(getActivity(), resId));
		return imageView;
	}

	public void setResId(int resID) {
		resId = resID;
	}
}
