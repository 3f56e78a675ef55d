/*
 * Hosts the VIP screen: two tabs over one container, where tab 1 shows a VipDetailFragment for one
 * membership type and tab 2 a VipListsFragment with all types. initView adds both fragments once
 * and from then on only hides and shows them, then asks the presenter for the data. showVipInfo
 * passes the list to the list fragment and the first type to the detail fragment. Tapping a card
 * in the list comes back through onVipDetailClick, which switches to tab 1 with that type.
 */
package com.auto.learning.ui.my.vip;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.auto.learning.R;
import com.auto.learning.mvp.MVPBaseActivity;
import com.auto.learning.net.model.VipListInfo;
import com.auto.learning.net.model.VipType;
import com.auto.learning.utils.UserInfoManager;
import com.auto.learning.widget.FontTextView;
import com.auto.learning.widget.ShareDialog;

import java.util.ArrayList;
import java.util.List;

public class VipActivity extends MVPBaseActivity<VipContract.View, VipPresenter> implements VipContract.View {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rl_container)
    RelativeLayout rl_container;
    @BindView(R.id.tv_2)
    FontTextView tv_2;
    @BindView(R.id.img_2)
    ImageView img_2;
    @BindView(R.id.tv_1)
    FontTextView tv_1;
    @BindView(R.id.img_1)
    ImageView img_1;
    @BindView(R.id.img_share)
    ImageView img_share;

    /**
     * Index of the selected tab; -1 means none yet, so the first selectChange(1) passes the early
     * return.
     */
    private int nowIndex = -1;
    private VipListsFragment vipListsFragment;
    private VipDetailFragment vipDetailFragment;
    /**
     * Replaced by the response's list when that is not null; otherwise the starting empty list
     * makes showVipInfo return early.
     */
    private List<VipType> vipTypes = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        hidDefToolBar();
        toolbar.setFitsSystemWindows(true);
        setSupportActionBar(toolbar);

        vipListsFragment = new VipListsFragment();
        vipListsFragment.setOnVipDetailClick(onVipDetailClick);
        vipDetailFragment = new VipDetailFragment();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Both fragments are added in one transaction, the list hidden and the detail shown, and
        // commitNowAllowingStateLoss runs it synchronously, so both are attached before
        // selectChange hides and shows them.
        transaction.add(R.id.rl_container, vipListsFragment).hide(vipListsFragment);
        transaction.add(R.id.rl_container, vipDetailFragment).show(vipDetailFragment);
        transaction.commitNowAllowingStateLoss();

        // Takes the same click path as a user tap, so selectChange(1) sets the colours and
        // underlines of both tabs.
        tv_1.performClick();

        mPresenter.getVipInfo();
    }

    @Override
    protected VipPresenter createPresenter() {
        return new VipPresenter();
    }

    /**
     * One handler for the four views wired by the view binding: back closes the activity, share
     * opens a share dialog, and the two tabs switch the visible fragment.
     */
    @OnClick({R.id.img_back, R.id.tv_2, R.id.tv_1, R.id.img_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                this.finish();
                break;
            case R.id.img_share:
                ShareDialog dialog = new ShareDialog(VipActivity.this, 10);
                // The share link carries the current user id as the shareId query parameter.
                String url = "http://m.bookapp.example/mstatic/vip.html?shareId=" + UserInfoManager.getInstance().getUserId();
                dialog.setTitle("路上读书VIP")
                        .setContent("订阅VIP，超3000期精品书无限畅听")
                        .setShareUrl(url)
                        .setShareImagUrl("https://objs.bookapp.example/apphtml/images/vipshare_icon.jpg");
                dialog.show();
                break;
            case R.id.tv_2:
                selectChange(2);
                break;
            case R.id.tv_1:
                selectChange(1);
                break;
        }
    }

    /**
     * Index 1 shows the detail fragment and 2 the list; repeating the current index does nothing,
     * so repeated taps run no transactions. Any other index hides both underlines and blacks both
     * labels without changing fragments.
     */
    private void selectChange(int index) {
        if (nowIndex == index)
            return;
        nowIndex = index;

        // INVISIBLE keeps the hidden underline's space in the layout.
        img_1.setVisibility(index == 1 ? View.VISIBLE : View.INVISIBLE);
        img_2.setVisibility(index == 2 ? View.VISIBLE : View.INVISIBLE);

        tv_1.setTextColor(getResources().getColor(index == 1 ? R.color.dark_glod : R.color.black));
        tv_2.setTextColor(getResources().getColor(index == 2 ? R.color.dark_glod : R.color.black));

        switch (index) {
            case 1:
                getSupportFragmentManager().beginTransaction().hide(vipListsFragment).show(vipDetailFragment).commitNowAllowingStateLoss();
                break;
            case 2:
                getSupportFragmentManager().beginTransaction().hide(vipDetailFragment).show(vipListsFragment).commitNowAllowingStateLoss();
                break;
        }
    }

    /**
     * Stores the response with UserInfoManager even when it is null or empty, then updates the
     * fragments only when at least one type is present. Tab 1 takes the first type's name to match
     * what the detail fragment shows.
     */
    @Override
    public void showVipInfo(VipListInfo vipListInfo) {
        UserInfoManager.getInstance().setVipListInfo(vipListInfo);

        if (vipListInfo != null && vipListInfo.getVipTypes() != null) {
            vipTypes = vipListInfo.getVipTypes();
        }

        if (vipTypes == null || vipTypes.size() <= 0)
            return;

        vipListsFragment.setVipTypes(vipTypes);
        vipDetailFragment.setVipType(vipTypes.get(0));
        tv_1.setText(vipTypes.get(0).getName());
    }

    /**
     * Field initializers run at construction, so this is not null when initView hands it to the
     * list fragment. It switches to tab 1 first, then relabels the tab and loads the chosen type.
     */
    private VipListsFragment.OnVipDetailClick onVipDetailClick = new VipListsFragment.OnVipDetailClick() {
        @Override
        public void onClick(VipType vipType) {
            tv_1.performClick();
            tv_1.setText(vipType.getName());
            vipDetailFragment.setVipType(vipType);
        }
    };
}
