/*
 * Shows book categories in a three-column grid with pull-to-refresh. It fills the grid first from
 * a JSON copy kept in shared preferences, then from the server. onCreateView builds the views, and
 * that setup starts a request; getCache then parses the stored JSON and posts it to handler, whose
 * GET_LOCAL_BOOK_TYPE case loads the list and calls initData. Server replies reach the same
 * handler as message 17, carrying a JSON string that replaces bookTypeList and is saved as the new
 * cache, or as message 20, carrying text shown as a notice. bookTypeList is shared by the handler,
 * the adapter and the click listener; the handler changes it in place and then notifies the
 * adapter.
 */
package com.auto.learning.fragment.MainPageFragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.activity.TopBookListActivity;
import com.auto.learning.activity.newversion.DetailActivity;
import com.auto.learning.activity.newversion.collect.UserCollectActivity;
import com.auto.learning.adapter.newversion.ChoosePageAdapter;
import com.auto.learning.adapter.newversion.OnRecyclerClickLister;
import com.auto.learning.net.model.BookOptionModel;
import com.auto.learning.okhttp.OkHttpUtils;
import com.auto.learning.tools.BaiDuMtrContract;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.utils.SharedPreferencesUtils;
import com.auto.learning.view.recycle.SpaceItemDecoration;
import com.auto.learning.widget.recycle.WrapRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 新版选书页面
 */
public class ChooseBookPageFragment extends Fragment {
    /**
     * Message code for the cached list posted by getCache; 17 and 20 are the reply codes handed to
     * the HTTP helper in initData.
     */
    private static final int GET_LOCAL_BOOK_TYPE = 1;
    /**
     * Shared-preferences key under which the last server JSON is stored and later read back by
     * getCache.
     */
    private static final String BOOK_TYPE_ID = "ChooseBookPageFragment_list_data";
    private WrapRecyclerView recycler_choose_book;
    ChoosePageAdapter adapter;
    private ArrayList<BookOptionModel> bookTypeList = new ArrayList<BookOptionModel>();
    private TextView tv_title_name;
    /**
     * Built without a Looper argument, so it is bound to the thread that creates the fragment, and
     * every list change happens inside its cases.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Every message, whatever its code, schedules hiding the refresh spinner 500 ms later,
            // so a cache load, a server reply and a failure all end the refresh animation.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (swipe_refresh != null) {
                        if (swipe_refresh.isRefreshing()) swipe_refresh.setRefreshing(false);
                    }

                }
            }, 500);
            switch (msg.what) {
                case GET_LOCAL_BOOK_TYPE:
                    // The list is cleared even when the cache is empty, and initData then asks the
                    // server in either case.
                    bookTypeList.clear();
                    if (msg.obj != null) {
                        ArrayList<BookOptionModel> mTempList = (ArrayList<BookOptionModel>) msg.obj;
                        if (mTempList != null && mTempList.size() > 0) {
                            bookTypeList.addAll(mTempList);
                            if (adapter != null) adapter.notifyDataSetChanged();
                        }
                    }
                    initData();
                    break;
                case 17://获取数据成功
                    // The reply is dropped once the fragment has no activity, because saving the
                    // cache needs a Context.
                    if (msg.obj != null && getActivity() != null) {
                        String chooseList = (String)msg.obj;
                        if (!TextUtils.isEmpty(chooseList)) {
                            bookTypeList.clear();
                            Gson gson = new Gson();
                            // The anonymous TypeToken keeps the element type, so Gson builds
                            // BookOptionModel objects rather than maps.
                            ArrayList<BookOptionModel> m_bookTypeList = gson.fromJson(chooseList, new TypeToken<ArrayList<BookOptionModel>>() {
                            }.getType());
                            // The raw JSON string is saved rather than the parsed list, so
                            // getCache can parse it the same way next time; it is saved even when
                            // the array turns out to be empty.
                            SharedPreferencesUtils.setParam(getActivity(), BOOK_TYPE_ID, chooseList + "");
                            if (m_bookTypeList != null && m_bookTypeList.size() > 0) {
                                bookTypeList.addAll(m_bookTypeList);
                            }
                            if (adapter != null) adapter.notifyDataSetChanged();
                        }
                    }

                    break;
                case 20://获取数据失败
                    if (getActivity() != null) CommonMethod.makeNotice(getActivity(), msg.obj.toString());
                    break;
            }
        }
    };
	
	private SwipeRefreshLayout swipe_refresh;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.newversion_choosepage_fragment, null);
		initView(view);
        getCache();
        return view;
	}

    /** 优先取出缓存 */
    public void getCache() {
        // Starts as an empty list so that, with nothing stored, the handler still gets a non-null
        // list and goes on to the server request.
        ArrayList<BookOptionModel> m_bookTypeList = new ArrayList<BookOptionModel>();
        String bookDataList = (String) SharedPreferencesUtils.getParam(getActivity(), BOOK_TYPE_ID, "");
        if (!TextUtils.isEmpty(bookDataList)) {
            Gson gson = new Gson();
            m_bookTypeList = gson.fromJson(bookDataList, new TypeToken<ArrayList<BookOptionModel>>() {
            }.getType());
        }

        // Posting the list instead of handling it here means it is applied after onCreateView has
        // returned, when adapter and swipe_refresh already exist.
        handler.obtainMessage(GET_LOCAL_BOOK_TYPE, m_bookTypeList).sendToTarget();
    }

