/*
 * Dialog showing a four-column grid of HistoryBookSetsModel entries, placed under an anchor view.
 * A tap reports the entry's key to the listener, moves the binder's selection to the tapped
 * position, refreshes the grid and dismisses the dialog. The list and the listener are set from
 * outside, and initView wires them into a MultiTypeAdapter when the dialog is created.
 */
package com.auto.learning.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.auto.learning.R;
import com.auto.learning.adapter.viewbinder.HistorySetItemBinder;
import com.auto.learning.adapter.viewbinder.MultiTypeAdapter;
import com.auto.learning.net.model.HistoryBookSetsModel;

import java.util.ArrayList;
import java.util.List;

public class HistorySetsDialog extends Dialog {

    private OnHistorySetClickListener onHistorySetClickListener;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private MultiTypeAdapter adapter;
    private List<HistoryBookSetsModel> setsModels = new ArrayList<>();
    private HistorySetItemBinder setItemBinder;
    /**
     * Anchor view whose bottom edge sets the dialog's vertical offset.
     */
    private View parentView;

    public HistorySetsDialog(Context context, View parentView) {
        super(context,R.style.TransParentDialog);
        this.parentView=parentView;
    }

    public void setOnHistorySetClickListener(OnHistorySetClickListener onHistorySetClickListener) {
        this.onHistorySetClickListener = onHistorySetClickListener;
    }

    /**
     * The adapter is built from the list held when onCreate runs, while taps read this field at
     * tap time, so set the list before the dialog is first shown.
     */
    public void setSetsModels(List<HistoryBookSetsModel> setsModels) {
        this.setsModels = setsModels;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_history_sets);
        initView();
    }

    private void initView() {
        ButterKnife.bind(this);
        WindowManager.LayoutParams attrib = getWindow().getAttributes();
        // With TOP gravity, y is an offset from the top, so the dialog starts at the anchor's
        // bottom; getBottom is measured in the anchor parent's coordinates.
        attrib.y = parentView.getBottom();
        //设置位居顶部
        attrib.gravity = Gravity.TOP;
        attrib.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attrib.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Dropping the decor view's padding lets the grid span the whole MATCH_PARENT width.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(attrib);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        recyclerview.setLayoutManager(gridLayoutManager);
        adapter = new MultiTypeAdapter(setsModels);
        setItemBinder = new HistorySetItemBinder();
        adapter.register(HistoryBookSetsModel.class, setItemBinder);
        adapter.setOnItemClickListener(new MultiTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                if (onHistorySetClickListener != null) {
                    // The listener receives the model's key, not the grid position.
                    onHistorySetClickListener.onSetClick(setsModels.get(position).getKey());
                }
                if (setItemBinder.getSelectIndex() != position) {
                    setItemBinder.setSelectIndex(position);
                }
                // A full refresh redraws both the previously selected cell and the new one.
                adapter.notifyDataSetChanged();
                dismiss();
            }
        });
        recyclerview.setAdapter(adapter);
    }

    public interface OnHistorySetClickListener {
        void onSetClick(int key);
    }
}
