/*
 * Shows a points breakdown loaded from "/points/user-points". A header shows remaining and used
 * points, a three-column grid shows nine earning categories, and a footer button opens the
 * exchange screen. On open, and on each pull-to-refresh, getData sends the request, and
 * userHandleMessage handles what 17 for data or 20 for a notice. A successful reply is kept in
 * integralDetailItem by initDataSource; the footer button reads its changePointRatio, so it does
 * nothing until a reply with a positive ratio has arrived. A completed exchange (result 101) sets
 * a flag, and both back paths then return result 131.
 */
package com.auto.learning.activity.newversion.integral;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.adapter.newversion.CommonAdapter;
import com.auto.learning.adapter.newversion.base.ViewHolder;
import com.auto.learning.base.BaseActivity;
import com.auto.learning.bean.newversion.integral.IntegralDetailBean;
import com.auto.learning.bean.newversion.integral.PointItemBean;
import com.auto.learning.okhttp.OkHttpUtils;
import com.auto.learning.service.MyUserInfo;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.TypefaceUtil;
import com.auto.learning.widget.recycle.WrapRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyIntegralDetailActivity extends BaseActivity {

    private WrapRecyclerView recycler_list;

    /**
     * Rebuilt from scratch on each reply by initDataSource, always in the same nine-entry order.
     */
    private ArrayList<PointItemBean> list = new ArrayList<PointItemBean>();

    CommonAdapter adapter;

    private TextView tv_integral;
    private TextView tv_has_user_integral;

    /**
     * Holds the last parsed reply; it is set only in initDataSource and read by the footer button.
     */
    IntegralDetailBean integralDetailItem;

    private RelativeLayout rel_buttom;

    SwipeRefreshLayout.OnRefreshListener listener;

    /**
     * Set after an exchange returns result 101, so both back paths set result 131.
     */
    boolean isNeedRefreshMenuFragment = false;

    private SwipeRefreshLayout swipe_layout;
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_integral_layout);
        initView();
    }

    private void initView() {
        setTitle(getString(R.string.integral_page_title));

        activity_base_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNeedRefreshMenuFragment) {
                    setResult(131);
                }
                finish();
            }
        });

        recycler_list = (WrapRecyclerView) findViewById(R.id.recycler_list);
        // GridLayoutManager extends LinearLayoutManager, so it fits this declared type; with 3
        // columns the nine entries fill three rows.
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(this, 3);
        linearLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recycler_list.setLayoutManager(linearLayoutManager);
        recycler_list.setAdapter(adapter = new CommonAdapter<PointItemBean>(this, R.layout.integral_detail_item, list) {
            @Override
            protected void convert(ViewHolder holder, PointItemBean integralItem, int position) {
                // Position is reduced by one for the header row, as the grid entries start after
                // the header.
                holder.setText(R.id.tv_item_title, list.get(position - 1).getText());
                holder.setText(R.id.tv_item_intro, list.get(position - 1).getValue());
                // The icon is a drawable resource id chosen per category in initDataSource.
                holder.setImageResource(R.id.image_icon, list.get(position - 1).getIcon());
                // Hides view_top in every grid cell.
                holder.setVisible(R.id.view_top, false);
                TypefaceUtil.getInstance(MyIntegralDetailActivity.this).setLightTypeface(holder.<View>getView(R.id.tv_item_title));
                TypefaceUtil.getInstance(MyIntegralDetailActivity.this).setMediumTypeface(holder.<View>getView(R.id.tv_item_intro));
            }
        });

        //add header view
        View headView = LayoutInflater.from(this).inflate(R.layout.integral_detail_head_view, null);
        tv_integral = (TextView) headView.findViewById(R.id.tv_integral);
        tv_has_user_integral = (TextView) headView.findViewById(R.id.tv_has_user_integral);
        TypefaceUtil.getInstance(this).replaceFont(headView);
        TypefaceUtil.getInstance(this).setMediumTypeface(tv_integral, tv_has_user_integral);
        //add footer view
        View footerView = LayoutInflater.from(this).inflate(R.layout.integral_footer_layout, null);
        rel_buttom = (RelativeLayout) footerView.findViewById(R.id.rel_buttom);
        rel_buttom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the null check and a ratio above zero are required; before the first reply,
                // or with a zero ratio, the tap is ignored.
                if (integralDetailItem != null && integralDetailItem.getChangePointRatio() > 0) {
                    Intent mIntent = new Intent(MyIntegralDetailActivity.this, MyIntegralExChangeActivity.class);
                    mIntent.putExtra("value", integralDetailItem.getChangePointRatio());
                    startActivityForResult(mIntent, 100);
                }
            }
        });
        TypefaceUtil.getInstance(this).replaceFont(footerView);

        // Shows the cached total until a reply replaces it with getRestPoint.
        if (MyUserInfo.getInstance().getUserInfoBean() != null) {
            tv_integral.setText("" + MyUserInfo.getInstance().getUserInfoBean().getPoints());
        }

        recycler_list.addHeaderView(headView);

        recycler_list.addFooterView(footerView);


        swipe_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        swipe_layout.setColorSchemeColors(getResources().getColor(R.color.main_green_color),
                getResources().getColor(R.color.blue));
        swipe_layout.setOnRefreshListener(listener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        // Posting defers the spinner until the layout is attached; setting it in code does not
        // fire the listener, so the next line calls it to start the first load.
        swipe_layout.post(new Runnable() {
            @Override
            public void run() {
                swipe_layout.setRefreshing(true);
            }
        });
        listener.onRefresh();
    }


    @Override
    public void onBackPressed() {
        if (isNeedRefreshMenuFragment) {
            setResult(131);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100
                && resultCode == 101) {
            isNeedRefreshMenuFragment = true;
            if (MyUserInfo.getInstance().getUserInfoBean() != null) {
                // Updates the total from MyUserInfo without refetching the breakdown, so the
                // used-points figure stays as last loaded.
                tv_integral.setText("" + MyUserInfo.getInstance().getUserInfoBean().getPoints());
            }
        }
    }

    /**
     * 获取内容
     */
    private void getData() {
        Map<String, String> params = new HashMap<String, String>();
        OkHttpUtils.getInstance().commonHttpRequest(this, "/points/user-points", params,
                handler, 17, 20);
    }

    @Override
    protected void userHandleMessage(Message msg) {

        // Stops the spinner 500 ms after any reply, including notices.
        handler.postDelayed(new Runnable()
                            {
                                public void run()
                                {
                                    if (swipe_layout != null && swipe_layout.isRefreshing())
                                    {
                                        swipe_layout.setRefreshing(false);
                                    }
                                }
                            }, 500);

        switch (msg.what) {
            case 17:
                if (msg.obj != null) {
                    String result = (String) msg.obj;
                    // This local shadows the field; initDataSource below copies it into the field.
                    IntegralDetailBean integralDetailItem = new Gson().fromJson(result, new TypeToken<IntegralDetailBean>() {
                    }.getType());
                    // A null parse leaves the grid and header as they were.
                    if (integralDetailItem != null) {
                        // The list is cleared before rebuilding, so repeated refreshes do not pile
                        // up rows.
                        list.clear();
                        initDataSource(integralDetailItem);
                        // Both numbers are turned into strings by joining them with an empty
                        // string.
                        tv_integral.setText("" + integralDetailItem.getRestPoint());
                        tv_has_user_integral.setText("" + integralDetailItem.getCostPoint());
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            case 20:
                // Shows the text from msg.obj as a notice.
                CommonMethod.makeNotice(MyIntegralDetailActivity.this, msg.obj.toString());
                break;
        }
    }

    /**
     * Stores the reply for the footer button and adds nine category entries in a fixed order, each
     * with an icon, a label string and a point value joined with "" to make text, e.g. a
     * sharePoint of 5 becomes "5".
     */
    private void initDataSource(IntegralDetailBean integralDetailItem) {
        this.integralDetailItem = integralDetailItem;
        list.add(new PointItemBean(R.drawable.icon_vip_1, getString(R.string.integral_detail_vip), integralDetailItem.getVipForward() + ""));
        list.add(new PointItemBean(R.drawable.icon_qiandao_1, getString(R.string.integral_detail_qiandao), integralDetailItem.getSigninPoint() + ""));
        list.add(new PointItemBean(R.drawable.m_icon_login, getString(R.string.integral_detail_bind_tel), integralDetailItem.getLoginPoint() + ""));
        list.add(new PointItemBean(R.drawable.m_payment, getString(R.string.integral_detail_pay), integralDetailItem.getRechargePoint() + ""));
        list.add(new PointItemBean(R.drawable.m_icon_share, getString(R.string.integral_detail_share), integralDetailItem.getSharePoint() + ""));
        list.add(new PointItemBean(R.drawable.m_icon_com, getString(R.string.integral_detail_comment), integralDetailItem.getCommentPoint() + ""));
        list.add(new PointItemBean(R.drawable.m_icon_like, getString(R.string.integral_detail_support), integralDetailItem.getFavorPoint() + ""));
        list.add(new PointItemBean(R.drawable.m_icon_book, getString(R.string.integral_detail_listen), integralDetailItem.getListenPoint() + ""));
        list.add(new PointItemBean(R.drawable.m_icon_qiangting, getString(R.string.integral_detail_share_qiangting), integralDetailItem.getGrapPoint() + ""));
    }

}
