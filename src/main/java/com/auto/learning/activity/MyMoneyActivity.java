/*
 * Shows the user's balance and a list of recharge amounts, each of which opens a payment dialog.
 * On start it copies the book-purchase extras into the shared TemporaryVariable.bookmoney, builds
 * the list, then registers with the MyUserInfo singleton so onCallBack fills the balance and
 * amounts when user info is delivered; the callback is cleared in onDestroy. initView also calls
 * onCallBack once with the cached info, so the page is filled without waiting.
 */
package com.auto.learning.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.adapter.newversion.CommonAdapter;
import com.auto.learning.adapter.newversion.base.ViewHolder;
import com.auto.learning.net.model.UserInfoBean;
import com.auto.learning.pay.PayUtils;
import com.auto.learning.service.MyUserInfo;
import com.auto.learning.tools.TemporaryVariable;
import com.auto.learning.tools.TypefaceUtil;
import com.auto.learning.view.PupPayDialog;
import com.auto.learning.widget.recycle.WrapRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MyMoneyActivity extends com.auto.learning.base.BaseActivity implements MyUserInfo.SetValueCallBack {
    private LinearLayout linear_zd;
    private TextView tv_mymoney;

    private WrapRecyclerView recycler_list;
    private CommonAdapter adapter;
    /**
     * Recharge amounts as text, shared by the adapter and onCallBack; entries must parse as
     * integers for the pay dialog.
     */
    private List<String> list = new ArrayList<>();

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_money);
        setTitle(getString(R.string.my_money_page_01));
        // Runs before initView and the callback registration, so the shared book data is set
        // before any payment can start.
        initgetData();
        initView();
        MyUserInfo.getInstance().setSetValueCallBack(this);
        TemporaryVariable.activities.push(this);
    }


    @Override
    protected void userHandleMessage(Message msg) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        TypefaceUtil.getInstance(this).setMediumTypeface(tv_mymoney, findViewById(R.id.tv_cz));
    }

    /**
     * 接收传值
     */
    public void initgetData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras fall back to type 0, ids -1, money 0.0 and null names, overwriting
            // whatever a previous caller stored.
            TemporaryVariable.bookmoney.setType(intent.getIntExtra("type", 0));
            TemporaryVariable.bookmoney.setBookId(intent.getIntExtra("bookId", -1));
            TemporaryVariable.bookmoney.setListid(intent.getIntExtra("listId", -1));
            TemporaryVariable.bookmoney.setBookName(intent.getStringExtra("bookName"));
            TemporaryVariable.bookmoney.setBookMoney(intent.getDoubleExtra("bookMoney", 0.0));
            TemporaryVariable.bookmoney.setName(intent.getStringExtra("listName"));
        } else {
            TemporaryVariable.bookmoney.setType(0);
        }
    }


    @Override
    protected void onDestroy() {
        TemporaryVariable.activities.removeElement(this);
        MyUserInfo.getInstance().clearCallBack();
        super.onDestroy();
    }

    /**
     * 初始化布局
     */
    protected void initView() {
        linear_zd = (LinearLayout) findViewById(R.id.linear_zd);
        recycler_list = (WrapRecyclerView) findViewById(R.id.recycler_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recycler_list.setLayoutManager(linearLayoutManager);
        recycler_list.setAdapter(adapter = new CommonAdapter(this, R.layout.money_value_layout, list) {
            @Override
            protected void convert(ViewHolder holder, Object o, final int position) {
                // Each row shows the amount with the currency suffix string, plus the bare amount.
                holder.setText(R.id.tv_text, list.get(position) + getString(R.string.my_money_page_yuan));
                holder.setText(R.id.tv_item, "" + list.get(position));
                TypefaceUtil.getInstance(MyMoneyActivity.this).replaceFont(holder.getConvertView());
                TypefaceUtil.getInstance(MyMoneyActivity.this).setMediumTypeface(holder.getView(R.id.tv_item));
                holder.setOnClickListener(R.id.submit, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // parseInt throws NumberFormatException if the configured entry is not a
                        // whole number, such as "9.9".
                        final PupPayDialog pup_Pay_Dialog = new PupPayDialog(MyMoneyActivity.this, Integer.parseInt(list.get(position)));
                        pup_Pay_Dialog.setOnPayItemClick(new PupPayDialog.OnPayItemClick() {
                            @Override
                            public void onWechatPayClick(final int money) {
                                // Channel 2 is used for the WeChat button and 1 for Alipay; the
                                // amount is multiplied by 100, so choosing 50 passes 5000.
                                new PayUtils(MyMoneyActivity.this, 2, money * 100).pay();
                            }

                            @Override
                            public void onAliPayClick(final int money) {
                                new PayUtils(MyMoneyActivity.this, 1, money * 100).pay();
                            }
                        });
                        pup_Pay_Dialog.show(tv_mymoney);
                    }
                });
            }
        });
        tv_mymoney = (TextView) findViewById(R.id.tv_mymoney);
        linear_zd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyMoneyActivity.this, AccountListActivity.class);
                startActivity(intent);
            }
        });

        // Must come after tv_mymoney and adapter are assigned, because onCallBack writes to both.
        onCallBack(MyUserInfo.getInstance().getUserInfoBean());
    }

    @Override
    public void onCallBack(UserInfoBean userInfoBean) {
        // Without VIP info nothing changes, so the balance and list keep their previous contents.
        if (userInfoBean != null && userInfoBean.getVipInfo() != null) {
            Log.d("onCallBack", "onCallBack: sccc");
            // The "￥" sign is stripped so only the number shows, e.g. "￥12.50" becomes "12.50".
            tv_mymoney.setText("" + userInfoBean.getVipInfo().getBalanceYuan().replace("￥", ""));
            if (list != null) {
                list.clear();
            }

            // Recharge amounts arrive as one slash-separated string, e.g. "30/50/100" gives three
            // rows.
            String[] str = userInfoBean.getConfig().getRechargeMoney().split("/");
            for (int i = 0; i < str.length; i++) {
                list.add(str[i]);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
