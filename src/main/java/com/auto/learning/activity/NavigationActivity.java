/*
 * Shows the first-run guide as swipeable pages and opens MainActivity from the last page. Opening
 * it stores "isFirst" as false at once, then builds one ImageView per resource id in imageUrls and
 * hands them, with the pager, indicator row and handler, to ViewImagePagerUtil. Only the last page
 * gets a click listener; it starts MainActivity with bannerList and bookList as extras and
 * finishes this activity.
 */
package com.auto.learning.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.auto.learning.MainActivity;
import com.auto.learning.R;
import com.auto.learning.bean.BannerBean;
import com.auto.learning.bean.BookBean;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.ViewImagePagerUtil;
import com.auto.learning.utils.SharedPreferencesUtils;

import java.util.ArrayList;

/**
 * 启动引导页，最后一页点击进入首页
 */
public class NavigationActivity extends Activity {
    ViewImagePagerUtil imagePagerUtil;
    private ViewPager viewPager;
    private ArrayList<BannerBean> bannerList = new ArrayList<>();
    private ArrayList<BookBean> bookList = new ArrayList<>();
    LinearLayout home_ads_indicator;
    private int[] imageUrls=new int[]{

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        initView();
    }

    private void initView() {
        // Written as soon as the guide opens, before the user reaches the last page.
        SharedPreferencesUtils.setParam(this, "isFirst", false);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        home_ads_indicator = (LinearLayout) findViewById(R.id.home_ads_indicator);
        ArrayList<View> _imageView = new ArrayList<>();

        View child_view;
        for (int i = 0; i < imageUrls.length; i++) {
            // Only the page at index length - 1 is built as the last page, e.g. index 3 with four
            // images.
            child_view = buildADItemView(imageUrls[i], i==imageUrls.length-1?true:false);
            _imageView.add(child_view);
        }
        // Both containers are emptied before the helper builds the pages and the indicator.
        viewPager.removeAllViews();
        home_ads_indicator.removeAllViews();
        imagePagerUtil = new ViewImagePagerUtil(this, _imageView, viewPager, home_ads_indicator, handler);
        imagePagerUtil.buildSlideView();
        imagePagerUtil.toPage1();
        imagePagerUtil.setCycle(false);
    }

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {


        }
    };



    /**
     * 构建View
     */
    private View buildADItemView(int resid, final boolean isLast) {
        ImageView imv;
        LayoutInflater inflater = LayoutInflater.from(NavigationActivity.this);
        imv = (ImageView) inflater.inflate(R.layout.ad_child_view, null);
        // The image is decoded from the resource id through CommonMethod.readBitMap rather than
        // set by id.
        imv.setImageBitmap(CommonMethod.readBitMap(NavigationActivity.this, resid));
        if (isLast) {
            imv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(NavigationActivity.this, MainActivity.class);
                    intent.putExtra("bannerList", bannerList);
                    intent.putExtra("guessbookList", bookList);
                    startActivity(intent);
                    // Finishing removes the guide from the back stack, so Back from MainActivity
                    // does not return here.
                    NavigationActivity.this.finish();
                }
            });
        }
        return imv;
    }
}
