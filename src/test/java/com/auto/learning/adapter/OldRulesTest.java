/*
 * Checks FeedBackAdapter's two row layouts under Robolectric. A list of two FeedBackModel entries
 * is bound the way RecyclerView would bind it: one has askOrReply 1 and the other has 2. Each
 * holder is made through onCreateViewHolder and filled through onBindViewHolder. The test then
 * reads which end of each row holds R.id.img_head and what the message view shows.
 */
package com.auto.learning.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.net.model.FeedBackModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * FeedBackAdapter, as the feedback screen uses it: the user's asks show with the head on the left,
 * the replies (which the stub server never sends) with it on the right.
 */
@RunWith(RobolectricTestRunner.class)
public class OldRulesTest {

    @Test
    public void asksShowLeftAndRepliesRight() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FeedBackAdapter adapter = new FeedBackAdapter(activity, new ArrayList<>(Arrays.asList(
                model(1, "How do I download a book?"), model(2, "Tap the download button."))));
        RecyclerView parent = new RecyclerView(activity);

        // Each holder is created with the view type the adapter reports for its position, so
        // positions 0 and 1 can inflate different layouts.
        FeedBackAdapter.ViewHolder ask = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(ask, 0);
        FeedBackAdapter.ViewHolder reply = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        adapter.onBindViewHolder(reply, 1);

        ViewGroup askRow = (ViewGroup) ask.itemView;
        ViewGroup replyRow = (ViewGroup) reply.itemView;
        // The side is read from child order: the ask row has the head as its first child, and the
        // reply row has it as its last.
        assertEquals(R.id.img_head, askRow.getChildAt(0).getId());
        assertEquals(R.id.img_head, replyRow.getChildAt(replyRow.getChildCount() - 1).getId());
        assertEquals("How do I download a book?",
                ((TextView) ask.itemView.findViewById(R.id.tv_feedback_message)).getText().toString());
        assertEquals("Tap the download button.",
                ((TextView) reply.itemView.findViewById(R.id.tv_feedback_message)).getText().toString());
    }

    /**
     * askOrReply 1 makes the ask and 2 makes the reply; the time is fixed because no assertion
     * reads it.
     */
    private static FeedBackModel model(int askOrReply, String text) {
        FeedBackModel model = new FeedBackModel();
        model.setAskOrReply(askOrReply);
        model.setMessageContent(text);
        model.setFormatTime("10:00");
        return model;
    }
}
