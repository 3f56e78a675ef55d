/*
 * Shows a reading ranking: a header with the current user's grade, listen count and rank plus the
 * top three users, above a list of the returned rows. Pull-to-refresh and an automatic first load
 * both call getData, which posts to "/user/user-rank". Results go to the private handle rather
 * than the base handler, so userHandleMessage stays empty. On success (17) the JSON array replaces
 * the shared list, fills the header and redraws the adapter; on failure (20) the message text is
 * shown. The share icon builds a link from the stored user id, login name and face URL.
 */
package com.auto.learning.activity.newversion;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.adapter.newversion.MyReadBookRankAdapter;
import com.auto.learning.base.BaseActivity;
import com.auto.learning.bean.ResponeResult;
import com.auto.learning.bean.newversion.BookRankBean;
import com.auto.learning.event.Handle;
import com.auto.learning.image.GlideImageLoader;
import com.auto.learning.net.HttpCommonInfo;
import com.auto.learning.okhttp.OkHttpUtils;
import com.auto.learning.service.MyUserInfo;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.TypefaceUtil;
import com.auto.learning.view.ShareView;
import com.auto.learning.utils.SharedPreferencesUtils;
import com.auto.learning.widget.recycle.WrapRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 个人的排名
 */
public class MyReadBookRankListActivity extends BaseActivity{

