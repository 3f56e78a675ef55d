/*
 * Shows the user's paged billing records under a header with avatar, name and two amounts, and
 * opens the purchased item when a record is tapped. getData sends a request for the current
 * pageIndex through OkHttpUtils with success code 17 and failure code 20. Results come back to
 * userHandleMessage through the activity's handler. Pull-to-refresh resets pageIndex to 0, while
 * scrolling to the footer or tapping its retry text fetches the next page. The list view's tag is
 * a busy flag, 0 idle and 1 loading, so scrolling cannot start a second request while one is
 * pending. Page 0 replaces the data and fills the header amounts; later pages append.
 */
package com.auto.learning.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.activity.newversion.booklist.BookListActivity;
import com.auto.learning.adapter.AccountRecordAdapter;
import com.auto.learning.base.BaseActivity;
import com.auto.learning.net.model.BillItemModel;
import com.auto.learning.bean.BookBean;
import com.auto.learning.bean.BookListModel;
import com.auto.learning.bean.ReadModeBean;
import com.auto.learning.net.model.UserInfoBean;
import com.auto.learning.image.GlideImageLoader;
import com.auto.learning.net.Cache;
import com.auto.learning.net.HttpRequestHelper;
import com.auto.learning.okhttp.OkHttpUtils;
import com.auto.learning.service.MyUserInfo;
import com.auto.learning.service.PlayPrepareTools;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.TypefaceUtil;
import com.auto.learning.view.CircleImageView;
import com.auto.learning.view.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 消费列表
 */
public class AccountListActivity extends BaseActivity {

    /**
     * Success code for getReadModeData; its failure code is the shared 20.
     */
    private static final int GET_READ_MODE = 19;//获取阅读方式

    private PullToRefreshListView listview_user_account;// 显示内容table
    /**
     * Backs the adapter. It is changed only inside userHandleMessage, followed by
     * notifyDataSetChanged.
     */
    private ArrayList<BillItemModel> list = new ArrayList<BillItemModel>();// 数据填充内容
    private AccountRecordAdapter adapter;// 填充内容类
    /**
     * Zero-based page sent with the next request. It advances only when a page returns 10 or more
     * rows, and goes back to 0 on pull-to-refresh.
     */
    private int pageIndex = 0;// 页码

    private View lvProductFooter;//列表底部
    private ProgressBar lvProductFooterProgress;//列表底部加载进度
    private TextView lvProductFooterMore;// 列表底部提示文字
    private LinearLayout lvLinear_more;// 列表底部加载框
    private TextView lvBtn_more;//列表底部重试加载

