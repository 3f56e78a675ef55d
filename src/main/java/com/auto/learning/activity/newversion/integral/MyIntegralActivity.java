/*
 * Shows the user's points total in a header above a vertical list of point entries loaded from
 * "/points/points-type", and opens the exchange screen with the value of the first entry the
 * server returns. On open, and on each pull-to-refresh, getData sends the request; the reply
 * reaches userHandleMessage with what 17 for data or 20 for a notice. That first entry is removed
 * from the list and kept in exChangeItem, which the exchange tap needs. If the exchange screen
 * reports result 101, a flag makes both back paths return result 131 to the caller.
 */
package com.auto.learning.activity.newversion.integral;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.adapter.newversion.CommonAdapter;
import com.auto.learning.adapter.newversion.base.ViewHolder;
import com.auto.learning.base.BaseActivity;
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

public class MyIntegralActivity extends BaseActivity implements View.OnClickListener{

    private WrapRecyclerView recycler_list;

    /**
     * Backs the adapter and is refilled in place on each reply, so the adapter keeps the same list
     * reference.
     */
    private ArrayList<IntegralItem> list = new ArrayList<IntegralItem>();

    CommonAdapter adapter;

    private TextView tv_integral;
    TextView tv_qiaodao;
    ImageView image_bg ;

    SwipeRefreshLayout.OnRefreshListener listener;

    /**
     * Set only once a reply with at least one entry arrives; while it is null, the exchange tap
     * reloads instead of opening the exchange screen.
     */
    private IntegralItem exChangeItem;
    /**
     * Becomes true after a completed exchange; both back paths then report result 131.
     */
    boolean isNeedRefreshMenuFragment = false;

    private SwipeRefreshLayout swipe_layout;
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_integral_layout);
        initView();
    }

    private void initView() {
        setTitle("我的积分");
        recycler_list = (WrapRecyclerView) findViewById(R.id.recycler_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_list.setLayoutManager(linearLayoutManager);
        recycler_list.setAdapter(adapter = new CommonAdapter<IntegralItem>(this, R.layout.integral_item, list) {
            @Override
            protected void convert(ViewHolder holder, IntegralItem integralItem, int position) {
                // Reads the row from list at position - 1 and ignores the passed item, so the
                // position is taken to count the single header row added below.
                holder.setText(R.id.tv_item_title, list.get(position - 1).getText());
                holder.setText(R.id.tv_item_intro, "+" + list.get(position - 1).getValue());
                TypefaceUtil.getInstance(MyIntegralActivity.this).setLightTypeface(holder.<View>getView(R.id.tv_item_title));
                TypefaceUtil.getInstance(MyIntegralActivity.this).setMediumTypeface(holder.<View>getView(R.id.tv_item_intro));
            }
        });

        activity_base_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result 131 is set only after an exchange; otherwise the activity finishes with
                // no explicit result.
                if (isNeedRefreshMenuFragment) {
                    setResult(131);
                }
                finish();
            }
        });

        //add header view
        View headView = LayoutInflater.from(this).inflate(R.layout.integral_head_view, null);
        tv_integral = (TextView)headView.findViewById(R.id.tv_integral);
        tv_qiaodao = (TextView)headView.findViewById(R.id.tv_qiaodao);
        image_bg = (ImageView)headView.findViewById(R.id.image_bg);
        // Must run after image_bg is found, since it resizes that view's layout params.
        updateHeadHight();
        // Shows the cached total right away; this screen's reply carries no total, so it is only
        // updated again after an exchange.
        if (MyUserInfo.getInstance().getUserInfoBean() != null) {
            tv_integral.setText("" + MyUserInfo.getInstance().getUserInfoBean().getPoints());
        }

        headView.findViewById(R.id.linear_mingxi).setOnClickListener(this);
        headView.findViewById(R.id.linear_duihuan).setOnClickListener(this);
        TextView tv_title_desc = (TextView)headView.findViewById(R.id.tv_title_desc);
        TypefaceUtil.getInstance(this).replaceFont(headView);
        TypefaceUtil.getInstance(this).setMediumTypeface(tv_integral,tv_title_desc,tv_qiaodao);
        recycler_list.addHeaderView(headView);

        swipe_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        swipe_layout.setColorSchemeColors(getResources().getColor(R.color.main_green_color),
                getResources().getColor(R.color.blue));
        swipe_layout.setOnRefreshListener(listener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        // The spinner is shown through post so it is set once the layout is attached; setting it
        // in code does not fire the listener, so the next line starts the first load directly.
        swipe_layout.post(new Runnable() {
            @Override
            public void run() {
                swipe_layout.setRefreshing(true);
            }
        });
        listener.onRefresh();
    }

    public void updateHeadHight() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)image_bg.getLayoutParams();
        WindowManager wm = (WindowManager)this.getSystemService(this.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // Keeps a 250:750 (one third) height-to-width ratio with integer division, e.g. a
        // 1080-pixel-wide screen gives 1080 * 250 / 750 = 360.
        params.height = width * 250 / 750 ;
        image_bg.setLayoutParams(params);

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

    /**
     * 获取内容
     */
    private void getData() {
        Map<String,String> params = new HashMap<String, String>();
        OkHttpUtils.getInstance().commonHttpRequest(this, "/points/points-type", params,
                handler, 17, 20);
    }

    @Override
    protected void userHandleMessage(Message msg) {

        // Clears the spinner 500 ms after any reply, success or notice alike.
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
                    String result = (String)msg.obj;
                    ArrayList<IntegralItem> m_list = new Gson().fromJson(result, new TypeToken<ArrayList<IntegralItem>>(){}.getType());
                    // A null parse result leaves the current rows untouched.
                    if (m_list != null) {
                        list.clear();
                        list.addAll(m_list);
                        if (list != null && list.size() > 0) {
                            // The first entry is shown in no row; e.g. a reply of 4 entries keeps
                            // entry 0 for exchange and lists the other 3.
                            exChangeItem = list.remove(0);
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            case 20:
                // Shows the text carried in msg.obj as a notice.
                CommonMethod.makeNotice(MyIntegralActivity.this, msg.obj.toString());
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_mingxi:
                Intent intent = new Intent(this, MyIntegralDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.linear_duihuan:
                if (exChangeItem != null) {
                    Intent mIntent = new Intent(this, MyIntegralExChangeActivity.class);
                    mIntent.putExtra("value", exChangeItem.getValue());
                    startActivityForResult(mIntent, 100);
                } else {
                    // Reloads without showing the spinner, so a later tap can open the exchange
                    // once exChangeItem is set.
                    listener.onRefresh();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100
                && resultCode == 101) {
            isNeedRefreshMenuFragment = true;
            // Re-reads the total from MyUserInfo instead of sending a new request.
            if (MyUserInfo.getInstance().getUserInfoBean() != null) {
                tv_integral.setText("" + MyUserInfo.getInstance().getUserInfoBean().getPoints());
            }
        }
    }

    /**
     * Gson fills text and value by field name; value is kept as a String and shown after a "+"
     * sign.
     */
    class IntegralItem {
        private String text;
        private String value;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
