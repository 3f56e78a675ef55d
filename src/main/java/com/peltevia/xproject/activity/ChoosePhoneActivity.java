/*
 * Shows a list of phone numbers passed in by the caller and returns the one the user taps. The
 * caller supplies the numbers as the "telList" string-list extra. onCreate builds the list view,
 * then initData reads the extra, and ShowList binds it to the adapter and installs the click
 * handler that ends the activity with a result.
 */
package com.peltevia.xproject.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.auto.learning.R;
import com.peltevia.xproject.adapter.ChoosePhoneAdapter;

import java.util.ArrayList;

/**
 * 选择联系人
 * 
 */
public class ChoosePhoneActivity extends BaseActivity {

	private ListView phoneList;
	private ChoosePhoneAdapter adapter;

	private ArrayList<String> telList;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setViewInLine(R.layout.activity_choosephone);
		setTitle("选择联系人");

		initUI();
		initData();
		
	}

	private void initUI() {
		phoneList = (ListView) findViewById(R.id.ac_cp_phone);

	}

	private void initData() {

		telList = new ArrayList<String>();
		// The empty list made on the line above is replaced by the list from the extra.
		telList = getIntent().getStringArrayListExtra("telList");
		
		ShowList();
	}

	private void ShowList() {

		adapter = new ChoosePhoneAdapter(ChoosePhoneActivity.this, telList);
		phoneList.setAdapter(adapter);

		phoneList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes the same telList given to the adapter, so the tapped row maps
				// directly to its number.
				String telNum = telList.get(position);

				Intent intent = new Intent();
				intent.putExtra("telNum", telNum);
				// The chosen number goes back to the caller under the "telNum" key with RESULT_OK,
				// and the activity finishes right after.
				setResult(RESULT_OK, intent);
				finish();
			}
		});

	}

}
