/*
 * Drives an image ViewPager with a row of page indicator dots and optional auto-advance.
 * buildSlideView installs MyPagerAdapter over the given page views. With two or more pages, it
 * also adds one ImageView dot per page to the group and a listener that recolours the dots on each
 * page change. setCycle starts a self-reposting Runnable on the caller's Handler that moves to the
 * next page every 3 seconds while isCycle is true. The adapter folds positions beyond the view
 * count back into range with modulo.
 */
package com.auto.learning.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.auto.learning.R;

import java.util.ArrayList;

public class ViewImagePagerUtil {

    private ArrayList<View> mPageViews;
    private Context        mContext;
    /**
     * Raw pager position last reported to onPageSelected, returned by getCurrentPage.
     */
    private int            currentPage = 0;                // 当前页编号
    private ViewPager      mViewPager;
    private ViewGroup      mGroup;
    private boolean         isCycle;
    private int mPosstion = 0;                         // 点击的图片编号
    /**
     * Auto-advance delay in milliseconds.
     */
    private int time =3000;
    /**
     * Supplied by the caller; the cycle runnable is posted on it, so its looper decides which
     * thread moves the pager.
     */
    private Handler handler;

    public boolean isCycle() {
        return isCycle;
    }

    public void setCycle(boolean isCycle) {
        this.isCycle = isCycle;
        // Each call posts the runnable again, and it reposts itself. Repeated calls therefore
        // stack extra timers, and setCycle(false) only idles them rather than removing them.
        this.handler.postDelayed(runnable, time);
    }

    public ViewImagePagerUtil(Context ctx, ArrayList<View> pageViews, ViewPager viewPager, ViewGroup group,Handler handler) {
        this.mContext = ctx;
        this.mPageViews = pageViews;
        this.mViewPager = viewPager;
        this.mGroup = group;
        this.handler = handler;
    }

    public void buildSlideView() {
        mViewPager.setAdapter(new MyPagerAdapter(mContext, mPageViews));
        // Only lists of two or more pages get dots and a page-change listener.
        if (mPageViews.size() > 1) {
            ImageView[] imageViews = new ImageView[mPageViews.size()];
            Drawable imageDrawable = mContext.getResources().getDrawable(R.drawable.pagectr_active);
            // Each dot is half the intrinsic width and height of the pagectr_active drawable.
            int width = imageDrawable.getMinimumWidth() / 2;
            int height = imageDrawable.getMinimumHeight() / 2;
            for (int i = 0; i < imageViews.length; i++) {
                ImageView imageView = new ImageView(mContext);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
                lp.leftMargin = 5;
                lp.rightMargin = 5;
                imageView.setLayoutParams(lp);
                imageViews[i] = imageView;
                // The first dot gets page_unselect and the rest get page_select. onPageSelected
                // uses the same pairing, so page_unselect marks the current page.
                if (i == 0) {
                    imageViews[i].setBackgroundResource(R.drawable.page_unselect);
                } else {
                    imageViews[i].setBackgroundResource(R.drawable.page_select);
                }
                mGroup.addView(imageViews[i]);
            }
            mViewPager.setOnPageChangeListener(new GuidePageChangeListener(imageViews));
            mViewPager.setCurrentItem(imageViews.length);
        }
    }

    private class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        private ImageView[] imageViews;

        public GuidePageChangeListener(ImageView[] imageViews) {
            this.imageViews = imageViews;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            currentPage = position;
            Log.w("position", "position = " + position);
            // The raw position is stored before being folded into a dot index. For example,
            // position 7 with 3 pages selects dot 1.
            position = position % mPageViews.size();
            for (int i = 0; i < imageViews.length; i++) {
                imageViews[position].setBackgroundResource(R.drawable.page_unselect);
                if (position != i) {
                    imageViews[i].setBackgroundResource(R.drawable.page_select);
                }
            }
        }
    }

    public class MyPagerAdapter extends PagerAdapter {
        public ArrayList<View> pageViews;
        Context                context;
        /**
         * Page count reported to the pager. It starts at the view count and is adjusted by
         * instantiateItem.
         */
        int mCount;

        public MyPagerAdapter(Context _context, ArrayList<View> _view) {
            this.pageViews = _view;
            context = _context;
            mCount = pageViews.size();
        }

        @Override
        public int getCount() {
            return mCount;

        }

        @Override
        public void destroyItem(View collection, int position, Object object) {
            if (position >= pageViews.size()) {
                int mPosition = position % pageViews.size();
                position = mPosition;
            }
            if (position < 0) {
            }

        }

        @Override
        public void finishUpdate(View view) {
        }

        @Override
        public Object instantiateItem(View collection, int position) {
            // Positions past the list wrap by modulo, so position 4 with 3 views shows view 1.
            // Each such request adds one to mCount, so the pager then reports one more page.
            // Negative positions are mirrored and lower the count.
            if (position >= pageViews.size()) {
                int mPosition = position % pageViews.size();
                position = mPosition;
                mCount++;
            }
            if (position < 0) {
                position = -position;
                mCount--;
            }

            // An exception from addView, such as adding a view that already has a parent, is
            // swallowed, and the same view is still returned as the page key.
            try {
                ((ViewPager) collection).addView(pageViews.get(position), 0);
            } catch (Exception e) {
            }
            return pageViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // Pages are keyed by the view itself, matching what instantiateItem returns.
            return view == obj;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved, and restoreState does nothing.
            return null;
        }

        @Override
        public void startUpdate(View view) {
        }

    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int position) {
        // Stores the position in mPosstion only. It neither changes currentPage nor moves the
        // pager.
        this.mPosstion = position;
    }

    public void toPage1() {
        this.mViewPager.setCurrentItem(0);
    }
    Runnable  runnable = new Runnable() {

                                                   @Override
                                                   public void run() {
                                                       // Reposts before checking isCycle, so the timer
                                                       // keeps ticking every 3000 ms even while cycling is
                                                       // off.
                                                       handler.postDelayed(this, time);
                                                       if(isCycle ){
                                                           int count = mPageViews.size();
                                                           if(count >1){
                                                               int index = mViewPager.getCurrentItem();
                                                               // Advances with modulo over the view count. For
                                                               // example, item 2 of 3 goes to item 0, with a smooth
                                                               // scroll.
                                                               index = (index+1)%count;
                                                               mViewPager.setCurrentItem(index, true);
                                                           }
                                                       }
                                                   }
    };

}
