/*
 * Shows a whole list of AnchorTeamModel items as one row of an outer list, and that row scrolls
 * sideways. AnchorTeamListModel wraps the list so it can travel as a single outer item.
 * onBindViewHolder hands it to Holder.setData. setData gives the row's inner RecyclerView a
 * horizontal LinearLayoutManager and a new MultiTypeAdapter that draws each team with
 * BookSubItemAnchorTeamBinder.
 */
package com.auto.learning.adapter.viewbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.auto.learning.R;
import com.auto.learning.adapter.viewholder.BaseViewHolder;
import com.auto.learning.net.model.AnchorTeamModel;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public class BookAnchorTeamListBinder extends ItemViewBinder<BookAnchorTeamListBinder.AnchorTeamListModel, BookAnchorTeamListBinder.Holder> {
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_book_anchorteam_hozscoll, parent, false);
        return new Holder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull AnchorTeamListModel item) {
        holder.setData(item);
    }

    public static class AnchorTeamListModel{
        private   List<AnchorTeamModel> list;

        public List<AnchorTeamModel> getList() {
            // A null list comes back as a new empty list, so the inner adapter is never given
            // null; anything added to that empty list is not kept.
            return list == null?new ArrayList<>():list;
        }

        public void setList(List<AnchorTeamModel> list) {
            this.list = list;
        }
    }
    /**
     * Inner, not static, and holds only the nested RecyclerView.
     */
    class Holder extends BaseViewHolder<AnchorTeamListModel> {

        @BindView(R.id.recyclerview)
        RecyclerView recyclerview;

        public Holder(View itemView) {
            super(itemView);
        }
        @Override
        public void setData(AnchorTeamListModel data) {
            // A new layout manager and adapter are built on every bind, so a recycled row shows
            // only the teams of the model it was last bound to.
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerview.setLayoutManager(manager);

            MultiTypeAdapter listAdapter = new MultiTypeAdapter(data.getList());
            // AnchorTeamModel is the only type registered, so the list must hold nothing else.
            listAdapter.register(AnchorTeamModel.class, new BookSubItemAnchorTeamBinder());
            recyclerview.setAdapter(listAdapter);
        }
    }
}
