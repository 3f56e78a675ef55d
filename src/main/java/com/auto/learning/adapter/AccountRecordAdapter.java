/*
 * Fills item_account_record rows from BillItemModel: month, description, and the in and out sums
 * with a plus or minus prefixed here, e.g. in 12.5 and out 3 show as +12.5 and -3.
 */
package com.auto.learning.adapter;

import android.content.Context;
import android.os.Handler;

import com.auto.learning.R;
import com.auto.learning.net.model.BillItemModel;

import java.util.ArrayList;

/**
 * The account's records: month, what came in and what went out.
 */
public class AccountRecordAdapter extends CommonAdapter<BillItemModel> {

	public AccountRecordAdapter(Context context, ArrayList<BillItemModel> list, Handler handler) {
		super(context, list, R.layout.item_account_record);
	}

	@Override
	public void convert(ViewHolder holder, BillItemModel bean) {
		holder.setText(R.id.tv_month, "" + bean.getMonth());
		holder.setText(R.id.tv_describle, "" + bean.getDescrible());
		holder.setText(R.id.tv_in_sum, "+" + bean.getInSumYuan());
		holder.setText(R.id.tv_out_sum, "-" + bean.getOutSumYuan());
	}
}
