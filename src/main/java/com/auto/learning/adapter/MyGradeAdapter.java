/*
 * Fills item_my_grade rows from GradeItemBean with the grade name, the count needed to upgrade and
 * the count needed to keep the grade, each turned into text by joining it to an empty string.
 */
package com.auto.learning.adapter;

import android.content.Context;

import com.auto.learning.R;
import com.auto.learning.bean.GradeItemBean;

import java.util.List;

/**
 * The grades: name, books needed to reach it and to keep it.
 */
public class MyGradeAdapter extends CommonAdapter<GradeItemBean> {

	public MyGradeAdapter(Context context, List<GradeItemBean> list) {
		super(context, list, R.layout.item_my_grade);
	}

	@Override
	public void convert(ViewHolder holder, GradeItemBean bean) {
		holder.setText(R.id.tv_grade_name, "" + bean.getGradeName());
		holder.setText(R.id.tv_upgrade_num, "" + bean.getUpgradeNum());
		holder.setText(R.id.tv_keep_num, "" + bean.getKeepNum());
	}
}
