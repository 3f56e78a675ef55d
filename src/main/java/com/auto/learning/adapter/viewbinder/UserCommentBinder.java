/*
 * Lists comments as rows, each with the comment text and a block for the book it belongs to. The
 * constructor's commentType decides, for the whole binder, whether rows also show a reply header
 * with the commenter's name, time and avatar. Tapping the book block builds a minimal BookModel
 * from the comment and hands it to JumpUtil.
 */
package com.auto.learning.adapter.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.auto.learning.R;
import com.auto.learning.adapter.viewholder.BaseViewHolder;
import com.auto.learning.net.model.BookModel;
import com.auto.learning.net.model.CommentModel;
import com.auto.learning.utils.GlideUtil;
import com.auto.learning.utils.JumpUtil;
import com.auto.learning.widget.FontTextView;

import butterknife.BindView;
import me.drakeet.multitype.ItemViewBinder;

public class UserCommentBinder extends ItemViewBinder<CommentModel, UserCommentBinder.Holder> {

    /**
     * A value of 1 hides the reply header, and any other value shows it. The only constructor
     * always overwrites this initializer.
     */
    private int commentType = 1;

    public UserCommentBinder(int commentType) {
        this.commentType = commentType;
    }

    @Override
    protected Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.item_user_comment, viewGroup, false);
        return new Holder(view);
    }

    @Override
    protected void onBindViewHolder(Holder holder, CommentModel item) {
        holder.setData(item);
    }

    public class Holder extends BaseViewHolder<CommentModel> {

        public Holder(View itemView) {
            super(itemView);
        }

        @BindView(R.id.ly_replay_container)
        LinearLayout ly_replay_container;

        @BindView(R.id.img_head)
        ImageView img_head;

        @BindView(R.id.tv_replay_name)
        FontTextView tv_replay_name;

        @BindView(R.id.tv_replay_time)
        FontTextView tv_replay_time;

        @BindView(R.id.rl_book_container)
        RelativeLayout rl_book_container;

        @BindView(R.id.tv_content)
        FontTextView tv_content;

        @BindView(R.id.img_book_face)
        ImageView img_book_face;

        @BindView(R.id.tv_book_name)
        FontTextView tv_book_name;


        @BindView(R.id.tv_book_name1)
        FontTextView tv_book_name1;

        @BindView(R.id.tv_author)
        FontTextView tv_author;

        @Override
        public void setData(final CommentModel item) {
            // The reply header's texts and avatar are filled only when the header is shown. With
            // commentType 1 they keep whatever the layout holds.
            if (commentType == 1) {
                ly_replay_container.setVisibility(View.GONE);
            } else {
                ly_replay_container.setVisibility(View.VISIBLE);
                // The name is joined to the replay_you text with no separator added here.
                tv_replay_name.setText(item.getName() + getContext().getResources().getString(R.string.replay_you));
                tv_replay_time.setText(item.getCreateTime());
                GlideUtil.loadCircleImage(getContext(), item.getFace(), img_head);
            }
            tv_content.setText(item.getComment());
            tv_book_name.setText(item.getBookName());
            tv_book_name1.setText(item.getBookName());
            // Always joins nation and author with " | ", for example "UK | Smith".
            tv_author.setText(item.getNationName() + " | " + item.getAuthor());
            GlideUtil.loadImage(getContext(), item.getBookImg(), img_book_face);
            rl_book_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only id, image and name are copied into the new BookModel. Its other fields
                    // keep their defaults when JumpUtil receives it.
                    BookModel bookModel = new BookModel();
                    bookModel.setBookId(item.getBookId());
                    bookModel.setFaceImgPlay(item.getFace());
                    bookModel.setBookName(item.getBookName());
                    JumpUtil.BookClick(getContext(), bookModel);
                }
            });
        }
    }
}
