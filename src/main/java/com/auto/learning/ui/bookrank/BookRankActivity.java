/*
 * Shows one tab per rank entry passed in the launching intent and keeps one BookRankFragment per
 * tab inside rl_container. Selecting a tab hides the fragment tagged with the current index, then
 * shows, or on first use creates, the fragment tagged "index" plus the new position.
 * nowShowFragmentIndex records which fragment is visible. After a state restore, the fragments the
 * manager recreated are hidden first, so only the one chosen by switchFragment(0) ends up visible.
 */
package com.auto.learning.ui.bookrank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.RelativeLayout;

import com.auto.learning.R;
import com.auto.learning.mvp.BaseActivity;
import com.auto.learning.net.model.RankListModel;

import java.util.ArrayList;
import java.util.List;

public class BookRankActivity extends BaseActivity {

    /**
     * Intent extra key; the list travels as a Serializable, so its elements must be serializable
     * too.
     */
    private static final String RANK_LIST = "RANK_LIST";
    TabLayout tabLayout;
    RelativeLayout rl_container;

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private   FragmentManager fragmentManager;
    /**
     * -1 means nothing is shown yet, so the first switchFragment finds no fragment tagged
     * "index-1" and hides nothing.
     */
    private   int nowShowFragmentIndex = -1;
    private List<RankListModel> list;

    public static void StartActivity(Context context, ArrayList<RankListModel> list) {
        Intent intent = new Intent(context, BookRankActivity.class);
        intent.putExtra(RANK_LIST,list);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bookrank;
    }

    @Override
    protected void initView(Bundle savedInstanceState){
        setTitle(getResources().getString(R.string.listen_rank));

        // With a null or empty list no tabs or fragments are created and the container stays
        // empty.
        list = (List<RankListModel>) getIntent().getSerializableExtra(RANK_LIST);
        if(list != null && list.size() > 0) {
            for (RankListModel model : list) {
                tabLayout.addTab(tabLayout.newTab().setText(model.getName()));
            }
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // A tab whose fragment is already visible is skipped, so its fragment is not
                    // hidden and shown again.
                    if (nowShowFragmentIndex != tab.getPosition()) {
                        switchFragment(tab.getPosition());
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

            // On recreation the manager brings back the earlier fragments, and this field is back
            // at -1; hiding each restored fragment by its tag lets switchFragment(0) leave only
            // the first visible.
            if (savedInstanceState != null) {
                fragmentManager = getSupportFragmentManager();
                for (int i = 0; i < list.size(); i++) {
                    Fragment restored = fragmentManager.findFragmentByTag("index" + i);
                    if (restored != null) {
                        fragmentManager.beginTransaction().hide(restored).commit();
                    }
                }
            }

            switchFragment(0);
        }
    }

    /**
     * 替换fragment
     *
     * @param index 要显示的fragment位置
     */
    private void switchFragment(int index) {
        if (nowShowFragmentIndex == index) {
            return;
        }

        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        // Hiding and showing run as separate transactions, committed in that order.
        Fragment currentFragment = fragmentManager.findFragmentByTag("index" + nowShowFragmentIndex);
        if (currentFragment != null) {
            fragmentManager.beginTransaction().hide(currentFragment).commit();
        }

        Fragment showFragment = fragmentManager.findFragmentByTag("index" + index);
        if (showFragment == null) {
            // Built lazily from the rank type at this position; index must be within the list's
            // bounds.
            BookRankFragment fragmentClass = BookRankFragment.newInstance(list.get(index).getRankType());
            fragmentManager.beginTransaction().add(R.id.rl_container, fragmentClass, "index" + index).commit();
        } else {
            fragmentManager.beginTransaction().show(showFragment).commit();
        }

        nowShowFragmentIndex = index;
    }
}
