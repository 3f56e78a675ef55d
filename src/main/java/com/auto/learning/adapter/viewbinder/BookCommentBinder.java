/*
 * Renders one comment in a MultiType list: avatar, name with creation time, text, favour count and
 * icon, plus a nested list of its replies. Holder.setData does all the work on each bind, building
 * a fresh adapter with a BookReplayBinder for the replies. It also installs click listeners that
 * capture the bound comment. Clicks on the comment, its favour area and its replies are forwarded
 * to the OnCommentClickListener given to the constructor, with a null reply when the click
 * concerns the comment itself. Expanding hidden replies sets the comment's open flag and asks the
 * adapter to rebind that row.
 */
package com.auto.learning.adapter.viewbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.auto.learning.R;
import com.auto.learning.adapter.viewholder.BaseViewHolder;
import com.auto.learning.net.model.CommentModel;
import com.auto.learning.net.model.ReplyModel;
import com.auto.learning.ui.play.PlayReviewModel;
import com.auto.learning.utils.GlideUtil;
import com.auto.learning.widget.FontTextView;
import com.auto.learning.widget.recycle.WrapRecyclerView;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public class BookCommentBinder extends ItemViewBinder<CommentModel, BookCommentBinder.Holder> {


    /**
     * Every callback receives the comment; the reply argument is null when the action targets the
     * comment rather than one of its replies.
     */
    public interface OnCommentClickListener {
        void onDeleteClick(CommentModel commentModel, ReplyModel replyModel);

        void onFavorClick(CommentModel commentModel, ReplyModel replyModel);

        void onReplayClick(CommentModel commentModel, ReplyModel replyModel);
    }

    /**
     * May be null; each forward checks it first, so with a null listener the clicks do nothing.
     */
    private OnCommentClickListener onCommentClickListener;

    public BookCommentBinder(OnCommentClickListener listener) {
        this.onCommentClickListener = listener;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View root = inflater.inflate(R.layout.item_book_comment, parent, false);
        return new Holder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull CommentModel item) {
        holder.setData(item);
    }

    /**
     * The view fields are the ones assigned by BookCommentBinder$Holder_ViewBinding.
     */
    public class Holder extends BaseViewHolder<CommentModel> {
        ImageView img_head;
        FontTextView tv_name;
        FontTextView tv_comment;
        LinearLayout ly_favour;
        LinearLayout root_ly_content;
        WrapRecyclerView recyclerView;
        FontTextView tv_favour_count;
        ImageView img_favour;
        LinearLayout ly_show_more;
        FontTextView tv_show_more;

        public Holder(View itemView) {
            super(itemView);
        }

        /**
         * Sets every view from item on each call because holders are recycled. Visibilities and
         * listeners are set in both branches, so nothing is left over from the previously bound
         * comment.
         */
        @Override
        public void setData(final CommentModel item) {
            GlideUtil.loadCircleImage(getContext(), item.getFace(), img_head, R.drawable.ic_def_comment_head);
            // Name and time are joined by a middle dot with two spaces on each side.
            tv_name.setText(item.getName()+"  ·  "+item.getCreateTime());
            // A null or empty reply list takes the else branch, which hides both the nested list
            // and the expand bar.
            if (item.getReplyList() != null && item.getReplyList().size() > 0) {
                MultiTypeAdapter mAdapter = new MultiTypeAdapter();
                // Collapsed comments show only the first three replies
                if (!item.isOpen() && item.getReplyList().size() > 3) {
                    ly_show_more.setVisibility(View.VISIBLE);
                    // With 5 replies and the comment collapsed, the nested list gets replies 0 to
                    // 2 and the label carries 5 - 3 = 2. With exactly 3 replies, or once the
                    // comment is open, the else branch shows them all.
                    mAdapter.setItems(item.getReplyList().subList(0, 3));
                    tv_show_more.setText("展开" + (item.getReplyList().size() - 3) + "条回复");
                } else {
                    ly_show_more.setVisibility(View.GONE);
                    mAdapter.setItems(item.getReplyList());
                }
                recyclerView.setVisibility(View.VISIBLE);
                // A new layout manager, adapter and reply binder are created on every bind,
                // replacing whatever the recycled RecyclerView held.
                LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(recyclerView.getContext());
                mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(mLinearLayoutManager);
                BookReplayBinder replyBinder = new BookReplayBinder();
                mAdapter.register(ReplyModel.class, replyBinder);
                // The reply callbacks capture this bind's item, so the outer listener learns which
                // comment the tapped reply belongs to.
                replyBinder.setOnReplayClickListener(new BookReplayBinder.OnReplayClickListener() {
                    @Override
                    public void onReplayClick(ReplyModel replyModel) {
                        if (onCommentClickListener != null) {
                            onCommentClickListener.onReplayClick(item, replyModel);
                        }
                    }

                    @Override
                    public void onDeleteClick(ReplyModel replyModel) {
                        if (onCommentClickListener != null) {
                            onCommentClickListener.onDeleteClick(item, replyModel);
                        }
                    }
                });
                recyclerView.setAdapter(mAdapter);
            } else {
                recyclerView.setVisibility(View.GONE);
                ly_show_more.setVisibility(View.GONE);
            }
            tv_comment.setText(item.getComment());
            // Both favour views are forced visible on every bind.
            tv_favour_count.setVisibility(View.VISIBLE);
            img_favour.setVisibility(View.VISIBLE);
            // Appending "" turns the count into text; passing an int straight to setText would be
            // read as a string resource id.
            tv_favour_count.setText(item.getFavourNum() + "");
            // An isFavour value of 2 selects the highlighted icon; any other value shows the
            // default one.
            img_favour.setImageResource(item.getIsFavour() == 2?R.drawable.ic_comment_favour_sel:R.drawable.ic_comment_favour_def);

            ly_show_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Changes the model itself, so the expanded state survives recycling. The
                    // rebind then takes the branch that shows every reply.
                    item.setOpen(true);
                    getAdapter().notifyItemChanged(getAdapterPosition());
                }
            });
            ly_favour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onCommentClickListener != null) {
                        // Favouring here always targets the comment, hence the null reply.
                        onCommentClickListener.onFavorClick(item,null);
                    }
                }
            });
            root_ly_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Own comments can be deleted, others can be replied to
                    if (item.getIsSelf() == 2) {
                        if (onCommentClickListener != null) {
                            onCommentClickListener.onDeleteClick(item,null);
                        }
                    } else {
                        if (onCommentClickListener != null) {
                            new PlayReviewModel();
                            onCommentClickListener.onReplayClick(item, null);
                        }
                    }
                }
            });
        }
    }

}
