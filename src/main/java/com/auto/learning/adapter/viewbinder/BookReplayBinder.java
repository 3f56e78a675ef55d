/*
 * Renders one reply under a comment as a single coloured line: author, an optional reply marker
 * with the addressee, a colon, then the reply text. setData builds the string and applies
 * foreground colour spans whose offsets come from the lengths of those parts. A tap on the row
 * goes to the OnReplayClickListener; BookCommentBinder sets one that forwards the event together
 * with the parent comment.
 */
package com.auto.learning.adapter.viewbinder;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.auto.learning.R;
import com.auto.learning.adapter.viewholder.BaseViewHolder;
import com.auto.learning.net.model.ReplyModel;
import com.auto.learning.widget.FontTextView;

import me.drakeet.multitype.ItemViewBinder;

public class BookReplayBinder extends ItemViewBinder<ReplyModel, BookReplayBinder.Holder> {

    public interface OnReplayClickListener {
        void onReplayClick(ReplyModel replyModel);

        void onDeleteClick(ReplyModel replyModel);
    }

    /**
     * Set after construction and may stay null, in which case taps are ignored.
     */
    private OnReplayClickListener onReplayClickListener;

    public void setOnReplayClickListener(OnReplayClickListener onReplayClickListener) {
        this.onReplayClickListener = onReplayClickListener;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_book_replay, parent, false);
        return new Holder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull ReplyModel item) {
        holder.setData(item);
    }

    public class Holder extends BaseViewHolder<ReplyModel> {
        FontTextView tv_content;
        LinearLayout root_ly_content;

        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(final ReplyModel item) {
            // For user "Ann", addressee "Bob" and reply "hi", the text is Ann, the two-character
            // marker, Bob, a colon and hi: 3 + 2 + 3 + 1 + 2 = 11 characters.
            String content = item.getUserName();
            if (!TextUtils.isEmpty(item.getReplyTo())) {
                content += ("回复" + item.getReplyTo());
            }
            content += (":" + item.getReply());
            Spannable WordtoSpan = new SpannableString(content);
            // Names in gray, the "回复" marker and the reply text in content color
            if (!TextUtils.isEmpty(item.getReplyTo())) {
                // In the example, the name spans 0 to 3 in gray, the marker 3 to 5, and the
                // addressee plus colon 5 to 9 in gray. The +2 assumes the marker is exactly two
                // characters, and the +3 covers those two plus the colon.
                WordtoSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.def_text_light_gray_color)), 0, item.getUserName().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                WordtoSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.replay_content_color)), item.getUserName().length(), item.getUserName().length() + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                WordtoSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.def_text_light_gray_color)), item.getUserName().length() + 2, item.getUserName().length() + item.getReplyTo().length() + 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                // Without an addressee, the gray span runs one past the name to include the colon,
                // e.g. 0 to 4 for "Ann:hi".
                WordtoSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.def_text_light_gray_color)), 0, item.getUserName().length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            // The reply is coloured by counting its own length back from the end, e.g. 9 to 11 in
            // the first example and 4 to 6 in the second, so this span works after either branch.
            WordtoSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.replay_content_color)), content.length() - item.getReply().length(), content.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            tv_content.setText(WordtoSpan);
            root_ly_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onReplayClickListener == null) {
                        return;
                    }
                    // An isSelf value of 2 turns the tap into a delete request; any other value
                    // asks to reply.
                    if (item.getIsSelf() == 2) {
                        onReplayClickListener.onDeleteClick(item);
                    } else {
                        onReplayClickListener.onReplayClick(item);
                    }
                }
            });
        }

    }
}
