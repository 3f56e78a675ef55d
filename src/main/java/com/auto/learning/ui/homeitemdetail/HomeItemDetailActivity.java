/*
 * Shows a paged, pull-to-refresh list for one home section, holding either books or anchors
 * depending on the HOME_MODEL_INDEX extra. Key 3 backs the adapter with anchorModels, and any
 * other key backs it with bookModels; both binders are registered either way. For VIP users the
 * book list gets an edit control, whose select-all and edit-mode toggles drive
 * CommonHozBookBinder. The download button passes the selected books to DownManger. Refresh,
 * load-more and follow actions go to the presenter, which answers through addBook, addAnchor,
 * clearData, noMoreData or collectOrCancelAnchorSuccess.
 */
package com.auto.learning.ui.homeitemdetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.auto.learning.R;
import com.auto.learning.adapter.interfaces.OnItemCheckChangeListener;
import com.auto.learning.adapter.viewbinder.AnchorAndBookBinder;
import com.auto.learning.adapter.viewbinder.CommonHozBookBinder;
import com.auto.learning.download.DownManger;
import com.auto.learning.mvp.MVPBaseActivity;
import com.auto.learning.net.model.AnchorModel;
import com.auto.learning.net.model.BookModel;
import com.auto.learning.net.retrofit.UIException;
import com.auto.learning.ui.loginAndbind.login.LoginActivity;
import com.auto.learning.utils.JumpUtil;
import com.auto.learning.utils.UserInfoManager;
import com.auto.learning.widget.EditControlView;
import com.auto.learning.widget.recycle.WrapRecyclerView;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import me.drakeet.multitype.MultiTypeAdapter;

public class HomeItemDetailActivity extends MVPBaseActivity<HomeItemDetailContract.View, HomeItemDetailPresenter> implements HomeItemDetailContract.View {
    @BindView(R.id.ly_download)
    LinearLayout ly_download;
    @BindView(R.id.btn_cancel)
    Button btn_cancel;
    @BindView(R.id.btn_download)
    Button btn_download;

    private MultiTypeAdapter adapter;
    /**
     * Intent extra keys written by StartActivity and read back in initView.
     */
    private static final String TITLE_NAME = "TITLE_NAME";
    private static final String HOME_MODEL_INDEX = "HOME_MODEL_INDEX";
    private static final String BOOK_TYPE = "BOOK_TYPE";

    /**
     * The name becomes the title, homeModelIndex picks the section and the list type, and both
     * index and bookType go to the presenter's init.
     */
    public static void StartActivity(Context context, String name, int homeModelIndex, int bookType) {
        Intent intent = new Intent(context, HomeItemDetailActivity.class);
        intent.putExtra(TITLE_NAME, name);
        intent.putExtra(HOME_MODEL_INDEX, homeModelIndex);
        intent.putExtra(BOOK_TYPE, bookType);
        context.startActivity(intent);
    }

    @BindView(R.id.recyclerview)
    WrapRecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipe_refresh;
    @BindView(R.id.view_edit)
    EditControlView view_edit;

