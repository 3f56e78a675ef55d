/*
 * Shows a course (a book list) the user has not yet subscribed to. The list arrives as the "data"
 * intent extra and is fetched again from /book-list-info on every pull-to-refresh; the parsed
 * result replaces bookListModel and is pushed into BookListSubCourseAdapter. Network replies and
 * login results arrive as messages on the inherited handler, and userHandleMessage dispatches them
 * by their what code. Once a purchase is announced on the "m_buy_course_success" bus, or the
 * server reports the list as already subscribed, the activity opens BookListActivity for the same
 * list and finishes itself.
 */
package com.auto.learning.activity.newversion.booklist;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.adapter.newversion.BookListSubCourseAdapter;
import com.auto.learning.base.BaseActivity;
import com.auto.learning.bean.BookBean;
import com.auto.learning.bean.BookListModel;
import com.auto.learning.bean.ResponeResult;
import com.auto.learning.event.EventBus;
import com.auto.learning.event.LoginSuccessEvent;
import com.auto.learning.event.listener.DialogListener;
import com.auto.learning.net.Cache;
import com.auto.learning.net.HttpRequestHelper;
import com.auto.learning.okhttp.OkHttpUtils;
import com.auto.learning.pay.UserBuyUtils;
import com.auto.learning.service.PlayPrepareTools;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.TemporaryVariable;
import com.auto.learning.view.ShareView;
import com.auto.learning.widget.recycle.WrapRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SubscribeCouseActivity extends BaseActivity {
    SwipeRefreshLayout swipe_layout;
    SwipeRefreshLayout.OnRefreshListener listener;

    private BookListModel bookListModel;//用于显示课程信息
    private WrapRecyclerView recycler_list;
    TextView tv_price;

    RelativeLayout rel_free_listen, rel_sub;
    BookListSubCourseAdapter adapter;

    private static final int GET_BOOK_LIST_INFO_SUCCESS = 1;//获取课程信息

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sub_course_layout);
        initView();
        regeditEvent();
        // Pushed onto the shared activity stack here and removed in onDestroy, so the two calls
        // must stay paired.
        TemporaryVariable.activities.push(this);
    }

    @Override
    protected void onDestroy() {
        TemporaryVariable.activities.removeElement(this);
        // Undoes the bus registration made in initContentView, so purchase events stop reaching a
        // destroyed screen.
        unRegeditEvent();
        super.onDestroy();
    }

    private void initView() {
        setTitle(getResources().getString(R.string.main_fg_home_page_sub));
        swipe_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        swipe_layout.setColorSchemeColors(getResources().getColor(R.color.main_green_color), getResources().getColor(R.color.blue));
        // The listener is also kept in a field so the first load and the post-login reload can
        // call onRefresh directly, because setting the refreshing state in code does not invoke
        // it.
        swipe_layout.setOnRefreshListener(listener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getBookListInfo();
            }
        });
        // Must carry at least the list id, because getBookListInfo reads it on the first refresh
        // below, before any server data exists.
        bookListModel = (BookListModel) getIntent().getSerializableExtra("data");
        tv_price = (TextView) findViewById(R.id.tv_price);
        rel_free_listen = (RelativeLayout) findViewById(R.id.rel_free_listen);
        rel_sub = (RelativeLayout) findViewById(R.id.rel_sub);
        rel_free_listen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays only a real free-listen book (id above zero), as a one-item queue starting
                // at index 0; otherwise the tap does nothing.
                if (bookListModel != null && bookListModel.getFreeListen() != null && bookListModel.getFreeListen().getBookId() > 0) {
                    ArrayList<BookBean> list = new ArrayList<>();
                    list.add(bookListModel.getFreeListen());
                    new PlayPrepareTools(SubscribeCouseActivity.this, list, bookListModel.getFreeListen(), 0).play();
                }
            }
        });
        rel_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] myTitleS = {getResources().getString(R.string.main_fg_download_page_cancel), getResources().getString(R.string.main_ok)};
                CommonMethod.showDialog(SubscribeCouseActivity.this, myTitleS, getString(R.string.subscribe_page_dia_content), new DialogListener() {
                    @Override
                    public void okButtonClick(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void cancelButtonClick(Dialog dialog) {
                        dialog.dismiss();
                        // Only this callback starts the purchase, with UserBuyUtils type 7 and the
                        // current model; the other two callbacks just close the confirmation
                        // dialog.
                        new UserBuyUtils(SubscribeCouseActivity.this, bookListModel, 7).buy();
                    }

                    @Override
                    public void otherButtonClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
            }
        });

        recycler_list = (WrapRecyclerView) findViewById(R.id.recycler_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_list.setLayoutManager(linearLayoutManager);
        // The adapter starts from the intent's model; it receives the fetched model later in
        // userHandleMessage.
        adapter = new BookListSubCourseAdapter(this, bookListModel, handler);
        recycler_list.setAdapter(adapter);
        showRightShare();
        image_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bookListModel != null) {
                    // Concatenating with an empty string turns each field into text, so a null
                    // field becomes the word null.
                    String share_url = "" + bookListModel.getShareUrl();
                    String share_content = "" + bookListModel.getShareSmallTitle();
                    String share_title = "" + bookListModel.getShareTitle();
                    new ShareView(SubscribeCouseActivity.this).setTitle(share_title).setUrl(share_url).setContent(share_content).setImageUrl(bookListModel.getSquareImg()).setType(8).setId(bookListModel.getListId() + "").show(null);
                }
            }
        });
        // The spinner is shown through post so it takes effect once the layout is ready, and the
        // fetch is started by calling the listener directly.
        swipe_layout.post(new Runnable() {
            @Override
            public void run() {
                swipe_layout.setRefreshing(true);
            }
        });
        listener.onRefresh();

    }

    @Subscribe
    public void onBuyCouseSuccess(Integer m_buy_running_course_success) {
        Intent intent = new Intent(SubscribeCouseActivity.this, BookListActivity.class);
        BookListModel m_bookListModel = new BookListModel();
        m_bookListModel.setListId(bookListModel.getListId());
        m_bookListModel.setIsExtraCharge(bookListModel.getIsExtraCharge());
        m_bookListModel.setName(bookListModel.getName());
        m_bookListModel.setFaceImg(bookListModel.getFaceImg());
        intent.putExtra("data", m_bookListModel);
        startActivity(intent);
        finish();
    }

    public void regeditEvent() {
        EventBus.getEventBus("m_buy_course_success", ThreadEnforcer.MAIN).register(this);
    }

    public void unRegeditEvent() {
        EventBus.getEventBus("m_buy_course_success", ThreadEnforcer.MAIN).unregister(this);
    }

    @Override
    protected void userHandleMessage(Message msg) {
        // Every message, success or failure, clears the pull-to-refresh spinner 500 ms later if it
        // is still spinning.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipe_layout != null && swipe_layout.isRefreshing()) {
                    swipe_layout.setRefreshing(false);
                }
            }
        }, 500);

        switch (msg.what) {
            case GET_BOOK_LIST_INFO_SUCCESS:
                if (msg.obj != null) {
                    String book_result_info = (String) msg.obj;
                    Gson gson = new Gson();
                    BookListModel m_bookListModel = gson.fromJson(book_result_info, new TypeToken<BookListModel>() {
                    }.getType());
                    // A result without a name is ignored, so the screen keeps its previous model.
                    if (m_bookListModel != null && !TextUtils.isEmpty(m_bookListModel.getName())) {
                        bookListModel = m_bookListModel;
                        if (bookListModel != null && bookListModel.getFreeListen() != null) {
                            ArrayList<BookBean> mTemp = new ArrayList<>();
                            mTemp.add(bookListModel.getFreeListen());
                            // Caches the free-listen book locally as a one-item list.
                            Cache.cacheChoosePageList2Local(mTemp);
                        }
                        // An isSubscribe of 2 sends the user straight to the subscribed view
                        // instead of showing the price.
                        if (m_bookListModel.getIsSubscribe() == 2) {
                            onBuyCouseSuccess(m_bookListModel.getListId());
                        } else {
                            if (adapter != null) {
                                // The price text fills the kt_sub_all template with getBuyPrice
                                // turned into a string.
                                tv_price.setText(String.format(getResources().getString(R.string.kt_sub_all), m_bookListModel.getBuyPrice() + ""));
                                adapter.setBookListModel(m_bookListModel);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                break;

            // Sends a collect request for this single list with its current follow flag; the reply
            // is requested as message 8 on success or 20 on failure.
            case 7:
                ArrayList<Integer> ids = new ArrayList<>();
                ids.add(bookListModel.getListId());
                HttpRequestHelper.collectBookList(this, ids, bookListModel.getIsFollow(), handler, 8, 20);
                break;
            case 8:
                if (bookListModel != null) {
                    // Flips the follow flag locally once the collect reply arrives: 2 becomes 1
                    // and any other value becomes 2, then the adapter redraws.
                    if (bookListModel.getIsFollow() == 2) {
                        bookListModel.setIsFollow(1);
                    } else {
                        bookListModel.setIsFollow(2);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case 18://成功返回来的信息
                ResponeResult login_result = (ResponeResult) msg.obj;
                if (login_result != null) {
                    // Listeners on the login bus receive the result first, then this screen
                    // reloads with the spinner shown, the same way as in initView.
                    EventBus.getEventBus("login_success_refreshUI").post(login_result);
                    swipe_layout.post(new Runnable() {
                        @Override
                        public void run() {
                            swipe_layout.setRefreshing(true);
                        }
                    });
                    listener.onRefresh();
                }
                break;
            case 19://失败返回来的信息
                CommonMethod.makeNotice(this, msg.obj.toString());
                break;
            case 20://失败返回来的信息
                if (msg.obj != null) {
                    CommonMethod.makeNotice(this, (String) msg.obj);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 with result 203 carries login data that is passed to login2 together with
        // the handler; result 204 only broadcasts a refresh event without any network call.
        if (requestCode == 100 && resultCode == 203) {
            if (data != null) {
                HttpRequestHelper.login2(this, data.getStringExtra("userId"), data.getStringExtra("nickName"), data.getStringExtra("headImgUrl"), data.getBooleanExtra("isweixin", false), data.getIntExtra("needGotoBunding", 0), handler);
            }
        } else if (requestCode == 100 && resultCode == 204) {//直接刷新数据
            EventBus.getEventBus("login_refreshUI").post(new LoginSuccessEvent());
        }

    }

    private void getBookListInfo() {
        Map<String, String> params = new HashMap<String, String>();
        // Only the list id is sent; the reply JSON comes back as message 1 and failures as message
        // 20.
        params.put("listId", String.valueOf(bookListModel.getListId()));
        OkHttpUtils.getInstance().commonHttpRequest(this, "/book-list-info", params, handler, GET_BOOK_LIST_INFO_SUCCESS, 20);
    }

}
