/*
 * An auto-rotating banner carousel made of a ViewPager over BannerPagerAdapter plus a dot
 * indicator. setData builds the adapter, starts near position 100 so the user can swipe either
 * way, and queues a delayed message. Each message advances one page and queues the next one.
 * Dragging cancels the pending message and settling restarts the delay, so a manual swipe pauses
 * rotation. currentPosition is shared between the page listener and the handler, and startScroll
 * and stopScroll let the host resume or halt rotation.
 */
package com.auto.learning.widget.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.auto.learning.R;
import com.auto.learning.net.model.BannerModel;
import com.auto.learning.utils.ViewPagerUtil;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends FrameLayout {
    private View mView;
    ViewPager viewPager;
    PagerIndicatorView pagerIndicatorView;

    private int pageSize;//页面数量
    /**
     * Delay in milliseconds between automatic page moves.
     */
    private int scrollDurtion = 5000;
    private int currentPosition = 0;

    private int maxSize;

    private List<BannerModel> bannerModelList = new ArrayList<>();


    public BannerView(Context context) {
        super(context);
        initView(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mView = LayoutInflater.from(context).inflate(R.layout.view_banner, this, true);
        ButterKnife.bind(this, mView);
    }

    public void setData(List<BannerModel> bannerModelList) {
        this.bannerModelList = bannerModelList;

        // A null list and an empty list both give 0, which returns early and leaves the pager
        // untouched.
        pageSize = (bannerModelList == null) ? 0 : bannerModelList.size();

        if (pageSize < 1) {
            return;
        }

        BannerPagerAdapter adapter = new BannerPagerAdapter(getContext(), bannerModelList);

        viewPager.setOffscreenPageLimit(pageSize - 1);
        ViewPagerUtil.controlViewPagerSpeed(getContext(), 300, viewPager);
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                if (pageSize > 0) {
                    // Maps the virtual position back to a dot, so with 3 banners position 99
                    // lights dot 0.
                    pagerIndicatorView.setSelected(position % pageSize);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Cancelling while dragging keeps an automatic move from fighting the finger, and
                // once the pager is idle a fresh full delay starts.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    handler.removeCallbacksAndMessages(null);
                } else if (state == ViewPager.SCROLL_STATE_IDLE){
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessageDelayed(0, scrollDurtion);
                }
            }

        });

        pagerIndicatorView.initView(pageSize);
        // Picks the largest multiple of pageSize not above 100, so the first page shown is banner
        // 0; with 3 banners, 100 - 1 = 99.
        currentPosition = 100 - (100 % pageSize);
        viewPager.setCurrentItem(currentPosition);
        // Clearing first keeps at most one pending advance, even if an earlier call already queued
        // one.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(0, scrollDurtion);
    }

    public void startScroll(){
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(0, scrollDurtion);
    }

    public void stopScroll() {
        handler.removeCallbacksAndMessages(null);
    }


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A pageSize of 0 means no adapter was set, so the message is dropped and no further
            // advance is queued.
            if (pageSize > 0) {
                currentPosition++;
                viewPager.setCurrentItem(currentPosition);
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(0, scrollDurtion);
            }
            super.handleMessage(msg);
        }
    } ;


}
