/*
 * Shows a list of ImageCommentBean comments as RecyclerView rows, each with avatar, name, time,
 * text, favour and reply counts, and a nested vertical reply list backed by ReplyAdapter. The
 * adapter performs no comment actions itself. Each click is posted as a Message to the Handler
 * given to the constructor: what 9 for delete, 4 for favour, 12 for share and 20 for comment, with
 * the bean or its ids attached, so the owning screen must handle those codes. The list is kept by
 * reference and read live by getItemCount and onBindViewHolder, so the caller changes it and then
 * notifies the adapter.
 */
package com.auto.learning.adapter.newversion;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.bean.ImageCommentBean;
import com.auto.learning.image.GlideImageLoader;
import com.auto.learning.tools.TypefaceUtil;
import com.auto.learning.view.UserViewPopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CommentPageAdapter extends RecyclerView.Adapter<CommentPageAdapter.CommentViewHolder> {
    private Context context;
    private ArrayList<ImageCommentBean> list;
    /**
     * Target of every click Message built below; it must be non-null because each listener calls
     * obtainMessage on it.
     */
    private Handler handler;

    public CommentPageAdapter(Context context, ArrayList<ImageCommentBean> list, Handler handler) {
        this.context = context;
        this.list = list;
        this.handler = handler;
    }


    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the inflater does not apply the row root's layout_
        // attributes and RecyclerView supplies its own default layout params.
        View convertView = LayoutInflater.from(context).inflate(R.layout.comment_fragment_adapter, null);
        // The font is replaced once per created view, so recycled holders keep the custom typeface
        // without redoing it in onBindViewHolder.
        TypefaceUtil.getInstance(context).replaceFont(convertView);
        CommentViewHolder viewHolder = new CommentPageAdapter.CommentViewHolder(convertView);
        viewHolder.tv_publish_time = (TextView) convertView.findViewById(R.id.tv_publish_time);
        viewHolder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
        viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
        viewHolder.fg_me_userpic = (ImageView) convertView.findViewById(R.id.fg_me_userpic);
        viewHolder.tv_favour_num = (TextView) convertView.findViewById(R.id.tv_favour_num);
        viewHolder.tv_comment_delete = (TextView) convertView.findViewById(R.id.tv_comment_delete);
        viewHolder.tv_comment_num = (TextView) convertView.findViewById(R.id.tv_comment_num);
        viewHolder.rel_favour = (RelativeLayout) convertView.findViewById(R.id.rel_favour);
        viewHolder.rel_comment = (RelativeLayout) convertView.findViewById(R.id.rel_comment);
        viewHolder.image_fav = (ImageView) convertView.findViewById(R.id.image_fav);
        viewHolder.tv_comment_share = (TextView) convertView.findViewById(R.id.tv_comment_share);
        viewHolder.image_phb_top = (ImageView) convertView.findViewById(R.id.image_phb_top);
        viewHolder.image_comment_detail = (ImageView) convertView.findViewById(R.id.image_comment_detail);
        viewHolder.recycle_reply_list = (RecyclerView) convertView.findViewById(R.id.recycle_reply_list);
        // Each holder gets its own LinearLayoutManager, because one layout manager cannot be
        // attached to two RecyclerViews at once.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        viewHolder.recycle_reply_list.setLayoutManager(linearLayoutManager);
        viewHolder.rel_del = (RelativeLayout) convertView.findViewById(R.id.rel_del);
        viewHolder.rel_share = (RelativeLayout) convertView.findViewById(R.id.rel_share);
        viewHolder.view_top = convertView.findViewById(R.id.view_top);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final CommentViewHolder viewHolder, int position) {
        // The bean is final so the listeners set below act on the comment bound now; they are
        // re-set on every bind, so a recycled row never keeps the previous comment's listener.
        final ImageCommentBean bean = list.get(position);
        // Only the first row shows view_top; the else branch is needed because a holder last used
        // at position 0 can be rebound to a later position.
        if (position == 0) {
            viewHolder.view_top.setVisibility(View.VISIBLE);
        } else {
            viewHolder.view_top.setVisibility(View.GONE);
        }
        if (bean.getImgList() != null && bean.getImgList().size() > 0) {
            switch (bean.getImgList().size()) {
                default:
                    break;
            }
        }
        GlideImageLoader.loadImageCircle(context, bean.getFace(), viewHolder.fg_me_userpic, R.drawable.icon_unlogin);
        // Concatenating with "" turns each value into text, and a null shows as "null". If a
        // getter returns an int, passing it straight to setText would select setText(int), which
        // looks the number up as a string resource id.
        viewHolder.tv_content.setText("" + bean.getComment());
        viewHolder.tv_publish_time.setText("" + bean.getCreateTime());
        viewHolder.tv_username.setText("" + bean.getName());
        viewHolder.tv_favour_num.setText("" + bean.getFavourNum());
        // This reply count is overwritten further down, with the reply list size or with "0".
        viewHolder.tv_comment_num.setText("" + bean.getReplyNum());
        // isSelf == 2 shows the rel_del delete area; any other value hides it. tv_comment_delete
        // is hidden in both branches.
        if (bean.getIsSelf() == 2) {
            viewHolder.tv_comment_delete.setVisibility(View.GONE);
            viewHolder.rel_del.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_comment_delete.setVisibility(View.GONE);
            viewHolder.rel_del.setVisibility(View.GONE);
        }
        // isFavour == 2 selects the green thumb and green count colour, and every other value
        // selects gray. Both branches set both views so a recycled row never keeps the other
        // state.
        if (bean.getIsFavour() == 2) {
            viewHolder.image_fav.setImageResource(R.drawable.pinlun_zan_green);
            viewHolder.tv_favour_num.setTextColor(context.getResources().getColor(R.color.main_green_color));
        } else {
            viewHolder.image_fav.setImageResource(R.drawable.pinlun_zan_gray);
            viewHolder.tv_favour_num.setTextColor(context.getResources().getColor(R.color.text_comment_little_color));
        }
        viewHolder.tv_comment_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // obtainMessage(what, arg1, arg2) takes ints, so getBookId() and getId() must
                // yield ints: arg1 is the book id and arg2 the comment id. rel_del sends the same
                // message.
                handler.obtainMessage(9, bean.getBookId(), bean.getId()).sendToTarget();
            }
        });

        viewHolder.rel_favour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current isFavour is sent, not a flipped value. The adapter changes neither
                // the bean nor the icon, so the row shows a new state only after the data is
                // changed and the row is rebound.
                Map<String, Object> map = new HashMap<>();
                map.put("commentId", bean.getId());
                map.put("bookId", bean.getBookId());
                map.put("isFavour", bean.getIsFavour());
                handler.obtainMessage(4, map).sendToTarget();
            }
        });
        viewHolder.tv_comment_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tv_comment_share and rel_share both post what 12 with the whole bean as obj.
                handler.obtainMessage(12, bean).sendToTarget();
            }
        });
        viewHolder.rel_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.obtainMessage(20, bean).sendToTarget();
            }
        });
        viewHolder.rel_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.obtainMessage(9, bean.getBookId(), bean.getId()).sendToTarget();
            }
        });
        viewHolder.rel_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.obtainMessage(12, bean).sendToTarget();
            }
        });
        // With replies present, the shown count becomes the reply list size instead of
        // getReplyNum(). For example, 3 replies shows "3". A new ReplyAdapter is created on every
        // bind of the row.
        if (bean.getReplyList() != null && bean.getReplyList().size() > 0) {
            viewHolder.image_phb_top.setVisibility(View.VISIBLE);
            viewHolder.recycle_reply_list.setVisibility(View.VISIBLE);
            viewHolder.tv_comment_num.setText("" + bean.getReplyList().size());
            ReplyAdapter replyAdapter = new ReplyAdapter(context, bean.getReplyList(), handler);
            viewHolder.recycle_reply_list.setAdapter(replyAdapter);
        } else {
            // With no reply list, or an empty one, the count is forced to "0" even when
            // getReplyNum() is non-zero.
            viewHolder.image_phb_top.setVisibility(View.GONE);
            viewHolder.recycle_reply_list.setVisibility(View.GONE);
            viewHolder.tv_comment_num.setText("0");
        }
        viewHolder.image_comment_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is built with the tapped view, the handler and the bean; the instance
                // is not stored by this adapter.
                new UserViewPopWindow(context, v, handler,bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Non-static holder whose fields are all filled once in onCreateViewHolder and only read in
     * onBindViewHolder.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {
        TextView tv_username;
        TextView tv_favour_num;
        TextView tv_comment_num;
        TextView tv_comment_delete;
        TextView tv_publish_time;
        TextView tv_content;
        RelativeLayout rel_favour;
        RelativeLayout rel_comment;
        ImageView fg_me_userpic;
        ImageView image_fav;
        TextView tv_comment_share;
        ImageView image_comment_detail;
        ImageView image_phb_top;
        RecyclerView recycle_reply_list;
        RelativeLayout rel_del;
        RelativeLayout rel_share;
        View view_top;

        public CommentViewHolder(View itemView) {
            super(itemView);
        }
    }
}
