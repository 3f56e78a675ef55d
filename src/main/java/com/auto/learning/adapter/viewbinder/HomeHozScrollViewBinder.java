/*
 * Binds UIHomeHozScrollModel to a row holding a horizontal RecyclerView. Each Holder builds its
 * own MultiTypeAdapter once and registers one binder per item class, so every element of the
 * model's Items must be one of those six classes. setData then applies background and end padding,
 * swaps in the model's Items, redraws and scrolls back to the start. The nested BookBinder draws
 * plain BookModel entries with BookVerticalView.
 */
package com.auto.learning.adapter.viewbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.auto.learning.R;
import com.auto.learning.adapter.viewholder.BaseViewHolder;
import com.auto.learning.net.model.AnchorModel;
import com.auto.learning.net.model.BookModel;
import com.auto.learning.widget.BookVerticalView;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * A home row that scrolls sideways: books, FM columns, book lists, serials, courses or anchors,
 * each drawn by its home sub item binder; backColor (a colour resource) fills the row and
 * marginEnd leaves room after the last item.
 */
public class HomeHozScrollViewBinder extends ItemViewBinder<HomeHozScrollViewBinder.UIHomeHozScrollModel, HomeHozScrollViewBinder.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_home_hoz_scroll, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull UIHomeHozScrollModel item) {
        holder.setData(item);
    }

    public static class UIHomeHozScrollModel {
        /**
         * Starts empty and has no setter; callers fill the list that getItems returns.
         */
        private Items items = new Items();
        /**
         * A colour resource id, not an ARGB value, because it goes to setBackgroundResource. 0
         * means none and gives a transparent background.
         */
        private int backColor;
        /**
         * When true, the end padding matches the start padding; when false, it is 0.
         */
        private boolean marginEnd;

        public Items getItems() {
            return items;
        }

        public int getBackColor() {
            return backColor;
        }

        public void setBackColor(int backColor) {
            this.backColor = backColor;
        }

        public boolean isMarginEnd() {
            return marginEnd;
        }

        public void setMarginEnd(boolean marginEnd) {
            this.marginEnd = marginEnd;
        }
    }

    class Holder extends BaseViewHolder<UIHomeHozScrollModel> {
        RecyclerView recyclerView;
        /**
         * One adapter per holder, so nested lists of different rows never share items.
         */
        private MultiTypeAdapter adapter = new MultiTypeAdapter();

        Holder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerview);
            adapter.register(BookModel.class, new BookBinder());
            adapter.register(HomeSubItemFMBinder.UIHomeSubItemFMModel.class, new HomeSubItemFMBinder());
            adapter.register(HomeSubItemBookListBinder.UIHomeSubItemBookListModel.class, new HomeSubItemBookListBinder());
            adapter.register(HomeSubItemSerialBinder.UIHomeSubItemSerialModel.class, new HomeSubItemSerialBinder());
            adapter.register(HomeSubItemCourseBinder.UIHomeSubItemCourseModel.class, new HomeSubItemCourseBinder());
            // AnchorModel is registered as is, while the other sub items use wrapper models.
            adapter.register(AnchorModel.class, new HomeSubItemAnchorBinder());
            // false keeps the natural order, with the first item at the start.
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(adapter);
        }

        @Override
        public void setData(UIHomeHozScrollModel data) {
            itemView.setBackgroundResource(data.getBackColor() != 0 ? data.getBackColor() : R.color.transparent);
            // Copies the layout's left padding to the right side, e.g. 15px on the left gives 15px
            // on the right; otherwise 0, so the last item reaches the edge.
            int end = data.isMarginEnd() ? recyclerView.getPaddingLeft() : 0;
            recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), end, recyclerView.getPaddingBottom());
            adapter.setItems(data.getItems());
            // Redraws the whole nested list, since a recycled holder may still hold another row's
            // items.
            adapter.notifyDataSetChanged();
            // Goes back to the first item so a recycled row does not keep the scroll offset of the
            // row it showed before.
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * One book of a row: its cover card.
     */
    static class BookBinder extends ItemViewBinder<BookModel, BookBinder.BookHolder> {
        @NonNull
        @Override
        protected BookHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return new BookHolder(inflater.inflate(R.layout.item_home_book_vertical, parent, false));
        }

        @Override
        protected void onBindViewHolder(@NonNull BookHolder holder, @NonNull BookModel item) {
            holder.setData(item);
        }

        /**
         * Static, so it holds no reference to an enclosing binder and can be created on its own.
         */
        static class BookHolder extends BaseViewHolder<BookModel> {
            BookVerticalView bookview;

            BookHolder(View itemView) {
                super(itemView);
                bookview = itemView.findViewById(R.id.bookview);
            }

            @Override
            public void setData(BookModel data) {
                bookview.setData(data);
            }
        }
    }
}
