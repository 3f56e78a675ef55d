/*
 * Gives fragments the same base frame as the activity screens. onCreateView inflates the shared
 * base layout, binds its title, back, right-hand and error views, and creates a loading dialog
 * that onPause cancels.
 */
package com.peltevia.xproject.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.view.MyProgressDialog;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class BaseActivityFragment extends Fragment {
	protected LinearLayout activity_base_title;
	protected LinearLayout backBtn;
	protected ScrollView scrollview;
	protected LinearLayout contentLayout;
	protected TextView tv;
	protected LinearLayout baseMore;
	protected TextView rightMore;
	protected LinearLayout netErrHint;
	protected Button retryBtn;
	protected PtrClassicFrameLayout ptrFrame;
	protected InputMethodManager imm;
	protected MyProgressDialog progressDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so the root's layout attributes are not resolved against
		// container; the fragment system attaches the returned view.
		View view = inflater.inflate(R.layout.activity_base,null);
		activity_base_title = (LinearLayout) view.findViewById(R.id.activity_base_title);
		backBtn = (LinearLayout) view.findViewById(R.id.activity_base_back);
		scrollview = (ScrollView) view.findViewById(R.id.activity_base_scrollview);
		contentLayout = (LinearLayout) view.findViewById(R.id.activity_base_content);
		tv = (TextView) view.findViewById(R.id.activity_base_titlename);
		baseMore = (LinearLayout) view.findViewById(R.id.activity_base_more);
		rightMore = (TextView) view.findViewById(R.id.activity_base_rightmore);
		netErrHint = (LinearLayout) view.findViewById(R.id.ac_base_neterrhint);
		retryBtn = (Button) view.findViewById(R.id.ac_base_retry);
		// getActivity is non-null here because onCreateView runs only while the fragment is
		// attached.
		imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		progressDialog = MyProgressDialog.createLoadingDialog(getActivity());
		
		return view;
	}

	public void hideTitle() {
	}

	/**
	 * Like the other setters, this needs onCreateView to have run; before that, backBtn is null.
	 */
	public void setBackBtn(boolean flag) {
		if (flag) {
			backBtn.setVisibility(View.VISIBLE);
		} else {
			backBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * The right-hand area becomes visible as soon as it is given text.
	 */
	public void setMoreBtn(int resid) {
		baseMore.setVisibility(View.VISIBLE);
		rightMore.setText(resid);
	}

	public void setMoreBtn(String restr) {
		baseMore.setVisibility(View.VISIBLE);
		rightMore.setText(restr);
	}

	public void setTitle(String tvstr) {
	}

	@Override
	public void onPause() {
		super.onPause();
		if (progressDialog != null) {
			progressDialog.cancel();
		}
	}
}
