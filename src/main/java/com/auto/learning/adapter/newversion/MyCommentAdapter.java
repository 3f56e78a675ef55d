/*
 * Shows a list of the user's own comments on books, one row per CommentModel, each with the book
 * cover, book name, time, comment text, a favour count and a nested list of replies.
 * onCreateViewHolder finds the row's views once, and onBindViewHolder fills them and wires the
 * taps. Tapping the cover or book info opens PlayActivity. Tapping the row opens CommentActivity.
 * The shared handler is passed to every nested ReplyAdapter, and a message with what 1 and arg1
 * set to a row index opens CommentActivity for that row.
 */
package com.auto.learning.adapter.newversion;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.activity.newversion.PlayActivity;
import com.auto.learning.activity.newversion.comment.CommentActivity;
import com.auto.learning.net.model.CommentModel;
import com.auto.learning.image.GlideImageLoader;
import com.auto.learning.tools.TypefaceUtil;

import java.util.ArrayList;

public class MyCommentAdapter extends RecyclerView.Adapter<MyCommentAdapter.ItemViewHolder> {
    /**
     * Used to inflate rows, load images and start activities, so it must be able to start
     * activities.
     */
    private Context context;
    /**
     * Read by binding, by the click listeners and by the handler. Every index they use must still
     * be valid when it is read.
     */
    private ArrayList<CommentModel> list;

    public MyCommentAdapter(Context context, ArrayList<CommentModel> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.my_comment_list_adapter, null);
        ItemViewHolder itemViewHolder = new ItemViewHolder(view);
        itemViewHolder.recyclereplylist = (RecyclerView) view.findViewById(R.id.recycle_reply_list);
        // Each holder gets its own vertical layout manager once, so a rebind only has to swap the
        // nested adapter.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        itemViewHolder.recyclereplylist.setLayoutManager(linearLayoutManager);
        itemViewHolder.imagephbtop = (ImageView) view.findViewById(R.id.image_phb_top);
        itemViewHolder.tvcontent = (TextView) view.findViewById(R.id.tv_content);
        itemViewHolder.tvpublishtime = (TextView) view.findViewById(R.id.tv_publish_time);
        itemViewHolder.tvusername = (TextView) view.findViewById(R.id.tv_username);
        itemViewHolder.fgmeuserpic = (ImageView) view.findViewById(R.id.fg_me_userpic);
        itemViewHolder.viewtop = (View) view.findViewById(R.id.view_top);
        itemViewHolder.rel_zan = (RelativeLayout) view.findViewById(R.id.rel_zan);
        itemViewHolder.rel_book_info = (RelativeLayout) view.findViewById(R.id.rel_book_info);
        itemViewHolder.tv_zan_num = (TextView) view.findViewById(R.id.tv_zan_num);
        // Applies the app font to the whole row first. The book name then gets the medium weight
        // on top of it.
        TypefaceUtil.getInstance(context).replaceFont(view);
        TypefaceUtil.getInstance(context).setMediumTypeface(itemViewHolder.tvusername);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        final CommentModel bean = list.get(position);
        // The top spacer shows only above the first row. Because holders are recycled, the other
        // rows must hide it explicitly.
        if (position == 0) {
            holder.viewtop.setVisibility(View.VISIBLE);
        } else {
            holder.viewtop.setVisibility(View.GONE);
        }

        GlideImageLoader.loadImage(context, bean.getBookImg(),holder.fgmeuserpic);
        holder.tvusername.setText("" + bean.getBookName());
        holder.tvpublishtime.setText("" + bean.getCreateTime());
        holder.tvcontent.setText("" + bean.getComment());
        // The favour block shows only for a count above zero. For example, 3 shows "3", while 0
        // hides the whole block.
        if (bean.getFavourNum() > 0) {
            holder.rel_zan.setVisibility(View.VISIBLE);
            holder.tv_zan_num.setText("" + bean.getFavourNum());
        } else {
            holder.rel_zan.setVisibility(View.GONE);
        }

        // A null or empty reply list hides both the reply marker and the nested list.
        if (bean.getReplyList() != null && bean.getReplyList().size() > 0) {
            holder.imagephbtop.setVisibility(View.VISIBLE);
            holder.recyclereplylist.setVisibility(View.VISIBLE);
            // A new ReplyAdapter is built on each bind and is given this row's position along with
            // the handler, so messages it sends can name this row through arg1.
            ReplyAdapter replyAdapter = new ReplyAdapter(context, bean.getReplyList(),handler,position);
            holder.recyclereplylist.setAdapter(replyAdapter);
        } else {
            holder.imagephbtop.setVisibility(View.GONE);
            holder.recyclereplylist.setVisibility(View.GONE);
        }

        // Reads the list at the position captured when the row was bound, and passes the book id
        // and cover URL to PlayActivity.
        holder.rel_book_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PlayActivity.class);
                intent.putExtra("bookId", list.get(position).getBookId());
                intent.putExtra("imageFace", list.get(position).getBookImg());
                context.startActivity(intent);
            }
        });
        // The cover image leads to the same PlayActivity screen as the book info area, with the
        // same extras.
        holder.fgmeuserpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PlayActivity.class);
                intent.putExtra("bookId", list.get(position).getBookId());
                intent.putExtra("imageFace", list.get(position).getBookImg());
                context.startActivity(intent);
            }
        });
        // A tap anywhere else on the row opens the book's comment screen. The cover URL is sent
        // under both imgFace and imgFacePlay.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CommentActivity.class);
                intent.putExtra("imgFace", bean.getBookImg());
                intent.putExtra("imgFacePlay", bean.getBookImg());
                intent.putExtra("bookName", bean.getBookName());
                intent.putExtra("bookId", bean.getBookId());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Shared by all rows. It only reacts to what 1, and other message codes are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // arg1 is treated as an index into list, so it must be a current row position.
                    Intent intent = new Intent(context, CommentActivity.class);
                    intent.putExtra("imgFace", list.get(msg.arg1).getBookImg());
                    intent.putExtra("imgFacePlay", list.get(msg.arg1).getBookImg());
                    intent.putExtra("bookName", list.get(msg.arg1).getBookName());
                    intent.putExtra("bookId", list.get(msg.arg1).getBookId());
                    context.startActivity(intent);
                    break;
            }
        }
    };


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The fields are filled in onCreateViewHolder rather than in this constructor.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView imagephbtop;
        public ImageView fgmeuserpic;
        public RecyclerView recyclereplylist;
        public TextView tvcontent;
        public TextView tvpublishtime;
        public TextView tvusername;
        public View viewtop;
        public RelativeLayout rel_zan;
        public RelativeLayout rel_book_info;
        public TextView tv_zan_num;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
