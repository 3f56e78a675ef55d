/*
 * Renders the books a user has listened to, with an edit mode in which each row shows a checkbox
 * for picking books. Selection state lives in the binder and is shared by every holder.
 * setEditModel and selectAll change that state and redraw all rows, while each row's checkbox
 * toggles one book and reports whether all books are now picked. Outside edit mode, a tap on the
 * book view goes to the book click listener.
 */
package com.auto.learning.adapter.viewbinder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.auto.learning.R;
import com.auto.learning.adapter.interfaces.OnBookClickListener;
import com.auto.learning.adapter.interfaces.OnItemCheckChangeListener;
import com.auto.learning.adapter.viewholder.BaseViewHolder;
import com.auto.learning.net.model.BookModel;
import com.auto.learning.widget.BookSimpleView;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import me.drakeet.multitype.ItemViewBinder;

/**
 * 已听的单本
 */
public class MyListenItemBookBinder extends ItemViewBinder<BookModel, MyListenItemBookBinder.Holder> {

    private boolean isEditModel = false;
    /**
     * Selected books are matched by equals, both when a row is checked and when a book is removed.
     */
    private List<BookModel> selectedBooks = new ArrayList<>();
    /**
     * Holds the list passed to setBookModels, not a copy. selectAll copies from it and
     * isSelectedAllBook compares against its size, so it must be set before either is used.
     */
    private List<BookModel> bookModels = new ArrayList<>();
    /**
     * While true, every row that is bound adds its book to the selection, so rows not yet drawn
     * are still picked when they appear.
     */
    private boolean isSelectAll = false;
    private OnBookClickListener onBookClickListener;
    private OnItemCheckChangeListener onCheckChangeListener;

    public void setEditModel(boolean editModel) {
        isEditModel = editModel;
        // Leaving edit mode drops the whole selection, so entering it again starts with nothing
        // picked.
        if (!isEditModel) {
            selectedBooks.clear();
            isSelectAll = false;
        }
        getAdapter().notifyDataSetChanged();
    }

    public void setOnBookClickListener(OnBookClickListener onBookClickListener) {
        this.onBookClickListener = onBookClickListener;
    }

    public void setOnCheckChangeListener(OnItemCheckChangeListener onCheckChangeListener) {
        this.onCheckChangeListener = onCheckChangeListener;
    }

    /**
     * Returns the live list, so later selection changes show through it.
     */
    public List<BookModel> getSelectedBooks() {
        return selectedBooks;
    }

    public void selectAll(boolean isAll) {
        this.isSelectAll = isAll;
        selectedBooks.clear();
        if (this.isSelectAll) {
            selectedBooks.addAll(bookModels);
        }
        getAdapter().notifyDataSetChanged();
    }

    public boolean isSelectedAllBook() {
        // Compares sizes only, so two empty lists count as all selected.
        return selectedBooks.size() == bookModels.size();
    }

    public void setBookModels(List<BookModel> bookModels) {
        this.bookModels = bookModels;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_mylisten_book, parent, false);
        return new Holder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull BookModel item) {
        holder.setData(item);
    }

    class Holder extends BaseViewHolder<BookModel> {

        @BindView(R.id.bookview)
        BookSimpleView bookview;
        @BindView(R.id.checkbox)
        CheckBox checkbox;

        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(BookModel bookModel) {
            bookview.setData(bookModel);
            checkbox.setVisibility(isEditModel ? View.VISIBLE : View.GONE);
            // The book is added only if absent, so rebinding the same row during select-all does
            // not duplicate it.
            if (isSelectAll) {
                if (!selectedBooks.contains(bookModel)) {
                    selectedBooks.add(bookModel);
                }
            }
            checkbox.setChecked(selectedBooks.contains(bookModel));
            checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedBooks.contains(bookModel)) {
                        selectedBooks.remove(selectedBooks.indexOf(bookModel));
                        checkbox.setChecked(false);
                    } else {
                        selectedBooks.add(bookModel);
                        checkbox.setChecked(true);
                    }
                    // Any manual toggle ends select-all mode; otherwise the next bind would re-add
                    // a book the user just unchecked.
                    isSelectAll = false;
                    if (onCheckChangeListener != null) {
                        onCheckChangeListener.onCheckChanged(isSelectedAllBook());
                    }
                }
            });
            bookview.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true on ACTION_DOWN claims the gesture so that the matching
                    // ACTION_UP reaches this listener. With edit mode off and no listener set,
                    // returning false leaves the touch to BookSimpleView itself.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (isEditModel) {
                            return true;
                        }
                        if (onBookClickListener != null) {
                            return true;
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (isEditModel) {
                            // In edit mode a tap on the book toggles its checkbox through the
                            // checkbox's own click handler, so selection changes and the
                            // check-change callback are handled in one place.
                            checkbox.performClick();
                            return true;
                        }
                        if (onBookClickListener != null) {
                            onBookClickListener.bookClick(bookModel);
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
    }
}
