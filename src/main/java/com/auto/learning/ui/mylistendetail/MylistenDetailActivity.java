/*
 * Opens the detail screen for a content type passed in the Intent, sets its title, and shows
 * MyListenDetailFragment instances in one of two layouts. Downloads, purchases and favourites (0,
 * 1, 3) get two tabbed pages, with bookType 1 and 2, in a ViewPager tied to a SlidingTabLayout.
 * Listen history (2) and the pocket bag (4) hide the tabs and place a single fragment in a plain
 * container. The view fields are assigned by the matching ViewBinding class.
 */
package com.auto.learning.ui.mylistendetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.auto.learning.R;
import com.auto.learning.mvp.BaseActivity;
import com.auto.learning.net.model.BookListModel;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class MylistenDetailActivity extends BaseActivity {
    /**
     * Intent extra keys; the two StartActivity helpers write them and initView reads them back.
     */
    private final static String TYPE = "TYPE";
    private final static String BOOK_LIST = "BOOK_LIST";
    /**
     * The tab count comes from this array, so mFragments must hold at least as many fragments;
     * showViewpage adds exactly two.
     */
    private final int[] mTitles = {R.string.single, R.string.serial};
    SlidingTabLayout tabLayout;
    ViewPager view_pager;

    LinearLayout ly_container;

    private int type;

    private BookListModel bookListModel;

    public static void StartActivity(Context context, int type) {
        Intent intent = new Intent(context, MylistenDetailActivity.class);
        intent.putExtra(TYPE, type);
        context.startActivity(intent);
    }

    /**
     * The list is read back with getSerializableExtra, so it travels as a Serializable extra; its
     * name becomes the title and its id selects the fragment for type 4.
     */
    public static void StartActivity(Context context, int type, BookListModel bookListModel) {
        Intent intent = new Intent(context, MylistenDetailActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(BOOK_LIST, bookListModel);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mylisten;
    }


    private ArrayList<Fragment> mFragments = new ArrayList<>();


    /**
     * getItem returns the fragments already built in mFragments rather than creating new ones.
     */
    private FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {


        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getResources().getString(mTitles[position]);
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A missing extra defaults to 0, which opens downloads.
        type = getIntent().getIntExtra(TYPE, 0);
        bookListModel = (BookListModel) getIntent().getSerializableExtra(BOOK_LIST);


        switch (type) {
            case 0://下载
                setTitle(getResources().getString(R.string.my_download));
                showViewpage(type);
                break;
            case 1://购买记录
                setTitle(getResources().getString(R.string.my_buy));
                showViewpage(type);
                break;
            case 2://收听记录
                setTitle(getResources().getString(R.string.my_listen_record));
                showLyContainer(type);
                break;
            case 3://收藏
                setTitle(getResources().getString(R.string.my_collect));
                showViewpage(type);
                break;
            case 4://口袋书包
                // Without a list model, type 4 keeps the default title and falls back to
                // newInstance(type, 1) in showLyContainer.
                if (bookListModel != null) {
                    setTitle(bookListModel.getName());
                }
                showLyContainer(type);
                break;
        }
    }

    private void showViewpage(int type) {
        // The second argument is the bookType: 1 for the single tab, 2 for the serial tab,
        // matching the order of mTitles.
        MyListenDetailFragment listenDetailFragment = MyListenDetailFragment.newInstance(type, 1);
        MyListenDetailFragment listenDetailFragment2 = MyListenDetailFragment.newInstance(type, 2);
        mFragments.add(listenDetailFragment);
        mFragments.add(listenDetailFragment2);
        view_pager.setAdapter(adapter);
        view_pager.setCurrentItem(0);
        tabLayout.setViewPager(view_pager);
    }

    private void showLyContainer(int type) {
        tabLayout.setVisibility(View.GONE);
        view_pager.setVisibility(View.GONE);
        ly_container.setVisibility(View.VISIBLE);

        MyListenDetailFragment listenDetailFragment = null;
        if (type == 4 && bookListModel != null) {
            // The list-id factory is used only for the pocket bag when a list was passed.
            listenDetailFragment = MyListenDetailFragment.newInstance(bookListModel.getListId());
        } else {

            listenDetailFragment = MyListenDetailFragment.newInstance(type, 1);
        }

        // Tagging by type and checking first means no second copy is added when a fragment under
        // that tag already exists, such as one restored by the FragmentManager.
        if (getSupportFragmentManager().findFragmentByTag(String.valueOf(type)) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, listenDetailFragment, String.valueOf(type)).commit();
        }

    }
}
