/*
 * Shows the reward ledger: a total handed in by the caller, plus a list of income, withdrawal and
 * exchange entries fetched from the server. initView builds the adapter over the list field. It
 * then starts the first load through the same refresh listener that pull-to-refresh uses. The
 * response arrives in userHandleMessage as code 17 (a JSON array) or 20 (error text). On success
 * the list contents are replaced and the adapter notified. Each response also schedules the
 * refresh spinner to stop.
 */
package com.auto.learning.activity.newversion.reward;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.adapter.newversion.CommonAdapter;
import com.auto.learning.adapter.newversion.base.ViewHolder;
import com.auto.learning.base.BaseActivity;
import com.auto.learning.net.HttpRequestHelper;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.TypefaceUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class MyRewardGoldDetailActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private TextView tv_total;
    CommonAdapter adapter;
    private SwipeRefreshLayout swipe_layout;
    /**
     * Handed to the adapter at construction and afterwards only changed in place with clear and
     * addAll, never reassigned.
     */
    private ArrayList<ViewItem> list = new ArrayList<ViewItem>();

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.my_reward_gold_detail_activity);
        initView();
    }

    private void initView() {
        tv_total = (TextView) findViewById(R.id.tv_total);
        // RewardGoldActivity passes its cumulative yuan total here; without the extra the header
        // shows 0.00.
        String total_reward = getIntent().getStringExtra("total_reward");
        if (total_reward != null) {
            tv_total.setText("" + total_reward);
        } else {
            tv_total.setText("0.00");
        }
        setTitle(getString(R.string.text_reward_detail));
        swipe_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        swipe_layout.setColorSchemeColors(getResources().getColor(R.color.main_green_color), getResources().getColor(R.color.blue));
        swipe_layout.setOnRefreshListener(onRefreshListener);
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<ViewItem>(this, R.layout.reward_item_layout, list) {
            @Override
            protected void convert(ViewHolder holder, ViewItem viewItem, int position) {

                String text = "";
                // Types outside 1 to 3 leave the label empty; for example, type 4 shows a blank
                // left column while date and amount still render.
                switch (viewItem.getType()) {
                    case 1:
                        text = getString(R.string.text_reward_income);
                        break;
                    case 2:
                        text = getString(R.string.text_reward_withdrawal);
                        break;
                    case 3:
                        text = getString(R.string.integral_exchange_redeem);
                        break;
                }
                holder.setText(R.id.tv_left, text);
                holder.setText(R.id.tv_date, "" + viewItem.getCreateTime());
                // The row shows the server's yuan string, not the changeNumber count.
                holder.setText(R.id.tv_money, "" + viewItem.getChangeNumberYuan());
                TypefaceUtil.getInstance(MyRewardGoldDetailActivity.this).setMediumTypeface(
                        holder.getView(R.id.tv_left), holder.getView(R.id.tv_money)
                );
                TypefaceUtil.getInstance(MyRewardGoldDetailActivity.this).setLightTypeface(
                        holder.getView(R.id.tv_date)
                );

            }
        };
        recyclerView.setAdapter(adapter);
        // Calling onRefresh directly loads data on entry without turning on the spinner.
        // SwipeRefreshLayout shows the spinner only for a user pull or setRefreshing(true).
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }

    }

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            getData();
        }
    };

    private void getData() {
        HttpRequestHelper.getRewardDetailInfo(this, handler, 17, 20);
    }

    @Override
    protected void userHandleMessage(Message msg) {
        // Runs for every message, success or failure, so a pull's spinner stops 500 ms after any
        // reply.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipe_layout.isRefreshing()) {
                    swipe_layout.setRefreshing(false);
                }
            }
        }, 500);
        switch (msg.what) {
            case 17:
                if (msg.obj != null) {
                    String result = msg.obj.toString();
                    ArrayList<ViewItem> tempList = new Gson().fromJson(result, new TypeToken<ArrayList<ViewItem>>() {
                    }.getType());
                    // An empty JSON array clears the list. A null result, such as the literal
                    // null, keeps the old entries on screen.
                    if (tempList != null) {
                        list.clear();
                        list.addAll(tempList);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            case 20:
                if (msg.obj != null) {
                    CommonMethod.makeNotice(this, msg.obj.toString());
                }
                break;
        }
    }

    /**
     * Gson target for one ledger row. Fields are filled from JSON keys of the same names, and only
     * type, createTime and changeNumberYuan are displayed.
     */
    class ViewItem {
        /**
         *  1-收益；2-提取；3-兑换
         */
        private int type;
        /**
         *  变动数量
         */
        private int changeNumber;
        private String createTime;
        /**
         * 变动数量，单位为元
         */
        private String changeNumberYuan;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getChangeNumber() {
            return changeNumber;
        }

        public void setChangeNumber(int changeNumber) {
            this.changeNumber = changeNumber;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getChangeNumberYuan() {
            return changeNumberYuan;
        }

        public void setChangeNumberYuan(String changeNumberYuan) {
            this.changeNumberYuan = changeNumberYuan;
        }
    }
}