    @Override
    protected HomeItemDetailPresenter createPresenter() {
        return new HomeItemDetailPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homeitem_deatil;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Missing extras default to 0.
        int key = getIntent().getIntExtra(HOME_MODEL_INDEX, 0);
        int type = getIntent().getIntExtra(BOOK_TYPE, 0);
        // Joining with "" turns a missing title into the text "null" instead of passing null to
        // setTitle.
        setTitle("" + getIntent().getStringExtra(TITLE_NAME));
        // A key of 0, including a missing extra, skips presenter init, but the refresh posted
        // below still calls refreshData.
        if (key != 0) {
            mPresenter.init(key, type);
        }
        // Key 3 is the anchor list; the edit control is set up only for the book list, and only if
        // the user is a VIP when the screen is created.
        if (key != 3) {
            adapter = new MultiTypeAdapter(bookModels);
            if (UserInfoManager.getInstance().isVip()) {
                view_edit.setVisibility(View.VISIBLE);
                view_edit.setOnClickListener(editOnClickListener);
            }

        } else {
            adapter = new MultiTypeAdapter(anchorModels);
        }

        swipe_refresh.setColorSchemeResources(R.color.def_text_green_color);
        swipe_refresh.setOnRefreshListener(onRefreshListener);
        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
        // The book binder is built whatever the key, because downClick and the edit listeners use
        // commonHozBookBinder directly; it is given bookModels.
        commonHozBookBinder = new CommonHozBookBinder(bookModels);
        commonHozBookBinder.setOnCheckChangeListener(onCheckChangeListener);
        adapter.register(BookModel.class, commonHozBookBinder);
        AnchorAndBookBinder anchorAndBookBinder = new AnchorAndBookBinder();
        anchorAndBookBinder.setOnCollectClickListener(onCollectClickListener);
        adapter.register(AnchorModel.class, anchorAndBookBinder);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The first load starts here: the post turns on the spinner after layout, then calls
        // onRefresh, which calls refreshData.
        swipe_refresh.post(new Runnable() {
            @Override
            public void run() {
                swipe_refresh.setRefreshing(true);
                onRefreshListener.onRefresh();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds rows on return without fetching again.
        adapter.notifyDataSetChanged();
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.btn_download, R.id.btn_cancel})
    public void downClick(View view) {
        switch (view.getId()) {
            case R.id.btn_download:
                // With nothing selected, nothing happens and edit mode stays on. Once a download
                // starts, edit mode is switched off in the control, the download bar and the
                // binder together, so all three stay in step.
                if (commonHozBookBinder.getSelectedBooks().size() > 0) {
                    DownManger.get().downLoadBooks(HomeItemDetailActivity.this, commonHozBookBinder.getSelectedBooks());
                    view_edit.setEditModel(false);
                    ly_download.setVisibility(View.GONE);
                    commonHozBookBinder.setEditModel(false);
                }

                break;

            case R.id.btn_cancel:
                // Cancel turns off the same three edit-mode states that a started download does.
                view_edit.setEditModel(false);
                ly_download.setVisibility(View.GONE);
                commonHozBookBinder.setEditModel(false);

                break;
        }
    }

    /**
     * Edit-control callbacks: editModel shows the download bar only while editing and passes the
     * mode on to the binder.
     */
    private EditControlView.OnClickListener editOnClickListener = new EditControlView.OnClickListener() {
        @Override
        public void selectAll(boolean selectAll) {
            commonHozBookBinder.selectAll(selectAll);
        }

        @Override
        public void editModel(boolean isEditModel) {
            if (isEditModel) {
                ly_download.setVisibility(View.VISIBLE);
            } else {
                ly_download.setVisibility(View.GONE);
            }
            commonHozBookBinder.setEditModel(isEditModel);
        }
    };

    private CommonHozBookBinder commonHozBookBinder;

    @Override
    public void addBook(List<BookModel> books) {
        // Same end-of-request handling as addAnchor; only the list that is appended to differs.
        recyclerView.finshLoadMore(true);
        swipe_refresh.setRefreshing(false);
        bookModels.addAll(books);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void addAnchor(List<AnchorModel> anchors) {
        recyclerView.finshLoadMore(true);
        swipe_refresh.setRefreshing(false);
        anchorModels.addAll(anchors);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onUserInfoChangeRefrshData() {
        super.onUserInfoChangeRefrshData();
        swipe_refresh.post(new Runnable() {
            @Override
            public void run() {
                swipe_refresh.setRefreshing(true);
                onRefreshListener.onRefresh();
            }
        });

    }

    /**
     * Both lists exist for the whole activity, but only the one given to the adapter in initView
     * is displayed.
     */
    private ArrayList<BookModel> bookModels = new ArrayList<>();
    private ArrayList<AnchorModel> anchorModels = new ArrayList<>();

    /**
     * Empties both lists; the adapter is not notified here, so the next add call redraws.
     */
    @Override
    public void clearData() {
        bookModels.clear();
        anchorModels.clear();
    }

    @Override
    public void noMoreData() {
        swipe_refresh.setRefreshing(false);
        // Passes true to setNoMoreDate; onRefresh passes false before the next first-page load.
        recyclerView.setNoMoreDate(true);
    }

    @Override
    public void collectOrCancelAnchorSuccess() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(UIException e) {
        super.showError(e);
        recyclerView.finshLoadMore(false);
        swipe_refresh.setRefreshing(false);
    }

    /**
     * Keeps the edit control's select-all state matching what the binder reports after each single
     * check change.
     */
    private OnItemCheckChangeListener onCheckChangeListener = new OnItemCheckChangeListener() {
        @Override
        public void onCheckChanged(boolean allCheck) {
            view_edit.setSelectAll(allCheck);
        }
    };

    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Clears the no-more flag before reloading from the first page.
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

    /**
     * A user who is not logged in is sent to login instead; a logged-in user's follow or unfollow
     * goes to the presenter.
     */
    private AnchorAndBookBinder.OnCollectClickListener onCollectClickListener = new AnchorAndBookBinder.OnCollectClickListener() {
        @Override
        public void onClick(AnchorModel model) {
            if (!UserInfoManager.getInstance().isLogined()) {
                JumpUtil.StartActivity(getContext(), LoginActivity.class);
            } else {
                mPresenter.followOrCancelAnchor(model);
            }
        }
    };

}
