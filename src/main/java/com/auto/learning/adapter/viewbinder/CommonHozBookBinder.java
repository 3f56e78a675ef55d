/*
 * Renders BookModel rows in horizontal style and tracks which books are picked in an edit mode.
 * The binder owns the state that every holder shares: the selected list, the edit and select-all
 * flags, and the list that the selection is compared against. Holders read the flags when bound
 * and change the selection when a checkbox is tapped. setEditModel and selectAll change the flags
 * and call notifyDataSetChanged so every visible row rebinds. Both need the binder to be
 * registered with an adapter first, since they call getAdapter().
 */
package com.auto.learning.adapter.viewbinder;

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
import com.auto.learning.widget.BookHorizontalView;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import me.drakeet.multitype.ItemViewBinder;

/**
 * 通用水平书籍组件
 */
public class CommonHozBookBinder extends ItemViewBinder<BookModel, CommonHozBookBinder.Holder> {
    /**
     * Shared by all holders. getSelectedBooks hands out this same list, so callers see later
     * changes to it.
     */
    private List<BookModel> selectedBooks = new ArrayList<>();
    /**
     * Filled only by the list constructor, which keeps the caller's list itself. With the no-arg
     * constructor it stays empty, so selectAll(true) adds nothing until rows bind.
     */
    private List<BookModel> list = new ArrayList<>();

    private boolean isEditModel = false;
    private boolean isSelectAll = false;
    private boolean showPlayState = false;

    private OnItemCheckChangeListener onCheckChangeListener;
    private OnBookClickListener onBookClickListener;

    public CommonHozBookBinder() {
    }

    public CommonHozBookBinder(ArrayList<BookModel> items) {
        this.list = items;
    }

    public void setShowPlayState(boolean showPlayState) {
        this.showPlayState = showPlayState;
    }

    public void setOnBookClickListener(OnBookClickListener onBookClickListener) {
        this.onBookClickListener = onBookClickListener;
    }

    public void setOnCheckChangeListener(OnItemCheckChangeListener onCheckChangeListener) {
        this.onCheckChangeListener = onCheckChangeListener;
    }

    /**
     * Leaving edit mode drops the selection and the select-all flag. Entering edit mode keeps
     * whatever was selected before.
     */
    public void setEditModel(boolean editModel) {
        this.isEditModel = editModel;
        if (!isEditModel) {
            selectedBooks.clear();
            isSelectAll = false;
        }
        getAdapter().notifyDataSetChanged();
    }

    public List<BookModel> getSelectedBooks() {
        return selectedBooks;
    }

    public void selectAll(boolean selectAll) {
        isSelectAll = selectAll;
        selectedBooks.clear();
        if (isSelectAll) {
            selectedBooks.addAll(list);
        }
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Compares counts only: 3 of 3 selected gives true, and so does an empty list with nothing
     * selected.
     */
    public boolean isSelectedAllBook() {
        return selectedBooks.size() == list.size();
    }

    @Override
    protected Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_home_book_horizontal, parent, false);
        return new Holder(root);
    }

    @Override
    protected void onBindViewHolder(Holder holder, BookModel item) {
        holder.setData(item);
    }

    public class Holder extends BaseViewHolder<BookModel> {
        @BindView(R.id.bookview)
        BookHorizontalView bookview;
        @BindView(R.id.checkbox)
        CheckBox checkbox;

        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(BookModel bookModel) {
            bookview.setShowPlayState(showPlayState);
            bookview.setData(bookModel);
            checkbox.setVisibility(isEditModel ? View.VISIBLE : View.GONE);
            // While select-all is on, each row adds its book as it binds, if the book is absent.
            // The contains check relies on BookModel equality.
            if (isSelectAll && !selectedBooks.contains(bookModel)) {
                selectedBooks.add(bookModel);
            }
            checkbox.setChecked(selectedBooks.contains(bookModel));

            // Set anew on each bind so it acts on this row's book. A tap toggles the book in the
            // selection, turns select-all off and reports whether the counts now match; for
            // example, unchecking one of 3 reports false.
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
                    isSelectAll = false;
                    if (onCheckChangeListener != null) {
                        onCheckChangeListener.onCheckChanged(isSelectedAllBook());
                    }
                }
            });

            // Returning true on ACTION_DOWN, in edit mode or when a click listener is set, claims
            // the gesture so the later ACTION_UP reaches this listener. On UP, edit mode forwards
            // to the checkbox through performClick; otherwise bookClick fires. Returning false
            // leaves the event to the view.
            bookview.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        if (isEditModel) {
                            return true;
                        }
                        if (onBookClickListener != null) {
                            return true;
                        }
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        if (isEditModel) {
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
