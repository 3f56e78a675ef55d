/*
 * Hosts three collection tabs, each a CollectFragment created with type 0, 1 or 2, in a ViewPager
 * that is wired to the inherited sliding tab strip. The tab shown first comes from the "iType"
 * intent extra and defaults to 0. Playback state posted on the "m_play_stute" bus is passed to
 * playState between registration in initContentView and unregistration in onDestroy.
 * changeCheckStatus lets callers toggle the check state of whichever of the first two tabs is
 * showing.
 */
package com.auto.learning.activity.newversion.collect;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.auto.learning.R;
import com.auto.learning.adapter.TabViewPagerAdapter;
import com.auto.learning.base.CollectBaseActivity;
import com.auto.learning.event.EventBus;
import com.auto.learning.fragment.CollectPageFragment.CollectFragment;
import com.auto.learning.view.CustomViewPager;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

import java.util.ArrayList;

public class UserCollectActivity extends CollectBaseActivity {
    private CollectFragment bookCollectFragment;
    private CollectFragment bookListCollectFragment;
    private ArrayList<Fragment> fragmentArrayList = new ArrayList<Fragment>();
    private String[] mTabTitle = null;
    private CustomViewPager viewPager;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.collect_activity);
        initView();
        registerEvent();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterEvent();
    }

    private void initView() {
        mTabTitle = new String[]{getString(R.string.user_collect_page_tab1), getString(R.string.user_collect_page_tab2),
                getString(R.string.user_collect_page_tab3)};
        // Only the first two fragments are kept in fields, because changeCheckStatus needs them;
        // the third is reachable only through the pager.
        fragmentArrayList.add(bookCollectFragment = (CollectFragment) CollectFragment.newInstance(0));
        fragmentArrayList.add(bookListCollectFragment = (CollectFragment) CollectFragment.newInstance(1));
        fragmentArrayList.add(CollectFragment.newInstance(2));

        TabViewPagerAdapter adapter = new TabViewPagerAdapter(getSupportFragmentManager(), this, fragmentArrayList, mTabTitle);
        viewPager = (CustomViewPager) findViewById(R.id.viewpager);
        viewPager.setScanScroll(true);
        // A limit equal to the tab count keeps all three fragments alive while the user swipes
        // between tabs.
        viewPager.setOffscreenPageLimit(mTabTitle.length);
        viewPager.setAdapter(adapter);
        sliding_tabs.setCustomTabView(R.layout.tab_text, R.id.tv_tab_content, R.color.main_green_color2, R.color.black);

        sliding_tabs.setSelectedIndicatorColors(getResources().getColor(R.color.main_green_color));
        sliding_tabs.setShowCricle(false);
        sliding_tabs.setShowLine(true);
        sliding_tabs.setDistributeEvenly(true);
        sliding_tabs.setViewPager(viewPager);
        sliding_tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageSelected(int arg0) {
            }
        });
        setShowPlayBottom(true);
        // An iType outside 0 to 2 is clamped by ViewPager to the nearest existing tab.
        viewPager.setCurrentItem(getIntent().getIntExtra("iType", 0));
    }


    @Subscribe
    public void onEventPlayStute(Boolean isPlaying) {
        playState(isPlaying);
    }

    public void registerEvent() {
        EventBus.getEventBus("m_play_stute", ThreadEnforcer.MAIN).register(UserCollectActivity.this);
    }

    public void unRegisterEvent() {
        EventBus.getEventBus("m_play_stute", ThreadEnforcer.MAIN).unregister(UserCollectActivity.this);
    }

    @Override
    protected void userHandleMessage(Message msg) {

    }


    /**
     * Acts only on tab 0 or 1; while the third tab is showing, nothing happens.
     */
    public void changeCheckStatus() {
        if (viewPager.getCurrentItem() == 0 && bookCollectFragment != null) {
            bookCollectFragment.changeImageStatus();
        } else if (viewPager.getCurrentItem() == 1 && bookListCollectFragment != null) {
            bookListCollectFragment.changeImageStatus();
        }

    }
}