    private View viewHead;
    private CircleImageView fg_me_userpic;
    private TextView tv_username;
    private TextView account_money;
    private TextView charge_money;
    private RelativeLayout rel_buttom;



    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.account_activity);
        initView();
    }

    @Override
    protected void userHandleMessage(Message msg) {
        switch (msg.what) {
            // Success for the billing request; the body is a JSON array of BillItemModel.
            case 17:
                if (msg.obj != null) {
                    String result = (String) msg.obj;
                    ArrayList<BillItemModel> resultList = new Gson().fromJson(result,
                            new TypeToken<ArrayList<BillItemModel>>() {
                            }.getType());
                    // Stays empty when more pages may follow, which clears the footer text.
                    String bottom = "";
                    if(pageIndex == 0){
                        list.clear();
                        list.addAll(resultList);
                        if(resultList!=null && resultList.size()>0){
                            // If the first record has a month set and a second record exists, the
                            // header takes its sums from the second. For example, [monthRow,
                            // itemRow] shows itemRow's totals. The "￥" sign is stripped so only
                            // the number appears.
                            BillItemModel accountRecordBean = resultList.get(0);
                            if(!TextUtils.isEmpty(accountRecordBean.getMonth()) && resultList.size() > 1){
                                accountRecordBean = resultList.get(1);
                            }
                            account_money.setText(""+accountRecordBean.getOutSumYuan().replace("￥",""));
                            charge_money.setText(""+accountRecordBean.getInSumYuan().replace("￥",""));
                            rel_buttom.setVisibility(View.GONE);
                            lvProductFooter.setVisibility(View.VISIBLE);
                        }else{
                            // An empty first page shows the rel_buttom block in the header on a
                            // white background and hides the footer.
                            rel_buttom.setVisibility(View.VISIBLE);
                            rel_buttom.setBackgroundColor(getResources().getColor(R.color.white));
                            lvProductFooter.setVisibility(View.GONE);
                        }
                    }else{
                        list.addAll(resultList);
                    }
                    // 10 is the full-page threshold. A page of 10 or more advances pageIndex and
                    // shows the retry text. Fewer means the end: the footer text becomes
                    // text_no_data, which the scroll listener checks to stop further loads.
                    if(resultList.size() >= 10)
                    {
                        pageIndex++;
                        lvBtn_more.setVisibility(View.VISIBLE);
                        lvProductFooterMore.setText(bottom);
                    } else {
                        bottom = getResources().getString(R.string.text_no_data);
                        lvLinear_more.setVisibility(View.VISIBLE);
                        lvProductFooterMore.setText(bottom);
                        lvProductFooterProgress.setVisibility(View.GONE);
                        lvBtn_more.setVisibility(View.GONE);

                    }
                    if (list != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                // Resetting the tag to 0 lets the scroll listener start another load.
                if(listview_user_account!=null){

                    listview_user_account.onRefreshComplete();
                    listview_user_account.setTag(0);
                }

                break;
            // Failure code for both the billing and read-mode requests: ends the refresh, clears
            // the busy flag and shows the message text if one was sent.
            case 20:
                try {
                    if(listview_user_account!=null){

                        listview_user_account.onRefreshComplete();
                        listview_user_account.setTag(0);
                    }

                    if (msg.obj != null) {
                        CommonMethod.makeNotice(this, "" + msg.obj.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // The same JSON is parsed twice: as ReadModeBean, which is cached, and as BookBean,
            // which receives needBuy and free from the read-mode bean. A bookId of 0 or less does
            // nothing.
            case GET_READ_MODE://获取阅读方式成功
                if (msg.obj != null) {
                    String readModeBean_result = (String) msg.obj;

                    ReadModeBean readModeBean = new Gson().fromJson(readModeBean_result,
                            new TypeToken<ReadModeBean>() {
                            }.getType());

                    if(readModeBean != null && readModeBean.getBookId()>0) {
                        Cache.cacheReadMode2Local(readModeBean);

                        BookBean bookBean = new Gson().fromJson(readModeBean_result,
                                new TypeToken<BookBean>() {
                                }.getType());
                        bookBean.setNeedBuy(readModeBean.getNeedBuy());
                        bookBean.setFree(readModeBean.getFree());

                        if (bookBean != null) {
                            ArrayList<BookBean> bookList = new ArrayList<BookBean>();
                            bookList.add(bookBean);
                            if (bookList != null && bookList.size() > 0) {
                                // Plays a one-book list starting at index 0.
                                new PlayPrepareTools(AccountListActivity.this, bookList, bookList.get(0), 0).play();
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private void initView() {
        setTitle(R.string.main_fg_menu_page_shopping_list);
        listview_user_account = (PullToRefreshListView) findViewById(R.id.listview_user_account);
        // The adapter also gets the handler, so it can post messages to userHandleMessage.
        adapter = new AccountRecordAdapter(this,list,handler);
        listview_user_account.setAdapter(adapter);
        viewHead = LayoutInflater.from(this).inflate(R.layout.account_head, null);
        fg_me_userpic = (CircleImageView) viewHead.findViewById(R.id.fg_me_userpic);
        tv_username = (TextView) viewHead.findViewById(R.id.tv_username);
        account_money = (TextView) viewHead.findViewById(R.id.account_money);
        charge_money = (TextView) viewHead.findViewById(R.id.charge_money);
        rel_buttom = (RelativeLayout) viewHead.findViewById(R.id.rel_buttom);
        // Swaps the font on every header view, then gives the two amount fields the medium
        // typeface.
        TypefaceUtil.getInstance(this).replaceFont(viewHead);
        TypefaceUtil.getInstance(this).setMediumTypeface(account_money,charge_money);
        UserInfoBean userInfoBean = MyUserInfo.getInstance().getUserInfoBean();
        if(userInfoBean!=null){
            GlideImageLoader.loadImageUnDefaultImage(this,userInfoBean.getFaceUrl(),fg_me_userpic);
            // The login name is inserted into the account_page_user format string.
            tv_username.setText(""+String.format(getString(R.string.account_page_user),""+userInfoBean.getLoginName()));
        }
        //将获取更多按钮加入到List中
        lvProductFooter = LayoutInflater.from(this).inflate(R.layout.listview_footer, null);
        lvProductFooterMore = (TextView) lvProductFooter.findViewById(R.id.listview_foot_more);
        lvProductFooterProgress = (ProgressBar) lvProductFooter.findViewById(R.id.listview_foot_progress);
        lvBtn_more = (TextView) lvProductFooter.findViewById(R.id.btn_more);
        lvLinear_more = (LinearLayout) lvProductFooter.findViewById(R.id.linear_more);
        /*下拉刷新*/
        listview_user_account.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 0 makes the response replace the list instead of appending to
                // it.
                pageIndex = 0;
                getData();
            }
        });

        // 0 marks the list idle; the scroll listener sets 1 while a page is loading.
        listview_user_account.setTag(0);
        listview_user_account.addHeaderView(viewHead);
        listview_user_account.addFooterView(lvProductFooter);

        // Retry fetches the current pageIndex directly, without setting the busy flag.
        lvBtn_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });

        listview_user_account.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Forwards the event so the list's own pull-to-refresh handling keeps working.
                listview_user_account.onScrollStateChanged(view, scrollState);

                // 是否可加载下一页
                boolean canUpdate = false;
                // 判断滚动到底部
                try {
                    // Loading is allowed only when the footer is the last visible row and its text
                    // is not text_no_data. Any exception here is swallowed and leaves canUpdate
                    // false.
                    if (view.getPositionForView(lvProductFooter) == view.getLastVisiblePosition() &&
                            !lvProductFooterMore.getText().toString().equals(getResources().getString(R.string.text_no_data))) {
                        canUpdate = true;
                    }
                }catch(Exception e){}
                // 获取隐藏数据状态
                int lvDataState = Integer.parseInt(listview_user_account.getTag().toString());
                if (canUpdate && lvDataState == 0) {
                    // 正在加载
                    listview_user_account.setTag(1);

                    // Shows the loading text and spinner and hides the retry text until the
                    // response arrives.
                    lvProductFooterMore.setText("加载中");
                    lvProductFooterProgress.setVisibility(View.VISIBLE);
                    lvLinear_more.setVisibility(View.VISIBLE);
                    lvBtn_more.setVisibility(View.GONE);

                    // 加载数据
                    int sum = listview_user_account.getCount() - 2;
                    getData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                listview_user_account.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
        listview_user_account.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first two positions are not data rows, so data index = position - 2. For
                // example, position 5 maps to list index 3, and positions 0 and 1 return early.
                if(list==null || list.size()<= position-2 || position < 2){
                    return;
                }
               BillItemModel accountRecordBean = list.get(position - 2);
                if(accountRecordBean!=null){
                    // Buy type 1 fetches the book's read mode by objId, and the reply arrives as
                    // GET_READ_MODE or 20. Types 2 and 3 open BookListActivity for the list objId;
                    // they differ only in isExtraCharge, 2 versus 1. Any other type does nothing.
                    switch(accountRecordBean.getBuyType()){
                        case 1:
                            int bookId = accountRecordBean.getObjId();
                            HttpRequestHelper.getReadModeData(AccountListActivity.this, handler, bookId, GET_READ_MODE, 20);
                            break;
                        case 2:
                            Intent intent = new Intent(AccountListActivity.this, BookListActivity.class);
                            BookListModel bookListModel = new BookListModel();
                            bookListModel.setListId(accountRecordBean.getObjId());
                            bookListModel.setIsExtraCharge(2);
                            bookListModel.setIsSubscribe(2);
                            intent.putExtra("data", bookListModel);
                            startActivity(intent);
                            break;
                        case 3:
                            Intent booklistIntent = new Intent(AccountListActivity.this, BookListActivity.class);
                            BookListModel listModel = new BookListModel();
                            listModel.setListId(accountRecordBean.getObjId());
                            listModel.setIsExtraCharge(1);
                            listModel.setIsSubscribe(2);
                            booklistIntent.putExtra("data", listModel);
                            startActivity(booklistIntent);
                            break;
                    }
                }
            }
        });
        listview_user_account.clickRefresh();
    }

    /**
     * Sends a fixed year string and the current pageIndex to "/pay/user-account". The body arrives
     * as message 17 and a failure as 20.
     */
    private void getData(){
        Map<String,String> params = new HashMap<>();
        params.put("year", "2016");//消费年份
        params.put("pageIndex", String.valueOf(pageIndex));
        OkHttpUtils.getInstance().commonHttpRequest(this,"/pay/user-account", params,handler, 17, 20);
    }
}
