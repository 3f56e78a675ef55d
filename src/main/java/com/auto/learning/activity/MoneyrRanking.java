package com.auto.learning.activity;

import android.view.LayoutInflater;
import android.view.View;

import com.auto.learning.R;
import com.auto.learning.adapter.CommonAdapter;
import com.auto.learning.view.PullToRefreshListView;

/**
 * Ranking list screen. Its layout is set and its views are looked up from the base class onCreate.
 */
public class MoneyrRanking extends MyBaseActivty {

	private PullToRefreshListView listview;
	private View mHeadView;
	private CommonAdapter<String> adapter;

	@Override
	protected void initView() {
		setContentView(R.layout.act_moneyranking);
		listview = (PullToRefreshListView) findViewById(R.id.listview);
		findViewById(R.id.activity_base_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		// Inflated with no parent, so the header takes no layout params from a container.
		mHeadView = LayoutInflater.from(this).inflate(R.layout.layot_anchor,
				null);
		
	}

	@Override
	protected void initDate() {
		
	}

}
