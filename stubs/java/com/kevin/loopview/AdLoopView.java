package com.kevin.loopview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.kevin.loopview.internal.BaseLoopAdapter;
import com.kevin.loopview.internal.LoopData;

import java.util.ArrayList;
import java.util.Map;

/**
 * Stand-in for AdLoopView (com.kevin.loopview, not served): a pager of the images that maps name
 * under "imageURL", that turns to the next page every few seconds and reports clicks on a page.
 */
public class AdLoopView extends RelativeLayout {
    private static final long INTERVAL = 4000L;
    private final ViewPager pager;
    private LoopData loopData;
    private BaseLoopAdapter.OnItemClickListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean looping;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            int count = loopData == null ? 0 : loopData.items.size();
            if (count > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % count, true);
            }
            handler.postDelayed(this, INTERVAL);
        }
    };

    public AdLoopView(Context context) {
        this(context, null);
    }

    public AdLoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the pager is shown in this stub; the library's dot indicator and description text
        // are not drawn.
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public LoopData getLoopData() {
        return loopData;
    }

    public void setLoopViewPager(ArrayList<Map<String, String>> data) {
        loopData = toLoopData(data);
        pager.setAdapter(new Adapter());
    }

    public void refreshData(ArrayList<Map<String, String>> data) {
        if (pager.getAdapter() == null) {
            setLoopViewPager(data);
            return;
        }
        loopData = toLoopData(data);
        pager.getAdapter().notifyDataSetChanged();
    }

    /**
     * The duration is ignored here, so pages turn at the ViewPager's default speed, where the
     * library sets its scroller to this duration.
     */
    public void setScrollDuration(long duration) {
        // pages turn with the pager's own animation
    }

    public void startAutoLoop() {
        if (!looping) {
            looping = true;
            handler.postDelayed(next, INTERVAL);
        }
    }

    public void stopAutoLoop() {
        looping = false;
        handler.removeCallbacks(next);
    }

    public void setOnClickListener(BaseLoopAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoLoop();
        super.onDetachedFromWindow();
    }

    private static LoopData toLoopData(ArrayList<Map<String, String>> data) {
        LoopData loop = new LoopData();
        if (data != null) {
            for (Map<String, String> map : data) {
                LoopData.ItemData item = new LoopData.ItemData();
                item.imageUrl = map.get("imageURL");
                loop.items.add(item);
            }
        }
        return loop;
    }

    private class Adapter extends BaseLoopAdapter {
        @Override
        public int getCount() {
            return loopData == null ? 0 : loopData.items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String url = loopData.items.get(position).imageUrl;
            if (url != null && url.length() > 0) {
                Glide.with(getContext()).load(url).into(image);
            }
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Each page is held once in this pager, so position and the pager's
                        // current item match for the page shown.
                        listener.onItemClick(Adapter.this, v, position, pager.getCurrentItem());
                    }
                }
            });
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
