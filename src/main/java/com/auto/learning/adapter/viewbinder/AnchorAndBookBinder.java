/*
 * Reuses AnchorBinder's holder and row for a list of AnchorModel items and narrows its
 * two-argument follow callback to one argument. Binding calls the holder's setData directly. The
 * listener can be set or replaced at any time, because the wrapped callback reads the field on
 * each tap.
 */
package com.auto.learning.adapter.viewbinder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.auto.learning.net.model.AnchorModel;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Anchor row of the anchors' "show all" list: face, name, followers and books, as AnchorBinder
 * shows them; a tap on follow goes to the OnCollectClickListener.
 */
public class AnchorAndBookBinder extends ItemViewBinder<AnchorModel, AnchorBinder.Holder> {

    public interface OnCollectClickListener {
        void onClick(AnchorModel model);
    }

    private OnCollectClickListener onCollectClickListener;

    /**
     * The position AnchorBinder reports is dropped; with no listener set, a tap does nothing.
     */
    private final AnchorBinder anchorBinder = new AnchorBinder(new AnchorBinder.OnCollectClickListener() {
        @Override
        public void onClick(AnchorModel model, int pos) {
            if (onCollectClickListener != null) {
                onCollectClickListener.onClick(model);
            }
        }
    });

    public void setOnCollectClickListener(OnCollectClickListener onCollectClickListener) {
        this.onCollectClickListener = onCollectClickListener;
    }

    @NonNull
    @Override
    protected AnchorBinder.Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return anchorBinder.onCreateViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull AnchorBinder.Holder holder, @NonNull AnchorModel item) {
        holder.setData(item);
    }
}
