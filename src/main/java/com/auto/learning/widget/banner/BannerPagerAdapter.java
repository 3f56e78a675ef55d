/*
 * Gives a ViewPager an effectively endless strip of banner pages by reporting Integer.MAX_VALUE
 * pages and mapping each position back into the list with modulo. Each page is inflated on demand,
 * its image is loaded through GlideUtil, and a tap passes that banner to JumpUtil.BannerClick.
 */
package com.auto.learning.widget.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.auto.learning.R;
import com.auto.learning.net.model.BannerModel;
import com.auto.learning.utils.GlideUtil;
import com.auto.learning.utils.JumpUtil;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    private static final String TAG = "BannerPagerAdapter";
    private List<BannerModel> bannerModelList;
    private Context context;

    public BannerPagerAdapter(Context context, List<BannerModel> bannerModelList) {
        this.context = context;
        this.bannerModelList = bannerModelList;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is keyed by its own root view, which is the object instantiateItem returns.
        return view == object;
    }

    @Override
    public int getCount() {
        // The list must not be empty, because instantiateItem takes a modulo by its size, and
        // BannerView only builds this adapter when at least one banner exists.
        return Integer.MAX_VALUE;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With 3 banners, position 100 maps to 100 % 3 = 1, which is the second banner.
        int real_position = position % bannerModelList.size();
        BannerModel banner = bannerModelList.get(real_position);
        View bannerView = LayoutInflater.from(context).inflate(R.layout.item_home_banner, container, false);
        ImageView img_banner = (ImageView) bannerView.findViewById(R.id.img_banner);

        GlideUtil.loadImage(context, banner.getBannerImg(), img_banner);

        img_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtil.BannerClick(context, banner);
            }
        });
        // The page must be added to the container here, and destroyItem later removes the same
        // view.
        container.addView(bannerView, 0);
        return bannerView;
    }
}
