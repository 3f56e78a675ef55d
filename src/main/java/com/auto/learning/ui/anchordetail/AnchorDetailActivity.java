/*
 * Screen that shows one anchor's profile header above a paged list of that anchor's books, with
 * pull-to-refresh, load-more, follow and share. StartActivity opens it and puts the AnchorModel
 * into the intent, and initView reads the model back, builds the header and the list, gives the
 * anchor id to the presenter and starts a refresh. The presenter answers through the View
 * callbacks. showAnchorInfo redraws the header, clearData and addData rebuild the items list,
 * noMoreData and showError stop the loading indicators, and collectOrCancelAnchorSuccess updates
 * the follow button.
 */
package com.auto.learning.ui.anchordetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.auto.learning.R;
import com.auto.learning.adapter.viewbinder.CommonHozBookBinder;
import com.auto.learning.mvp.MVPBaseActivity;
import com.auto.learning.net.model.AnchorModel;
import com.auto.learning.net.model.BookModel;
import com.auto.learning.net.retrofit.UIException;
import com.auto.learning.utils.GlideUtil;
import com.auto.learning.widget.CollectButtonView;
import com.auto.learning.widget.FontTextView;
import com.auto.learning.widget.ShareDialog;
import com.auto.learning.widget.recycle.WrapRecyclerView;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class AnchorDetailActivity extends MVPBaseActivity<AnchorDetailContract.View, AnchorDetailPresenter> implements AnchorDetailContract.View {

    /**
     * Both views are assigned by AnchorDetailActivity_ViewBinding, not by this class.
     */
    WrapRecyclerView recyclerView;
    SwipeRefreshLayout swipe_refresh;

    private static final String ANCHOR_MODEL = "ANCHOR_MODEL";

    private MultiTypeAdapter adapter;
    private Items items = new Items();

    private FontTextView tv_des;
    private ImageView img_head;
    private FontTextView tv_name;
    private FontTextView tv_book_count;
    private FontTextView tv_collect_count;
    private CollectButtonView collect_button;
    private AnchorModel anchorModel;


    public static void StartActivity(Context mContext, AnchorModel anchorModel) {
        Intent intent = new Intent(mContext, AnchorDetailActivity.class);
        intent.putExtra(ANCHOR_MODEL, anchorModel);
        mContext.startActivity(intent);
    }

    @Override
    protected AnchorDetailPresenter createPresenter() {
        return new AnchorDetailPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The extra may be absent, and a null model skips the loading step below, which leaves the
        // header and the list empty.
        anchorModel = (AnchorModel) getIntent().getSerializableExtra(ANCHOR_MODEL);
        showShareItem();
        // The header is inflated without a parent and then attached through addHeaderView, so its
        // child views are looked up on this view rather than on the activity.
        final View view = LayoutInflater.from(this).inflate(R.layout.layout_anchor_info_head, null);
        swipe_refresh.setColorSchemeResources(R.color.def_text_green_color);
        swipe_refresh.setOnRefreshListener(onRefreshListener);
        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addHeaderView(view);
        tv_des = view.findViewById(R.id.tv_des);
        img_head = view.findViewById(R.id.img_head);
        tv_name = view.findViewById(R.id.tv_name);
        tv_book_count = view.findViewById(R.id.tv_book_count);
        tv_collect_count = view.findViewById(R.id.tv_collect_count);
        collect_button = view.findViewById(R.id.collect_button);

        adapter = new MultiTypeAdapter(items);
        adapter.register(BookModel.class, new CommonHozBookBinder());
        recyclerView.setAdapter(adapter);
        collect_button.setOnClickListener(onClickListener);

        // The cached model fills the header at once. The refresh is posted to the view's queue,
        // and it then fetches the server copy and the first page.
        if (anchorModel != null) {
            mPresenter.init(anchorModel.getId());
            initData(anchorModel);
            swipe_refresh.post(new Runnable() {
                @Override
                public void run() {
                    swipe_refresh.setRefreshing(true);
                    onRefreshListener.onRefresh();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every row each time the screen comes back to the front, so the rows show current
        // data.
        adapter.notifyDataSetChanged();
    }

    private void initData(AnchorModel anchorModel) {
        if (!TextUtils.isEmpty(anchorModel.getName())){
            setTitle(anchorModel.getName());
        }
        // Each count is appended to an empty string, so it reaches the format templates as a
        // String argument.
        String book_text = String.format(getResources().getString(R.string.anchor_play_book), anchorModel.getBookNum()+"");
        String collect_text = String.format(getResources().getString(R.string.anchor_collect_count), anchorModel.getFollowCount()+"");
        tv_book_count.setText(book_text);
        tv_collect_count.setText(collect_text);
        tv_name.setText(anchorModel.getName());
        tv_des.setText(anchorModel.getIntro());
        GlideUtil.loadCircleImage(this, anchorModel.getFace(), img_head);
        // An isFollow value of 2 means followed, and collectOrCancelAnchorSuccess writes either 2
        // or 1.
        collect_button.setCollected(anchorModel.getIsFollow() == 2);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The current follow state is passed, so an anchor with isFollow 2 is unfollowed and
            // any other value leads to a follow.
            if (anchorModel != null && checkLogin()){
                mPresenter.collectOrCancelAnchor(anchorModel.getId(), anchorModel.getIsFollow() == 2);
            }
        }
    };

    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Clearing the no-more flag lets load-more fire again after the list reached its end
            // earlier.
            recyclerView.setNoMoreDate(false);
            mPresenter.refreshData();
        }
    };

    private WrapRecyclerView.OnLoadMoreListener onLoadMoreListener = new WrapRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            mPresenter.loadMoreData();
        }
    };

    @Override
    public void addData(List<BookModel> books) {
        // Both indicators are stopped here, whichever one started the request.
        recyclerView.finshLoadMore(true);
        swipe_refresh.setRefreshing(false);
        items.addAll(books);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void clearData() {
        // No notify is needed here, because the presenter calls addData straight after and addData
        // notifies once for the new page.
        items.clear();
    }

    @Override
    public void noMoreData() {
        swipe_refresh.setRefreshing(false);
        recyclerView.setNoMoreDate(true);
    }

    @Override
    public void collectOrCancelAnchorSuccess(int anchorId, boolean isCollect) {
        collect_button.setCollected(isCollect);
        // Updating the field keeps the direction of the next click correct. After a follow,
        // isFollow becomes 2, so the next click unfollows.
        anchorModel.setIsFollow(isCollect ? 2 : 1);
    }

    @Override
    protected void onUserInfoChangeRefrshData() {
        // An account change runs the same refresh as the first load, which reloads the anchor info
        // and page 0.
        swipe_refresh.post(new Runnable() {
            @Override
            public void run() {
                swipe_refresh.setRefreshing(true);
                onRefreshListener.onRefresh();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_anchor_detail;
    }

    @Override
    public void showError(UIException ex) {
        super.showError(ex);
        // Both indicators are stopped, so a failed refresh or load-more does not leave a spinner
        // running.
        recyclerView.finshLoadMore(false);
        swipe_refresh.setRefreshing(false);
    }

    @Override
    public void showAnchorInfo(AnchorModel anchorModel) {
        // The server copy replaces the anchorModel field, so following and sharing use the same
        // state that the header shows.
        this.anchorModel = anchorModel;
        initData(anchorModel);

    }

    @Override
    public void rightClick() {
        super.rightClick();
        // Shares whichever model is current, and after a refresh that is the server copy.
        ShareDialog.shareAnchor(this, anchorModel);
    }
}
