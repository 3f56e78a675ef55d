/*
 * Lists all membership types in a ListView through VipTypeAdapter. A buy tap by a logged-in user
 * opens a confirmation dialog with the membership's start and end dates and calls BuyUtil on
 * confirm; a card tap is passed through OnVipDetailClick to the host. setVipTypes refills the list
 * the adapter reads, and an EventBuyVIP event replaces the host activity with MyVipActivity.
 */
package com.auto.learning.ui.my.vip;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.auto.learning.R;
import com.auto.learning.event.EventBuyVIP;
import com.auto.learning.mvp.BaseFragment;
import com.auto.learning.net.model.UserInfoBean;
import com.auto.learning.net.model.VipType;
import com.auto.learning.pay.BuyUtil;
import com.auto.learning.ui.my.myvip.MyVipActivity;
import com.auto.learning.utils.JumpUtil;
import com.auto.learning.utils.TimeUtil;
import com.auto.learning.utils.UserInfoManager;
import com.auto.learning.widget.CommomDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipListsFragment extends BaseFragment {

    @BindView(R.id.listView)
    ListView listView;

    private VipTypeAdapter adapter;
    /**
     * The adapter is given this same list object, so its contents must be changed in place rather
     * than the field reassigned.
     */
    private List<VipType> vipTypes = new ArrayList<>();
    private OnVipDetailClick onVipDetailClick;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_viplist;
    }

    @Override
    protected void initView(Bundle bundle) {
        // vipTypes may still be empty here; setVipTypes fills it later and notifies the adapter.
        adapter = new VipTypeAdapter(getActivity(), vipTypes);
        adapter.setOnVipTypeClickListener(new VipTypeAdapter.OnVipTypeClickListener() {
            @Override
            public void onBuyClick(VipType vipType) {
                if (checkLogin()) {
                    showBuyDialog(vipType.getType());
                }
            }

            @Override
            public void onDetailClick(VipType vipType) {
                if (onVipDetailClick != null) {
                    onVipDetailClick.onClick(vipType);
                }
            }
        });
        listView.setAdapter(adapter);
    }

    /**
     * The period starts the day after the current expiry for a VIP, otherwise today, and lasts one
     * year for type 1 or one month for any other type. Example: a VIP whose membership expires on
     * the 10th and who orders a monthly plan sees a start on the 11th and an end on the 11th of
     * the next month.
     */
    private void showBuyDialog(final int vipType) {
        CommomDialog dialog = new CommomDialog(getContext());
        dialog.setTitle(getResources().getString(R.string.order_vip));
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        UserInfoBean infoBean = UserInfoManager.getInstance().getUserInfoBean();
        if (UserInfoManager.getInstance().isVip()) {
            // The expiry value is turned into a string before TimeUtil parses it.
            calendar.setTime(TimeUtil.strConvertDate("" + infoBean.getVipInfo().getVipExpired()));
            calendar.add(Calendar.DATE, 1);
        } else {
            calendar.setTime(date);
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // start must be formatted before the period is added, because calendar is changed in
        // place.
        String start = dateFormat.format(calendar.getTime());

        // type 1 is a yearly membership, anything else is monthly
        if (vipType == 1) {
            calendar.add(Calendar.YEAR, 1);
        } else {
            calendar.add(Calendar.MONTH, 1);
        }
        String end = dateFormat.format(calendar.getTime());
        // Two format strings are joined, the first taking the start date and the second the end
        // date.
        dialog.setContent(String.format(getContext().getString(R.string.sub_vip_before), start) + String.format(getContext().getString(R.string.sub_vip_after), end));
        dialog.setOnCloseListener(new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    new BuyUtil(getContext()).buyVip(vipType, null);
                }
            }
        });
        dialog.show();
    }

    /**
     * Copies the elements into the existing list, so later changes to the caller's list don't
     * reach the adapter; null or empty input leaves it empty. Before initView the adapter is null
     * and only the list is filled.
     */
    public void setVipTypes(List<VipType> vipTypes) {
        this.vipTypes.clear();
        if (vipTypes != null && vipTypes.size() > 0) {
            for (VipType vt : vipTypes) {
                this.vipTypes.add(vt);
            }
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setOnVipDetailClick(OnVipDetailClick onVipDetailClick) {
        this.onVipDetailClick = onVipDetailClick;
    }

    /**
     * Delivered on the main thread; opens MyVipActivity and closes the host activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLogin(EventBuyVIP eventBuyVIP) {
        JumpUtil.StartActivity(getActivity(), MyVipActivity.class);
        getActivity().finish();
    }

    public interface OnVipDetailClick {
        void onClick(VipType vipType);
    }
}
