/*
 * Shows a fixed company information layout, set with setContentView instead of setViewInLine.
 */
package com.peltevia.xproject.activity;

import android.os.Bundle;

import com.auto.learning.R;

public class CompanyInfoActivity extends BaseActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_companyinfo);
		
	}

}
