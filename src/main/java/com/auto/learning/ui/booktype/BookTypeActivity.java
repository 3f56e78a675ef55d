/*
 * Hosts a list of book types and, next to it, one BookTypeFragment per chosen type inside
 * rl_container. initView asks BookTypePresenter for the types. showBookType fills bookTypeModels,
 * picks the entry matching the HomeLinkModel given to StartActivity, and shows that entry's
 * fragment. Clicking a row either jumps through JumpUtil or switches fragments; the old fragment
 * is hidden rather than removed, so it stays added. The download bar ly_download appears while the
 * shown fragment is in edit mode, and its two buttons act on that fragment through downClick.
 */
package com.auto.learning.ui.booktype;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.auto.learning.R;
import com.auto.learning.adapter.viewbinder.BookTypeTitleBinder;
import com.auto.learning.event.EventEditChange;
import com.auto.learning.mvp.MVPBaseActivity;
import com.auto.learning.net.model.BookTypeModel;
import com.auto.learning.net.model.HomeLinkModel;
import com.auto.learning.utils.JumpUtil;

import java.util.ArrayList;

import com.auto.learning.adapter.viewbinder.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookTypeActivity extends MVPBaseActivity<BookTypeContract.View, BookTypePresenter> implements BookTypeContract.View {
    /**
     * Intent extra key under which StartActivity stores the HomeLinkModel that initView reads
     * back.
     */
    private static final String HOME_LINK_MODEL = "HOME_LINK_MODEL";
    RecyclerView recyclerView;
    RelativeLayout rl_container;
    LinearLayout ly_download;
    Button btn_cancel;
    Button btn_download;

    private HomeLinkModel homeLinkModel;
    private MultiTypeAdapter adapter;
    /**
     * Position of the highlighted type. It starts at 0, so the first type is chosen when the
     * HomeLinkModel matches nothing.
     */
    private int selectIndex = 0;
    /**
     * Index whose fragment is currently shown. It is -1 before the first switch, so the first hide
     * lookup for tag "booktype-1" finds nothing.
     */
    private int nowShowFragmentIndex = -1;
    private FragmentManager fragmentManager;
    private ArrayList<BookTypeModel> bookTypeModels = new ArrayList<>();

    /**
     * Fragment currently visible in rl_container and the target of the cancel and download
     * buttons. It is null until switchFragment first runs.
     */
    private BookTypeFragment showFragment;

    public static void StartActivity(Context context, HomeLinkModel homeLinkModel){
        Intent intent = new Intent(context,BookTypeActivity.class);
        intent.putExtra(HOME_LINK_MODEL,homeLinkModel);
        context.startActivity(intent);
    }

    @Override
    protected BookTypePresenter createPresenter() {
        return new BookTypePresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        homeLinkModel = (HomeLinkModel) getIntent().getSerializableExtra(HOME_LINK_MODEL);
        mPresenter.getBookType();
        // The adapter wraps bookTypeModels itself, so showBookType and the click handler only
        // change that list and call notifyDataSetChanged.
        adapter = new MultiTypeAdapter(bookTypeModels);
        adapter.register(BookTypeModel.class, new BookTypeTitleBinder());
        adapter.setOnItemClickListener(onItemClickListener);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_booktype;
    }

    private MultiTypeAdapter.OnItemClickListener onItemClickListener = new MultiTypeAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
            // Leaves edit mode first: clicking cancel ends the current fragment's edit and hides
            // the bar before another type may be shown.
            if(ly_download.getVisibility()==View.VISIBLE){
                btn_cancel.performClick();
            }
            // Types with isSplit 2 open through JumpUtil.HistoryClick instead of a fragment, and
            // the current selection stays as it is.
            if (bookTypeModels.get(position).getIsSplit() == 2) {
                JumpUtil.HistoryClick(BookTypeActivity.this, bookTypeModels.get(position).getTypeId());
                return;
            }
            // Clicking the row that is already selected does nothing. Otherwise only the clicked
            // model is flagged as selected; for example, clicking row 3 clears the flag on rows 0
            // to 2 and from 4 on.
            if (selectIndex != position) {
                selectIndex = position;
                for (int i = 0; i < bookTypeModels.size(); i++) {
                    bookTypeModels.get(i).setSelect(i == position);
                }
                adapter.notifyDataSetChanged();
                switchFragment(selectIndex);
                setTitle(bookTypeModels.get(selectIndex).getTypeName());
            }
        }
    };
    /**
     * Click handler for both bar buttons, wired through the view binding. Cancel ends edit mode
     * and hides the bar. Download asks the fragment to download its selected books and keeps the
     * bar visible only when downLoadAll returns true, which happens when nothing was selected.
     */
    public void downClick(View view){
        switch (view.getId()){
            case R.id.btn_cancel:
                if(showFragment!=null) {
                    showFragment.cancelEdit();
                }
                ly_download.setVisibility(View.GONE);
                break;
            case R.id.btn_download:
                if(showFragment!=null){
                    ly_download.setVisibility(showFragment.downLoadAll()?View.VISIBLE:View.GONE);
                }
                break;
        }
    }

    /**
     * Shows the fragment for position dex. It creates the fragment on first use under tag
     * "booktype" + dex and afterwards only shows it again. Fragments are found by tag, so tags
     * stay tied to list positions. The local showFragment hides the field of the same name until
     * it is stored at the end.
     */
    private void switchFragment(int dex) {
        if (nowShowFragmentIndex == dex) return;
        if(fragmentManager==null){
            fragmentManager = getSupportFragmentManager();
        }
        Fragment hideFragment = fragmentManager.findFragmentByTag("booktype" + nowShowFragmentIndex);
        if (hideFragment != null) {
            fragmentManager.beginTransaction().hide(hideFragment).commit();
        }
        Fragment showFragment = fragmentManager.findFragmentByTag("booktype" + dex);
        if (showFragment == null) {
            showFragment = BookTypeFragment.newInstance(bookTypeModels.get(dex));
            fragmentManager.beginTransaction().add(R.id.rl_container, showFragment, "booktype" + dex).commit();
        } else {
            fragmentManager.beginTransaction().show(showFragment).commit();
        }
        this.showFragment = (BookTypeFragment) showFragment;
        nowShowFragmentIndex = dex;
    }

    @Override
    public void showBookType(ArrayList<BookTypeModel> list) {
        bookTypeModels.clear();
        if (list == null || list.size() == 0) return;
        bookTypeModels.addAll(list);
        if(homeLinkModel!=null){
            for (int i=0;i<bookTypeModels.size();i++){
                // Ordinary types match on id alone. Entries with id -2 can repeat, so they must
                // also have the same list type. The loop does not break, so the last matching
                // entry wins.
                if(homeLinkModel.getId()!=-2&&homeLinkModel.getId()==bookTypeModels.get(i).getTypeId()){
                    selectIndex = i;
                }else if(homeLinkModel.getId()==-2&&homeLinkModel.getId()==bookTypeModels.get(i).getTypeId()&&homeLinkModel.getListType()==bookTypeModels.get(i).getListType()){
                    selectIndex = i;
                }
            }
        }
        // selectIndex is not reset here, so with no match it keeps its previous value, which is 0
        // on the first load.
        setTitle(bookTypeModels.get(selectIndex).getTypeName());
        bookTypeModels.get(selectIndex).setSelect(true);
        adapter.notifyDataSetChanged();
        // Scrolls so that a preselected type far down the list is visible.
        recyclerView.scrollToPosition(selectIndex);
        switchFragment(selectIndex);
    }
    /**
     * Receives EventEditChange on the main thread, such as the one posted by the fragment's
     * editModel callback, and shows the download bar only while editing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLogin(EventEditChange eventEditChange) {
        ly_download.setVisibility(eventEditChange.isEdit()?View.VISIBLE:View.GONE);
    }
}
