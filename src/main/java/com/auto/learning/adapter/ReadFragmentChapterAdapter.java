/*
 * Lists chapter titles in item_read_chapter rows. The language given at construction picks the
 * field: 2 shows getTitleEn, and any other value, 1 included, shows getTitle.
 */
package com.auto.learning.adapter;

import android.content.Context;

import com.auto.learning.R;
import com.auto.learning.bean.SelectionVo;

import java.util.ArrayList;

/**
 * The chapters of a book to read, in Chinese (language 1) or English (2).
 */
public class ReadFragmentChapterAdapter extends CommonAdapter<SelectionVo> {
	private final int language;

	public ReadFragmentChapterAdapter(Context context, ArrayList<SelectionVo> list, int language) {
		super(context, list, R.layout.item_read_chapter);
		this.language = language;
	}

	@Override
	public void convert(ViewHolder holder, SelectionVo vo) {
		holder.setText(R.id.tv_chapter_title, "" + (language == 2 ? vo.getTitleEn() : vo.getTitle()));
	}
}
