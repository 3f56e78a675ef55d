/*
 * Shows a home-page book ranking as one row with a tab for each ranking and a vertical list of
 * that ranking's books. setData drops rankings whose book list is null or empty, adds one tab per
 * kept ranking, and fills the list with the first kept ranking's books. Tab selection refills the
 * shared bookModels list and refreshes the adapter. The "show all" text passes the full,
 * unfiltered ranking list to JumpUtil.
 */
package com.auto.learning.adapter.viewbinder;

import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.auto.learning.R;
import com.auto.learning.adapter.viewholder.BaseViewHolder;
import com.auto.learning.net.model.BookModel;
import com.auto.learning.net.model.RankListModel;
import com.auto.learning.utils.JumpUtil;
import com.auto.learning.widget.FontTextView;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * @des 书籍排行（多tab的实现）
 */
public class HomeBookRankBinder extends ItemViewBinder<HomeBookRankBinder.UIHomeBookRankModel, HomeBookRankBinder.Holder> {
    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        View root = inflater.inflate(R.layout.item_home_bookrank, viewGroup, false);
        return new Holder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull UIHomeBookRankModel m) {
        holder.setData(m);
    }


    public static class UIHomeBookRankModel {
        private ArrayList<RankListModel> list;

        public UIHomeBookRankModel() {
            list = new ArrayList<>();
        }

        public ArrayList<RankListModel> getList() {
            return list;
        }

        public void setList(ArrayList<RankListModel> list) {
            this.list = list;
        }
    }


    /**
     * One holder per row view; it keeps the filtered rankings, the selected tab index and the list
     * that backs the inner adapter between binds.
     */
    public class Holder extends BaseViewHolder<UIHomeBookRankModel> {
        TabLayout tablayout;
        RecyclerView recyclerView;
        FontTextView tv_show_all;
        private MultiTypeAdapter adapter;
        /**
         * Backing list for the inner adapter; it is refilled in place, never replaced.
         */
        private List<BookModel> bookModels = new ArrayList<>();
        /**
         * Holds only the non-empty rankings, so a tab's position is also its index here; e.g.
         * rankings A, B(empty), C give tabs A and C, and tab 1 maps to C.
         */
        private ArrayList<RankListModel> list = new ArrayList<>();
        private int index = 0;


        public Holder(View itemView) {
            super(itemView);
        }


        @Override
        public void setData(UIHomeBookRankModel item) {
            // Holders are reused for other items, so tabs, filtered rankings, books and index are
            // reset before the new item is read.
            tablayout.removeAllTabs();
            list.clear();
            bookModels.clear();
            index = 0;
            for (RankListModel rankListModel : item.getList()) {
                if (rankListModel.getBookList() != null && rankListModel.getBookList().size() > 0) {
                    for (BookModel bookModel : rankListModel.getBookList()) {
                        // Each book gets its own ranking's full list as its play list, so playback
                        // can move through that ranking.
                        bookModel.setPlayListBooks(rankListModel.getBookList());
                    }
                    list.add(rankListModel);
                    tablayout.addTab(tablayout.newTab().setText(rankListModel.getName()));
                }
            }
            if (list != null && list.size() != 0) {
                // The tab strip selects its first added tab on its own; that happens before the
                // listener below exists, so the first ranking's books are loaded by hand here.
                bookModels.addAll(list.get(index).getBookList());
                tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // Reselecting the current position does not reload; only a change of
                        // position refills the list.
                        if (index != tab.getPosition()) {
                            index = tab.getPosition();
                            bookModels.clear();
                            bookModels.addAll(list.get(index).getBookList());
                            adapter.setItems(bookModels);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                    }
                });
                // Built after the listener, but the listener only runs on a later user tap, so
                // adapter is set by then.
                adapter = new MultiTypeAdapter(bookModels);
                adapter.register(BookModel.class, new HomeSubItemBookRankBinder());
                recyclerView.setAdapter(adapter);

                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);

                tv_show_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads item at click time and sends every ranking, including those
                        // dropped for having no books.
                        JumpUtil.BookRankClick(getContext(), item.getList());
                    }
                });
            }
        }
    }
}
