/*
 * Renders the albums a user has listened to, using the same edit-mode selection scheme as the
 * single-book binder, with selection state kept in the binder and shared by every holder. Each row
 * shows a cover, a name and a summary of the volume count and ended status. In edit mode a tap
 * anywhere on the row toggles its checkbox; otherwise the tap goes to the album click listener.
 * setEditModel and selectAll change the shared state and redraw all rows through the adapter.
 */
package com.auto.learning.adapter.viewbinder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.auto.learning.R;
import com.auto.learning.adapter.interfaces.OnBookListClickListener;
import com.auto.learning.adapter.interfaces.OnItemCheckChangeListener;
import com.auto.learning.adapter.viewholder.BaseViewHolder;
import com.auto.learning.net.model.BookListModel;
import com.auto.learning.utils.GlideUtil;
import com.auto.learning.widget.FontTextView;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import me.drakeet.multitype.ItemViewBinder;

/**
 * 已听的专辑
 */
public class MyListenItemBookListBinder extends ItemViewBinder<BookListModel, MyListenItemBookListBinder.Holder> {
    /**
     * Holds the list given to setBookListModels, not a copy. selectAll copies from it and
     * isSelectedAllBook compares against its size.
     */
    private List<BookListModel> bookListModels = new ArrayList<>();
    private List<BookListModel> selectedBookLists = new ArrayList<>();
    private boolean isEditModel = false;
    /**
     * While true, each row that is bound adds its album to the selection, so rows scrolled into
     * view later are picked too.
     */
    private boolean isSelectAll = false;
    private OnBookListClickListener onBookListClickListener;
    private OnItemCheckChangeListener onCheckChangeListener;

    public void setOnBookListClickListener(OnBookListClickListener onBookListClickListener) {
        this.onBookListClickListener = onBookListClickListener;
    }

    public void setOnCheckChangeListener(OnItemCheckChangeListener onCheckChangeListener) {
        this.onCheckChangeListener = onCheckChangeListener;
    }

    public List<BookListModel> getSelectedBookLists() {
        return selectedBookLists;
    }

    public void setEditModel(boolean editModel) {
        isEditModel = editModel;
        if (!isEditModel) {
            selectedBookLists.clear();
            isSelectAll = false;
        }
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Returns the same live list as getSelectedBookLists.
     */
    public List<BookListModel> getSelectedBooks() {
        return selectedBookLists;
    }

    public void selectAll(boolean isAll) {
        this.isSelectAll = isAll;
        selectedBookLists.clear();
        if (this.isSelectAll) {
            selectedBookLists.addAll(bookListModels);
        }
        getAdapter().notifyDataSetChanged();
    }

    public void setBookListModels(List<BookListModel> bookListModels) {
        this.bookListModels = bookListModels;
    }

    public boolean isSelectedAllBook() {
        // Compares sizes only, so with no albums and nothing selected it reports true.
        return selectedBookLists.size() == bookListModels.size();
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_mylisten_booklist, parent, false);
        return new Holder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull MyListenItemBookListBinder.Holder holder, @NonNull BookListModel item) {
        holder.setData(item);
    }

    class Holder extends BaseViewHolder<BookListModel> {

        @BindView(R.id.img_head)
        ImageView img_head;
        @BindView(R.id.tv_total)
        FontTextView tv_total;
        @BindView(R.id.tv_name)
        FontTextView tv_name;
        @BindView(R.id.checkbox)
        CheckBox checkbox;

        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(BookListModel item) {
            String desc = "";
            // An isLast of 2 prefixes the ended label and a separator. For example, 12 volumes
            // that have ended give the ended label, then " | ", then 12 and the vol label.
            if (item.getIsLast()==2) {
                desc += getContext().getResources().getString(R.string.is_ended) + " | ";
            }
            if (item.getIsExtraCharge() == 1) {
                desc += item.getSumCount() + getContext().getResources().getString(R.string.vol);
            } else {
                desc += item.getSumCount() + getContext().getResources().getString(R.string.vol);
            }
            tv_name.setText(item.getName());
            tv_total.setText(desc);
            GlideUtil.loadImage(getContext(), item.getFaceImg(), img_head);
            checkbox.setVisibility(isEditModel ? View.VISIBLE : View.GONE);
            // The album is added only if absent, so rebinding during select-all leaves no
            // duplicates.
            if (isSelectAll) {
                if (!selectedBookLists.contains(item)) {
                    selectedBookLists.add(item);
                }
            }
            checkbox.setChecked(selectedBookLists.contains(item));
            checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedBookLists.contains(item)) {
                        // Removes the first album that is equal to this one.
                        selectedBookLists.remove(selectedBookLists.indexOf(item));
                        checkbox.setChecked(false);
                    } else {
                        selectedBookLists.add(item);
                        checkbox.setChecked(true);
                    }
                    // A manual toggle ends select-all mode, so the next bind does not re-add an
                    // album the user just unchecked. The listener is then told whether every album
                    // is now picked.
                    isSelectAll = false;
                    if (onCheckChangeListener != null) {
                        onCheckChangeListener.onCheckChanged(isSelectedAllBook());
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routing the tap through performClick keeps toggling and the check-change
                    // callback in the checkbox handler alone.
                    if (isEditModel) {
                        checkbox.performClick();
                    } else {
                        if (onBookListClickListener != null) {
                            onBookListClickListener.bookListClick(item);
                        }
                    }
                }
            });
        }
    }
}
