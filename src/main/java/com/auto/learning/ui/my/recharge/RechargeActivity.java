/*
 * Shows the user's balance and a three-column grid of recharge amounts taken from the cached user
 * config, and starts a recharge for the selected amount. A tap on the recharge button opens a
 * dialog where the user picks a payment platform. The presenter then requests order data, and the
 * matching getRechargeInfoSuccess overload hands it to RechargeUtils. When an EventRecharge
 * reports success, the presenter refetches user info and refreshUserInfo rebuilds the list and
 * balance from UserInfoManager. The list field is shared by initData, the adapter and
 * rechargeClick.
 */
package com.auto.learning.ui.my.recharge;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.auto.learning.R;
import com.auto.learning.adapter.viewbinder.RechargeItemBinder;
import com.auto.learning.event.EventRecharge;
import com.auto.learning.mvp.MVPBaseActivity;
import com.auto.learning.net.model.RechargeHuaweiModel;
import com.auto.learning.net.model.RechargeModel;
import com.auto.learning.net.model.UserInfoBean;
import com.auto.learning.net.retrofit.UIException;
import com.auto.learning.pay.RechargeUtils;
import com.auto.learning.ui.loginAndbind.bindPhone.BindPhoneActivity;
import com.auto.learning.ui.my.bill.BillActivity;
import com.auto.learning.utils.JumpUtil;
import com.auto.learning.utils.UserInfoManager;
import com.auto.learning.widget.FontTextView;
import com.auto.learning.widget.RechargeDialog;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RechargeActivity extends MVPBaseActivity<RechargeContract.View, RechargePresenter> implements RechargeContract.View {

    @BindView(R.id.tv_recharge)
    FontTextView tv_recharge;
    @BindView(R.id.tv_money)
    FontTextView tv_money;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    private MultiTypeAdapter adapter;
    private RechargeItemBinder binder;
    /**
     * Amount strings such as "30", in config order; the index selected in the binder picks one of
     * them.
     */
    private List<String> list = new ArrayList<>();

    @Override
    protected RechargePresenter createPresenter() {
        return new RechargePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.my_balance));
        setRightItem(getResources().getString(R.string.bill));
        // initData runs before the adapter is built, so the list already holds the amounts when
        // the grid is first bound.
        initData();
        binder = new RechargeItemBinder();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        adapter = new MultiTypeAdapter(list);
        adapter.register(String.class, binder);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    private void initData() {
        UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfoBean();
        if (userInfoBean != null && userInfoBean.getVipInfo() != null) {
            tv_money.setText(userInfoBean.getVipInfo().getBalanceYuan());
        }
        // If the config or its recharge string is missing, the list is left as it was, so a
        // refresh keeps the previous amounts.
        if (userInfoBean != null && userInfoBean.getConfig() != null && !TextUtils.isEmpty(userInfoBean.getConfig().getRechargeMoney())) {
            list.clear();
            // "6/30/98" becomes three items; String.split drops trailing empty parts, so "6/30/"
            // gives two.
            String[] strings = userInfoBean.getConfig().getRechargeMoney().split("/");
            for (int i = 0; i < strings.length; i++) {
                list.add(strings[i]);
            }
        }
    }

    @OnClick(R.id.tv_recharge)
    public void rechargeClick() {
        // An empty list means no amounts were configured, so the click does nothing.
        if (list != null && list.size()>0){
            showDailog(list.get(binder.getSelectIndex()));
        }
    }

    private void showDailog(String money) {
        RechargeDialog rechargeDialog = new RechargeDialog(this);
        rechargeDialog.setOnPayItemClickListener(new RechargeDialog.OnPayItemClickListener() {
            @Override
            public void onItemCLick(int platForm) {
                // The dialog supplies the platform code; the amount stays the one that was
                // selected when the dialog opened.
                mPresenter.recharge(platForm, money);
            }
        });
        rechargeDialog.show();
    }


    @Override
    public void showError(UIException exception) {
        // Error types -201 and -200 open the phone-binding screen instead of the default error
        // display.
        if (exception.getErrorType() == -201 || exception.getErrorType() == -200) {
            JumpUtil.StartActivity(RechargeActivity.this, BindPhoneActivity.class);
        } else {
            super.showError(exception);
        }
    }

    @Override
    public void rightClick() {
        super.rightClick();
        JumpUtil.StartActivity(RechargeActivity.this, BillActivity.class);
    }

    @Override
    public void getRechargeInfoSuccess(int platForm,RechargeModel model) {
        new RechargeUtils(this, platForm, model).reCharge();
    }

    @Override
    public void getRechargeInfoSuccess(int platForm, RechargeHuaweiModel model) {
        new RechargeUtils(this, platForm, model).reCharge();
    }

    @Override
    public void refreshUserInfo() {
        initData();
        // initData refills the list in place, so the adapter is told that the whole data set
        // changed.
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLogin(EventRecharge eventRecharge) {
        // Runs on the main thread; the refetch ends in refreshUserInfo, which redraws the balance.
        if (eventRecharge.isSuccess()) {
            //充值成功
            mPresenter.getUserInfo();
        }
    }
}
