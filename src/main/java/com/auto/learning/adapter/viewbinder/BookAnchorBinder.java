/*
 * Shows an AnchorModel as a row inflated from item_book_anchor, with a circular head image, the
 * name, the follower and book counts, and a collect button. onBindViewHolder passes each model to
 * Holder.setData. That method fills the views, sends head taps to JumpUtil.AnchorClick, and
 * reports collect-button taps, with the row's adapter position, to the listener passed to the
 * constructor. The binder keeps no follow state; the button shows only what the model held at the
 * last bind.
 */
package com.auto.learning.adapter.viewbinder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.auto.learning.R;
import com.auto.learning.adapter.viewholder.BaseViewHolder;
import com.auto.learning.net.model.AnchorModel;
import com.auto.learning.utils.GlideUtil;
import com.auto.learning.utils.JumpUtil;
import com.auto.learning.widget.CollectButtonView;
import com.auto.learning.widget.FontTextView;

import me.drakeet.multitype.ItemViewBinder;

public class BookAnchorBinder extends ItemViewBinder<AnchorModel, BookAnchorBinder.Holder> {
    /**
     * Receives collect-button taps; pos is read from the holder when the tap happens.
     */
    public interface OnCollectClickListener{
        void onClick(AnchorModel model, int pos);
    }
    /**
     * Null is allowed; collect taps are then ignored.
     */
    private OnCollectClickListener onCollectClickListener;
    public BookAnchorBinder(OnCollectClickListener onCollectClickListener){
        this.onCollectClickListener = onCollectClickListener;
    }
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_book_anchor, parent, false);
        return new Holder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull AnchorModel item) {
        holder.setData(item);
    }

    /**
     * Inner, not static, so the click handler can use the binder's listener field.
     */
    class Holder extends BaseViewHolder<AnchorModel> {
        @BindView(R.id.img_head)
        ImageView img_head;
        @BindView(R.id.tv_name)
        FontTextView tv_name;
        @BindView(R.id.tv_collect_count)
        FontTextView tv_collect_count;
        @BindView(R.id.tv_book_count)
        FontTextView tv_book_count;
        @BindView(R.id.collect_button)
        CollectButtonView collect_button;
        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(AnchorModel anchorModel) {
            GlideUtil.loadCircleImage(getContext(), anchorModel.getFace(),img_head);
            tv_name.setText(anchorModel.getName());
            // Both counts are concatenated onto "" first, so the format resources need a string
            // placeholder; a book count of 3 is formatted as "3".
            String format = getContext().getResources().getString(R.string.anchor_collect_count);
            String collect_count = String.format(format,  ""+anchorModel.getFollowCount());
            String format_book = getContext().getResources().getString(R.string.anchor_play_book);
            String book_count = String.format(format_book, ""+anchorModel.getBookNum());
            tv_book_count.setText(book_count);
            tv_collect_count.setText(collect_count);
            // The button is collected only for getIsFollow equal to 2; every other value draws it
            // as not collected.
            collect_button.setCollected(anchorModel.getIsFollow()==2);
            // Listeners are set afresh on each bind, so a reused row never acts on a model it
            // showed earlier.
            img_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtil.AnchorClick(getContext(),anchorModel);
                }
            });
            collect_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onCollectClickListener!=null){
                        // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the
                        // adapter is mid-update, and the listener receives it unchanged.
                        onCollectClickListener.onClick(anchorModel,getAdapterPosition());
                    }
                }
            });
        }
    }
}