    /**
     * 返回选书列表控件
     */
    public WrapRecyclerView getWrapRecyclerView() {
        // Returns the grid created in initView; it is null until onCreateView has run.
        return recycler_choose_book;
    }




    private void initView(View view) {
        recycler_choose_book = (WrapRecyclerView) view.findViewById(R.id.recycler_choose_book);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recycler_choose_book.setLayoutManager(gridLayoutManager);
        recycler_choose_book.addItemDecoration(new SpaceItemDecoration(15, CommonMethod.dip2px(getActivity(), 5), CommonMethod.dip2px(getActivity(), 5)).setDoubleFirstDivider(true));
        adapter = new ChoosePageAdapter(getActivity(), bookTypeList);
        recycler_choose_book.setAdapter(adapter);
        adapter.setOnRecyclerClickLister(new OnRecyclerClickLister() {
            @Override
            public void onItemClick(View view, int position) {
                // Each tap is reported to BaiDuMtrContract with the category name before
                // navigating; position indexes bookTypeList directly, so it must match the
                // adapter's order.
                BaiDuMtrContract.addChooseBookPageEvent(getActivity(),bookTypeList.get(position).getTypeName());
                // Type id -3 opens TopBookListActivity with "2" as type and the whole model as a
                // Serializable extra, so this cast needs BookOptionModel to implement
                // Serializable.
                if (bookTypeList.get(position).getTypeId() == -3) {
                    Intent intent = new Intent(getActivity(), TopBookListActivity.class);
                    intent.putExtra("type", "2");
                    intent.putExtra("bean", (Serializable) bookTypeList.get(position));
                    getActivity().startActivity(intent);
                } else {
                    BookOptionModel bookTypeBean = bookTypeList.get(position);
                    // Type id -4 opens UserCollectActivity with no extras; any other id goes to
                    // DetailActivity.
                    if (bookTypeBean.getTypeId() == -4) {
                        startActivity(new Intent(getActivity(), UserCollectActivity.class));
                    } else {
                        Intent mIntent = new Intent(getActivity(), DetailActivity.class);
                        if (bookTypeBean.getTypeId() == -4) {
                            mIntent.putExtra("typeId", 6);
                        } else {
                            mIntent.putExtra("typeId", 5);
                        }
                        mIntent.putExtra("groupName", "" + bookTypeList.get(position).getTypeName());
                        // DetailActivity gets the tapped model's id, name, list type and split
                        // flag.
                        mIntent.putExtra("currentClassifyId", bookTypeList.get(position).getTypeId());
                        mIntent.putExtra("bookListType", bookTypeList.get(position).getListType());
                        mIntent.putExtra("isSplit", bookTypeList.get(position).getIsSplit());
                        startActivity(mIntent);
                    }
                }
            }
        });



        swipe_refresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        swipe_refresh.setColorSchemeColors(getResources().getColor(R.color.main_green_color)
                                            , getResources().getColor(R.color.blue));
        SwipeRefreshLayout.OnRefreshListener listener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        };
        swipe_refresh.setOnRefreshListener(listener);
        // The spinner is switched on in a posted Runnable, which runs after the current
        // main-thread work has finished.
        swipe_refresh.post(new Runnable() {
            @Override
            public void run() {
                swipe_refresh.setRefreshing(true);
            }
        });
        // Calling the listener directly starts the first request at once, without waiting for a
        // user pull.
        listener.onRefresh();


    }

    /**
     * 从网络拿数据 动态更新
     */
    private void initData() {
        // The request is sent with no parameters, and its reply reaches handler as 17 or 20.
        Map<String, String> parmary = new HashMap<>();
        OkHttpUtils.getInstance().commonHttpRequest(getActivity(),"/booktype/all-type-list", parmary, handler, 17, 20);

    }


}
