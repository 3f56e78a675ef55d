/*
 * Shows banner cards in a horizontal pager inside pull-to-refresh, with data loaded through
 * FindPresenter. Every load path calls getFindBanner: the first refresh posted from initView, a
 * manual pull, later resumes, being shown again, and a user-info change. The result comes back
 * through showFindBanner, which drops entries whose type is outside 1–6, swaps the list and
 * notifies FindAdapter. FindAdapter then builds one page view per entry according to its type.
 */
package com.auto.learning.ui.main.find;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.auto.learning.R;
import com.auto.learning.mvp.MVPBaseFragment;
import com.auto.learning.net.model.BannerModel;
import com.auto.learning.utils.DensityUtil;
import com.auto.learning.utils.GlideUtil;
import com.auto.learning.utils.JumpUtil;
import com.auto.learning.utils.StatusBarUtil;
import com.auto.learning.widget.find.FindFreeVIPView;
import com.auto.learning.widget.find.FindTeamView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FindFragment extends MVPBaseFragment<FindContract.View, FindPresenter> implements FindContract.View {
    ViewPager viewPager;
    View fillStatusBarView;
    SwipeRefreshLayout swipe_refresh;
    private List<BannerModel> bannerModels = new ArrayList<>();
    private FindAdapter adapter;
    /**
     * Starts true so the first onResume or onHiddenChanged skips a reload, since initView already
     * posts an initial refresh; after either callback runs once it stays false.
     */
    private boolean isFirst = true;
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mPresenter.getFindBanner();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find;
    }

    @Override
    protected FindPresenter createPresenter() {
        return new FindPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarHeight();
        adapter = new FindAdapter();
        viewPager.setAdapter(adapter);
        // Keeps two pages on each side of the current one alive, so neighbouring cards are not
        // rebuilt on every swipe; the next line puts a 15 dp gap between pages.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setPageMargin(DensityUtil.dp2px(getContext(), 15));

        swipe_refresh.setColorSchemeResources(R.color.def_text_green_color);
        swipe_refresh.setOnRefreshListener(onRefreshListener);

        // Posted so the spinner and the first request start after the layout is attached;
        // setRefreshing alone does not call the listener, so onRefresh is invoked directly.
        swipe_refresh.post(new Runnable() {
            @Override
            public void run() {
                swipe_refresh.setRefreshing(true);
                onRefreshListener.onRefresh();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Pull-to-refresh is off while the user drags pages sideways, so a horizontal
                // swipe is not read as a refresh. It comes back once the drag ends.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    swipe_refresh.setEnabled(false);
                } else {
                    swipe_refresh.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void showFindBanner(ArrayList<BannerModel> list) {
        // The spinner stops on every response, even an empty one; a null or empty list keeps the
        // previous pages on screen.
        swipe_refresh.setRefreshing(false);
        if (list != null && list.size() > 0) {
            List<Integer> types = Arrays.asList(1, 2, 3, 4, 5, 6);
            // Walks backwards so removing index i never shifts an element not yet checked; for
            // example, types [1, 9, 5] become [1, 5]. The caller's list is edited in place and
            // then kept as bannerModels.
            for (int i = list.size() - 1; i >= 0; i--) {
                if (!types.contains(list.get(i).getType())) {
                    list.remove(i);
                }
            }
            bannerModels = list;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips only the very first resume, whose data comes from the refresh posted in initView.
        if (!isFirst) {
            mPresenter.getFindBanner();
        }
        isFirst = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads when the fragment is shown again after being hidden, not when it is hidden;
        // isFirst is shared with onResume, so whichever runs first consumes it.
        if (!hidden && !isFirst) {
            mPresenter.getFindBanner();
        }
        isFirst = false;
    }

    /**
     * 用户信息改变通知刷新数据
     */
    @Override
    protected void onUserInfoChangeRefrshData() {
        super.onUserInfoChangeRefrshData();
        mPresenter.getFindBanner();
    }


    private void setStatusBarHeight() {
        // The cast requires fillStatusBarView's layout params to be LinearLayout ones, so its
        // parent must be a LinearLayout; the view is stretched to full width and made as tall as
        // the status bar.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) fillStatusBarView.getLayoutParams();
        linearParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        linearParams.height = StatusBarUtil.getStatusBarHeight(getContext());
        fillStatusBarView.setLayoutParams(linearParams);
    }

    private class FindAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return bannerModels == null ? 0 : bannerModels.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final BannerModel model = bannerModels.get(position);
            View view = null;
            // Types 5 and 6 get their own widgets; the other kept types, 1 to 4, get an image card
            // that passes the model to JumpUtil.BannerClick when tapped.
            switch (model.getType()) {
                case 5:
                    FindTeamView findTeamView = new FindTeamView(getContext());
                    findTeamView.setData(model);
                    view = findTeamView;
                    break;
                //免费VIP
                case 6:
                    FindFreeVIPView findFreeVIPView = new FindFreeVIPView(getContext());
                    findFreeVIPView.setData(model);
                    view = findFreeVIPView;
                    break;
                default:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.item_find, container, false);
                    ImageView img_head = view.findViewById(R.id.img_head);
                    GlideUtil.loadImage(getContext(), model.getBannerImg(), img_head);
                    img_head.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JumpUtil.BannerClick(getContext(), model);
                        }
                    });
                    break;
            }
            // The view itself is the page key returned to ViewPager, which isViewFromObject
            // matches by identity and destroyItem removes.
            container.addView(view, 0);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes notifyDataSetChanged destroy and rebuild all
            // pages, so a reloaded list of the same size still redraws.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


}
