/*
 * Shows each string of telList as one row in the platform's simple one-line list item, with no
 * custom binding.
 */
package com.peltevia.xproject.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * One phone number of a contact per row.
 */
public class ChoosePhoneAdapter extends ArrayAdapter<String> {

	public ChoosePhoneAdapter(Context context, ArrayList<String> telList) {
		super(context, android.R.layout.simple_list_item_1, telList);
	}
}