    private SwipeRefreshLayout swipe_layout;
    private WrapRecyclerView recycler_list;
    MyReadBookRankAdapter adapter;
    SwipeRefreshLayout.OnRefreshListener listener;
    //头部布局上面的控件
    TextView tv_grade, tv_book_num, tv_current_user_rank, tv_username,tv_username_1st, tv_mun_1st, tv_grank_1st,tv_username_2nd, tv_mun_2nd, tv_grank_2nd,tv_username_3rd, tv_mun_3rd, tv_grank_3rd;
    ImageView fg_me_userpic, fg_me_userpic_1st, fg_me_userpic_2nd, fg_me_userpic_3rd, image_bg;
    private ArrayList<BookRankBean> list=new ArrayList<>();
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.newversion_rank_list_layout);
        initView();
    }

    /**
     * Sizes the header background to the screen width at a 750:315 ratio. For example, a 1080-px
     * screen gives x = 1.44 and a height of (int)(315 × 1.44) = 453 px. It needs image_bg already
     * found, and its params must be RelativeLayout.LayoutParams or the cast throws.
     */
    public void updateHeadHight() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) image_bg.getLayoutParams();
        int width = getResources().getDisplayMetrics().widthPixels;
        params.width = width;
        double x = width / 750.0F;
        params.height = (int) (315.0 * x);
        image_bg.setLayoutParams(params);
    }
    private void initView() {
        setTitle(getResources().getString(R.string.main_fg_menu_page_daily_ranking));
        showRightShare();
        // image_share is not declared here, so it comes from BaseActivity and is shown by
        // showRightShare.
        image_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int userId = (Integer) SharedPreferencesUtils.getParam(
                        MyReadBookRankListActivity.this, "userId", 0);
                // The id is read with a default of 0, which stands for no stored user; then the
                // tap does nothing.
                if (userId != 0) {
                    String url = HttpCommonInfo.MURL
                            + "user-listen-share?userId=" + userId;
                    String userName = MyUserInfo.getInstance().getUserInfoBean()
                            .getLoginName();
                    // The ternary binds to the whole argument. A name "A" gives "A的" in the title,
                    // and an empty name gives "".
                    String title = String
                            .format(getResources()
                                    .getString(
                                            R.string.text_share_splash_title),
                                    TextUtils.isEmpty(userName) ? "" : userName
                                            + "的");
                    String imageUrl = MyUserInfo.getInstance().getUserInfoBean()
                            .getFaceUrl();
                    new ShareView(MyReadBookRankListActivity.this)
                            .setTitle(title)
                            .setUrl(url)
                            .setImageUrl(imageUrl)
                            .setContent(
                                    getResources()
                                            .getString(R.string.text_share_splash_content))
                            .setType(1).show(findViewById(R.id.relative_main));
                }
            }
        });
        swipe_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        swipe_layout.setColorSchemeColors(getResources().getColor(
                R.color.main_green_color), getResources().getColor(R.color.blue));
        // The listener is kept in a field so initView can call onRefresh directly for the
        // automatic first load.
        swipe_layout.setOnRefreshListener(
                listener=new SwipeRefreshLayout.OnRefreshListener() {

                    @Override
                    public void onRefresh() {
                        getData();
                    }
                });
        recycler_list = (WrapRecyclerView) findViewById(R.id.recycler_list);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_list.setLayoutManager(linearLayoutManager);
        //添加头部的部件
        // 实例化布局
        View headView = getLayoutInflater().inflate(R.layout.newversion_readreank_headview_layout, null);
        tv_grade = (TextView) headView.findViewById(R.id.tv_grade);
        tv_book_num = (TextView) headView.findViewById(R.id.tv_book_num);
        tv_current_user_rank = (TextView) headView.findViewById(R.id.tv_current_user_rank);
        tv_username = (TextView) headView.findViewById(R.id.tv_username);
        // Fonts are applied to the header here, and again at the end of initView after the
        // top-three views are found.
        TypefaceUtil.getInstance(this).replaceFont(headView);

        fg_me_userpic = (ImageView) headView.findViewById(R.id.fg_me_userpic);
        image_bg = (ImageView) headView.findViewById(R.id.image_bg);

        recycler_list.addHeaderView(headView);
        // Called only after image_bg has been assigned just above; calling it earlier would
        // dereference null.
        updateHeadHight();
        adapter=new MyReadBookRankAdapter(list,this);
        recycler_list.setAdapter(adapter);

        // Deferred until the view is attached. Setting the spinner from code does not fire the
        // listener, so the load itself starts with the explicit onRefresh call.
        swipe_layout.post(new Runnable() {

            @Override
            public void run() {
                swipe_layout.setRefreshing(true);

            }
        });
        listener.onRefresh();//自动加载

        fg_me_userpic_1st = (ImageView) headView.findViewById(R.id.fg_me_userpic_1st);
        tv_username_1st = (TextView) headView.findViewById(R.id.tv_username_1st);
        tv_mun_1st = (TextView) headView.findViewById(R.id.tv_mun_1st);
        tv_grank_1st = (TextView) headView.findViewById(R.id.tv_grank_1st);

        fg_me_userpic_2nd = (ImageView) headView.findViewById(R.id.fg_me_userpic_2nd);
        tv_username_2nd = (TextView) headView.findViewById(R.id.tv_username_2nd);
        tv_mun_2nd = (TextView) headView.findViewById(R.id.tv_mun_2nd);
        tv_grank_2nd = (TextView) headView.findViewById(R.id.tv_grank_2nd);

        fg_me_userpic_3rd = (ImageView) headView.findViewById(R.id.fg_me_userpic_3rd);
        tv_username_3rd = (TextView) headView.findViewById(R.id.tv_username_3rd);
        tv_mun_3rd = (TextView) headView.findViewById(R.id.tv_mun_3rd);
        tv_grank_3rd = (TextView) headView.findViewById(R.id.tv_grank_3rd);

        TypefaceUtil.getInstance(this).replaceFont(headView);
        // Applied after replaceFont so the count fields end up with the medium typeface.
        TypefaceUtil.getInstance(this).setMediumTypeface(tv_mun_1st,tv_mun_2nd,tv_mun_3rd,tv_book_num);
    }
    /**
     * Handles the responses from getData. The spinner stop is scheduled first, 600 ms out, for
     * every message code, including unknown ones.
     */
    private Handle handle = new Handle(this) {
        @Override
        public void handleMessage(Message msg) {
            handle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (swipe_layout.isRefreshing()) {
                        swipe_layout.setRefreshing(false);
                    }
                }
            }, 600);
            switch (msg.what) {
                case 17://获取用户书籍排行榜列表成功
                    ResponeResult responeResult=(ResponeResult)msg.obj;

                    // An empty data string leaves the list, header and adapter unchanged. A null
                    // parse leaves the list alone but still redraws the adapter.
                    if (responeResult!=null&&!TextUtils.isEmpty(responeResult.getData())){
                        ArrayList<BookRankBean> resultList=new Gson().fromJson(responeResult.getData(), new TypeToken<ArrayList<BookRankBean>>(){}.getType());
                        if (resultList!=null){
                            list.clear();
                            list.addAll(resultList);
                            // The list keeps row 0, the current user, together with the ranked
                            // rows; the header takes its parts from the same array.
                            showHeadViewData(resultList);
                        }
                        if (adapter!=null){
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 20:

                    if (msg.obj!=null){
                        CommonMethod.makeNotice(MyReadBookRankListActivity.this,msg.obj.toString());
                    }
                    break;

            }
        }
    };
    //显示头部的信息,当前用户的书籍信息和前三名的书籍信息
    private void showHeadViewData(ArrayList<BookRankBean> mList) {
        // At least two rows are needed: row 0 is the current user and row 1 is first place. With
        // one row the header keeps whatever it showed before. With three rows, the third-place
        // views are left untouched.
        if (mList==null||mList.size()<2){
            return;
        }
        //先显示当前用户的信息，即第一个值
        BookRankBean m_bookBean = mList.get(0);
        if (m_bookBean!=null){
            GlideImageLoader.loadImageCircle(this,m_bookBean.getFaceUrl(),fg_me_userpic,R.drawable.me_head);
            tv_grade.setText("" + m_bookBean.getUserGrade());
            tv_book_num.setText("" + m_bookBean.getListenMi());
            // The rank text is placed into the rank_number format string, so its wording comes
            // from resources.
            tv_current_user_rank.setText(String.format(getString(R.string.rank_number),m_bookBean.getRankStr()));
            tv_username.setText(m_bookBean.getUserName());
        }

        //第一名用户的信息
        if (mList!=null){
            if (mList.size()>=2){
                BookRankBean bookRankBean_1st = mList.get(1);
                GlideImageLoader.loadImageCircle(this,bookRankBean_1st.getFaceUrl(),fg_me_userpic_1st,R.drawable.me_head);
                tv_username_1st.setText("" + bookRankBean_1st.getUserName());
                tv_mun_1st.setText("" + bookRankBean_1st.getListenMi());
                tv_grank_1st.setText("" + bookRankBean_1st.getUserGrade());
            }
            //第二名用户的信息
            if (mList.size()>=3){
                BookRankBean bookRankBean_2nd = mList.get(2);
                GlideImageLoader.loadImageCircle(this,bookRankBean_2nd.getFaceUrl(),fg_me_userpic_2nd,R.drawable.me_head);
                tv_username_2nd.setText("" + bookRankBean_2nd.getUserName());
                tv_mun_2nd.setText("" + bookRankBean_2nd.getListenMi());
                tv_grank_2nd.setText("" + bookRankBean_2nd.getUserGrade());
            }

            //第三名用户的信息
            if (mList.size()>=4){
                BookRankBean bookRankBean_3rd = mList.get(3);
                GlideImageLoader.loadImageCircle(this,bookRankBean_3rd.getFaceUrl(),fg_me_userpic_3rd,R.drawable.me_head);
                tv_username_3rd.setText("" + bookRankBean_3rd.getUserName());
                tv_mun_3rd.setText("" + bookRankBean_3rd.getListenMi());
                tv_grank_3rd.setText("" + bookRankBean_3rd.getUserGrade());

            }

        }
    }

    @Override
    protected void userHandleMessage(Message msg) {

    }
    private void getData() {
        Map<String, String> params = new HashMap<>();
        // Passes handle rather than the base handler, so results skip userHandleMessage. 17 and 20
        // are the success and failure codes matched there.
        OkHttpUtils.getInstance().commonHttpRequestForResponseResult(this, "/user/user-rank", params, handle, 17, 20);

    }
}
