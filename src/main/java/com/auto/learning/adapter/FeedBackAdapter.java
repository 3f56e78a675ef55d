/*
 * RecyclerView adapter that shows a feedback conversation. Each FeedBackModel is typed as an ask
 * or a reply, and that type picks the left or the right item layout. Its ViewHolder fills in the
 * time, then either the text or the first image, then the avatar. Tapping the image opens it full
 * screen in a dialog.
 */
package com.auto.learning.adapter;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.auto.learning.R;
import com.auto.learning.adapter.viewholder.BaseViewHolder;
import com.auto.learning.net.model.FeedBackModel;
import com.auto.learning.utils.GlideUtil;
import com.auto.learning.widget.FontTextView;

import java.util.ArrayList;

public class FeedBackAdapter extends RecyclerView.Adapter<FeedBackAdapter.ViewHolder> {
    /**
     * Backing list, stored as passed in; getItemCount treats null as empty.
     */
    private ArrayList<FeedBackModel> list;
    private Context context;
    private static final int ASK = 1;//提问
    private static final int REPLY = 2;//回复

    public FeedBackAdapter(Context context, ArrayList<FeedBackModel> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Any value other than ASK, such as 0 or 3, is treated as REPLY, so only the two types 1
        // and 2 ever reach onCreateViewHolder.
        return list.get(position).getAskOrReply() == ASK ? ASK : REPLY;
    }

    @Override
    public FeedBackAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(viewType == ASK ? R.layout.item_feedback_left : R.layout.item_feedback_right, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends BaseViewHolder<FeedBackModel> {
        @BindView(R.id.img_head)
        ImageView img_head;
        @BindView(R.id.img_pic)
        ImageView img_pic;
        @BindView(R.id.tv_feed_time)
        FontTextView tv_feed_time;
        @BindView(R.id.tv_feedback_message)
        FontTextView tv_feedback_message;

        public ViewHolder(View v) {
            super(v);
        }

        @Override
        public void setData(final FeedBackModel feedBackModel) {
            // Appending "" turns a null time into the text "null" instead of passing null to
            // setText.
            tv_feed_time.setText(feedBackModel.getFormatTime() + "");
            // Text takes priority: non-empty content hides the image even if the model also has
            // images. Otherwise the first image, if there is one, is shown at size 200 by 400.
            if (!TextUtils.isEmpty(feedBackModel.getMessageContent())) {
                tv_feedback_message.setText(feedBackModel.getMessageContent() + "");
                tv_feedback_message.setVisibility(View.VISIBLE);
                img_pic.setVisibility(View.GONE);
            } else if (feedBackModel.getImgList() != null && feedBackModel.getImgList().size() > 0) {
                tv_feedback_message.setVisibility(View.GONE);
                img_pic.setVisibility(View.VISIBLE);
                GlideUtil.loadSizeImage(context, feedBackModel.getImgList().get(0), img_pic, 200, 400);
            } else {
                img_pic.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(feedBackModel.getUserFaceImg())) {
                GlideUtil.loadCircleImage(context, feedBackModel.getUserFaceImg(), img_head);
            }
            // Set on every bind, replacing the previous listener; each tap builds a new
            // full-screen Dialog whose only content is an ImageView loading the first image.
            img_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImageView iv = new ImageView(getContext());
                    iv.setLayoutParams(new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.MATCH_PARENT));
                    GlideUtil.loadImage(context, feedBackModel.getImgList().get(0), iv);
                    Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                    dialog.setContentView(iv);
                    dialog.show();
                }
            });
        }
    }
}
