/*
 * Shows a paged list of comments fetched from /my-comment-list in a pull-to-refresh RecyclerView
 * with a footer. initView wires the views and listeners, then calls the refresh listener directly
 * so the first page loads at once. getData requests the current pageIndex, and userHandleMessage
 * receives the outcome and fills the shared list the adapter displays. The recycler view's tag is
 * a load gate shared by the scroll listener and the response handler. Returning from the message
 * screen sets needRefreshMenu, after which the back button, onBackPressed and onDestroy report
 * result 130.
 */
package com.auto.learning.activity.newversion.comment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.activity.MyMessageActivity;
import com.auto.learning.adapter.newversion.MyCommentAdapter;
import com.auto.learning.base.BaseActivity;
import com.auto.learning.net.model.CommentModel;
import com.auto.learning.okhttp.OkHttpUtils;
import com.auto.learning.service.MyUserInfo;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.widget.recycle.WrapRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyCommentActivity extends BaseActivity {

    private static final int GET_DATE_SUCCESS = 1;
    private static final int GET_DATE_FAIL = 2;
    public SwipeRefreshLayout base_swipe_layout;
    public WrapRecyclerView base_recycler_view;
    private MyCommentAdapter adapter;
    /**
     * Zero-based page requested by getData. It is reset to 0 by a refresh and advanced only after
     * a page of 20 or more items arrives.
     */
    private int pageIndex = 0;
    /**
     * Backing list handed to the adapter in initView. It is only cleared and refilled in place, so
     * the adapter keeps seeing the same instance.
     */
    private ArrayList<CommentModel> list = new ArrayList<>();
    private View lvProductFooter, lvFooter_no_data;
    private TextView lvProductFooterMore, lvBtn_more;
    private LinearLayout lvLinear_more;
    private ProgressBar lvProductFooterProgress;
    /**
     * Last visible adapter position. It is updated on every scroll and compared with the adapter's
     * item count when scrolling stops.
     */
    private int lastVisibleItem;
    LinearLayoutManager linearLayoutManager;
    SwipeRefreshLayout.OnRefreshListener onRefreshListener;
    /**
     * Set once the message screen returns. From then on every exit path reports result 130.
     */
    boolean needRefreshMenu = false;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.my_comment_layout);
        initView();
    }

    private void initView() {
        setTitle(getResources().getString(R.string.main_fg_menu_page_my_comment));
        showCommentMessage(MyUserInfo.getInstance().getUserInfoBean().getRemindUnread());
        adapter = new MyCommentAdapter(this, list);
        base_recycler_view = (WrapRecyclerView) findViewById(R.id.base_recycler_view);
        base_recycler_view.setAdapter(adapter);
        base_swipe_layout = (SwipeRefreshLayout) findViewById(R.id.base_swipe_layout);
        base_recycler_view.setVisibility(View.VISIBLE);
        base_swipe_layout.setVisibility(View.VISIBLE);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        base_recycler_view.setLayoutManager(linearLayoutManager);
        base_swipe_layout.setColorSchemeColors(getResources().getColor(R.color.main_green_color), getResources().getColor(R.color.blue));
        // Keeping the listener in a field lets initView start the same first-page load itself at
        // its end.
        base_swipe_layout.setOnRefreshListener(onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 0;
                getData();
            }
        });
        lvProductFooter = getLayoutInflater().inflate(R.layout.listview_footer, null);
        lvProductFooterMore = (TextView) lvProductFooter.findViewById(R.id.listview_foot_more);
        lvProductFooterProgress = (ProgressBar) lvProductFooter.findViewById(R.id.listview_foot_progress);
        lvBtn_more = (TextView) lvProductFooter.findViewById(R.id.btn_more);
        lvLinear_more = (LinearLayout) lvProductFooter.findViewById(R.id.linear_more);
        base_recycler_view.addFooterView(lvProductFooter);
        // tag "1": more pages can be loaded, tag "2": loading or no more data
        base_recycler_view.setTag("1");
        base_recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when the scroll has settled, the last visible position equals
                // the adapter's item count, and the gate is open. Flipping the tag to "2" first
                // stops repeated idle events from sending duplicate requests while this one is
                // pending.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == adapter.getItemCount() && base_recycler_view.getTag().toString().equals("1")) {
                    base_recycler_view.setTag("2");
                    lvProductFooterMore.setText("\u52a0\u8f7d\u4e2d");
                    lvProductFooterProgress.setVisibility(View.VISIBLE);
                    lvLinear_more.setVisibility(View.VISIBLE);
                    lvBtn_more.setVisibility(View.GONE);
                    getData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on every scroll so the idle check above sees the latest position.
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
        activity_base_more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(MyCommentActivity.this,MyMessageActivity.class);
                mIntent.putExtra("msg_type",0);
                // Request code 100 is what onActivityResult matches to mark the menu for refresh.
                startActivityForResult(mIntent, 100);
            }
        });
        activity_base_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Mirrors onBackPressed so the header back button and the system back key report
                // the same result.
                if(needRefreshMenu){
                    setResult(130);
                    finish();
                }else{
                    finish();
                }
            }
        });
        // Posting defers setRefreshing until the layout has been attached, so the spinner shows
        // for the initial load started just below.
        base_swipe_layout.post(new Runnable() {
            @Override
            public void run() {
                base_swipe_layout.setRefreshing(true);
            }
        });
        // Starts the first load with pageIndex 0, the same path a pull gesture takes.
        onRefreshListener.onRefresh();
    }

    @Override
    protected void onDestroy() {
        // The result is set here as well, so it is reported on any exit path.
        if(needRefreshMenu){
            setResult(130);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if(needRefreshMenu){
            setResult(130);
            finish();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void userHandleMessage(Message msg) {
        switch (msg.what){
            case GET_DATE_SUCCESS:
                // A null payload skips all list, footer and gate updates.
                if(msg.obj != null){
                    String listStr = "";
                    String result = (String) msg.obj;
                    Gson gson = new Gson();
                    ArrayList<CommentModel> resultList = gson.fromJson(result, new TypeToken<ArrayList<CommentModel>>() {
                    }.getType());
                    // Page 0 replaces the list so a refresh drops stale rows. Later pages are
                    // appended.
                    if (pageIndex == 0){
                        list.clear();
                        list.addAll(resultList);
                    }else{
                        list.addAll(resultList);
                    }
                    // The footer is hidden while the list is empty.
                    if(list.size()>0){
                        lvProductFooter.setVisibility(View.VISIBLE);
                    }else{
                        lvProductFooter.setVisibility(View.GONE);
                    }
                    // A full page means more may exist. For example, 20 items on page 0 move
                    // pageIndex to 1 and reopen the gate. A reply of 7 items sets tag "2" and
                    // hides the footer, which ends paging until the next refresh.
                    if (resultList.size() >= 20) {
                        pageIndex++;
                        lvBtn_more.setVisibility(View.VISIBLE);
                        lvProductFooterMore.setText(listStr);
                        base_recycler_view.setTag("1");
                        base_recycler_view.setFooterVisibility(true);
                    } else {
                        lvLinear_more.setVisibility(View.VISIBLE);
                        lvProductFooterMore.setText(listStr);
                        lvProductFooterProgress.setVisibility(View.GONE);
                        lvBtn_more.setVisibility(View.GONE);
                        base_recycler_view.setTag("2");
                        base_recycler_view.setFooterVisibility(false);
                    }
                    // Stops the spinner whether the load came from a pull, the initial call or a
                    // scroll.
                    if (base_swipe_layout != null && base_swipe_layout.isRefreshing()) {
                        base_swipe_layout.setRefreshing(false);
                    }
                }
                break;
            case GET_DATE_FAIL:
                if(msg.obj != null){
                    CommonMethod.makeNotice(this, (String)msg.obj);
                }
                // Reopening the gate lets the user retry by scrolling again. pageIndex is
                // unchanged, so the same page is requested again.
                base_recycler_view.setTag("1");
                if (base_swipe_layout != null && base_swipe_layout.isRefreshing()) {
                    base_swipe_layout.setRefreshing(false);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the screen started with code 100 counts, whatever its resultCode, and
        // hides the red point.
        if(requestCode ==100){
            needRefreshMenu = true;
            v_red_point.setVisibility(View.GONE);
        }
    }

    public void getData() {

        Map<String, String> map = new HashMap<String, String>();
        // The page index is sent as a decimal string together with a fixed hasReply value of 2.
        map.put("pageIndex", String.valueOf(pageIndex));
        map.put("hasReply", String.valueOf(2));
        // Passes the activity's handler with GET_DATE_SUCCESS and GET_DATE_FAIL, the codes that
        // userHandleMessage switches on.
        OkHttpUtils.getInstance().commonHttpRequest(this, "/my-comment-list", map, handler, GET_DATE_SUCCESS, GET_DATE_FAIL);
    }
}
