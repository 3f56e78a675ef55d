/*
 * Shows home links as a five-column grid. initView inflates the layout, binds the RecyclerView,
 * and connects it to a MultiTypeAdapter that renders HomeLinkModel through HomeLinkBinder. The
 * adapter is built over the same linkModelList the view keeps. So setData swaps that list's
 * contents in place and tells the adapter to redraw.
 */
package com.auto.learning.widget.homelink;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.auto.learning.R;
import com.auto.learning.net.model.HomeLinkModel;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class HomeLinkView extends FrameLayout {

    private View mView;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    private MultiTypeAdapter adapter;
    private List<HomeLinkModel> linkModelList = new ArrayList<>();

    public HomeLinkView(@NonNull Context context) {
        super(context);
        initView(context);

    }

    public HomeLinkView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public HomeLinkView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mView = LayoutInflater.from(context).inflate(R.layout.view_home_link, this, true);
        ButterKnife.bind(this, mView);

        // Five columns, so every five links form one row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
        recyclerView.setLayoutManager(gridLayoutManager);

        // The adapter holds this exact list instance, which is why setData clears and refills it
        // instead of assigning a new list.
        adapter = new MultiTypeAdapter(linkModelList);
        adapter.register(HomeLinkModel.class, new HomeLinkBinder());
        recyclerView.setAdapter(adapter);

    }

    public void setData(List<HomeLinkModel> list) {
        // list must be non-null, since addAll reads it; an empty list clears the grid.
        linkModelList.clear();
        linkModelList.addAll(list);
        // The whole data set is replaced, so a full refresh is used rather than per-item
        // notifications.
        adapter.notifyDataSetChanged();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }
}
