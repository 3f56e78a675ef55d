/*
 * Draws the header bar of a book list, which switches between a title and an edit strip with
 * select-all, cancel and download controls. The binder keeps two flags, edit mode and select-all,
 * shared by every holder it creates. setData renders the views from them, and onclick both changes
 * them and updates the views in place. Taps are reported to the
 * DownLoadControlView.OnClickListener, while setSelectAll and setEditModel let outside code change
 * the flags and rebind the whole adapter.
 */
package com.auto.learning.adapter.viewbinder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.auto.learning.R;
import com.auto.learning.adapter.viewholder.BaseViewHolder;
import com.auto.learning.widget.DownLoadControlView;
import com.auto.learning.widget.FontTextView;

import me.drakeet.multitype.ItemViewBinder;

public class BookListDownLoadBinder extends ItemViewBinder<Integer, BookListDownLoadBinder.Holder> {

    private DownLoadControlView.OnClickListener onClickListener;
    /**
     * Both flags live on the binder, not the holder, so a rebind after recycling restores the
     * current mode instead of the layout defaults.
     */
    private boolean isSelectAll = false;
    private boolean isEditModel = false;

    public BookListDownLoadBinder(DownLoadControlView.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Must be called after the binder is registered with an adapter, since it rebinds every row
     * through getAdapter(). It does not notify onClickListener.
     */
    public void setSelectAll(boolean selectAll) {
        isSelectAll = selectAll;
        getAdapter().notifyDataSetChanged();
    }

    public void setEditModel(boolean editModel) {
        isEditModel = editModel;
        getAdapter().notifyDataSetChanged();
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_booklist_download_bar, parent, false);
        return new Holder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull Integer item) {
        // The Integer item is passed through, but setData renders only from the binder's flags.
        holder.setData(item);
    }

    class Holder extends BaseViewHolder<Integer> {
        RelativeLayout rl_check_container;
        FontTextView tv_title;
        CheckBox checkbox;
        FontTextView tv_select_all;
        FontTextView tv_cancel;
        FontTextView tv_download;

        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(Integer item) {
            // INVISIBLE rather than GONE keeps each view's space in the layout, so switching
            // between title and edit strip does not resize the bar.
            tv_title.setVisibility(isEditModel ? View.INVISIBLE : View.VISIBLE);
            rl_check_container.setVisibility(isEditModel ? View.VISIBLE : View.INVISIBLE);
            checkbox.setChecked(isSelectAll);
            // Picks cancel_select_all while isSelectAll is true, otherwise select_all.
            tv_select_all.setText(getContext().getResources().getString(isSelectAll ? R.string.cancel_select_all : R.string.select_all));
        }

        /**
         * Updates the views directly instead of through a rebind, so only this holder shows the
         * change right away; the flags are still stored for later binds.
         */
        public void onclick(View view) {
            switch (view.getId()) {
                case R.id.tv_title:
                    isEditModel = true;
                    tv_title.setVisibility(View.INVISIBLE);
                    rl_check_container.setVisibility(View.VISIBLE);
                    if (onClickListener != null) {
                        onClickListener.editModel(true);
                    }
                    break;
                case R.id.checkbox:
                // The checkbox and its label flip the same flag. The setChecked call then forces
                // the box to match the flag, even after the checkbox has toggled itself on the
                // tap.
                case R.id.tv_select_all:
                    isSelectAll = !isSelectAll;
                    checkbox.setChecked(isSelectAll);
                    tv_select_all.setText(getContext().getResources().getString(isSelectAll ? R.string.cancel_select_all : R.string.select_all));
                    if (onClickListener != null) {
                        onClickListener.selectAll(isSelectAll);
                    }
                    break;
                case R.id.tv_cancel:
                    tv_title.setVisibility(View.VISIBLE);
                    rl_check_container.setVisibility(View.INVISIBLE);
                    // Cancel also clears select-all, so edit mode starts again with nothing
                    // selected. The listener hears only editModel(false), with no separate
                    // selectAll(false).
                    isSelectAll = false;
                    isEditModel = false;
                    checkbox.setChecked(false);
                    tv_select_all.setText(getContext().getResources().getString(R.string.select_all));
                if (onClickListener != null) {
                    onClickListener.editModel(false);
                }
                    break;
                case R.id.tv_download_or_delet:
                    if (onClickListener != null) {
                        // The download tap passes no arguments; which items it covers is left to
                        // the listener.
                        onClickListener.downLoad();
                    }
                    break;
            }
        }
    }
}
