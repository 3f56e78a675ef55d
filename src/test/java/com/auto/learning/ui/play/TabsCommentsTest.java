/*
 * Drives PlayActivity against the stub server. Each test signs in its own phone number, opens book
 * 1 from a blank activity through JumpUtil.BookClick, and waits for the book's seeded comment.
 * Actions go through the screen's views and the comment dialogs, filled in by write. Results are
 * checked on screen through texts and on the server through the same ApiService the app uses.
 */
package com.auto.learning.ui.play;

import static com.auto.learning.StartApp.find;
import static com.auto.learning.ui.play.PlayTestSupport.await;
import static com.auto.learning.ui.play.PlayTestSupport.texts;
import static com.auto.learning.ui.play.PlayTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.auto.learning.R;
import com.auto.learning.net.model.BookModel;
import com.auto.learning.net.model.CommentModel;
import com.auto.learning.net.retrofit.ApiManager;
import com.auto.learning.net.retrofit.ApiService;
import com.auto.learning.utils.JumpUtil;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.TestUser;

/**
 * A book's comments as a signed-in user meets them on the book's screen: written, liked, replied
 * to and deleted, and one that fails to send.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayTestSupport.ShadowSpeedMediaPlayer.class)
public class TabsCommentsTest {
    /**
     * The app's own ApiService, used to read the server's state and to sign out outside the
     * screen.
     */
    private final ApiService api = ApiManager.getInstance().getService();
    private PlayActivity screen;

    @Before
    public void setUp() throws Exception {
        PlayTestSupport.startApp();
    }

    /**
     * Builds PlayActivity from the intent BookClick started, so the screen gets the extras the app
     * itself would pass. Returns only once book 1's seeded comment is shown.
     */
    private void openBook(String tel) throws Exception {
        TestUser.signIn(tel);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        BookModel book = new BookModel();
        book.setBookId(1);
        JumpUtil.BookClick(home, book);
        screen = Robolectric.buildActivity(PlayActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        await("the book's comments", () -> texts(screen).contains("每天听一篇，受益匪浅。"));
    }

    @Test
    public void commentIsWrittenLikedRepliedToAndDeleted() throws Exception {
        openBook("13911100001");
        // Opens the comment dialog that write then fills in.
        view(screen, R.id.ly_comit_comment).performClick();
        write("听完再听一遍");
        await("my comment", () -> texts(screen).contains("听完再听一遍"));

        // Waits until the server reports IsFavour 2 for that comment.
        row("每天听一篇，受益匪浅。").findViewById(R.id.ly_favour).performClick();
        await("the like", () -> serverComment("每天听一篇，受益匪浅。").getIsFavour() == 2);
        // Tapping the body of the seeded comment opens a dialog that write fills with the reply.
        row("每天听一篇，受益匪浅。").findViewById(R.id.root_ly_content).performClick();
        write("同感");
        // The reply shows as a line ending in ":同感", whatever comes before the colon.
        await("the reply", () -> texts(screen).stream().anyMatch(t -> t.endsWith(":同感")));
        assertEquals("同感", serverComment("每天听一篇，受益匪浅。").getReplyList().get(0).getReply());

        // Tapping the user's own comment brings up a confirm dialog, whose confirm button deletes
        // it.
        row("听完再听一遍").findViewById(R.id.root_ly_content).performClick();
        // Idling lets the dialog be shown before getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        await("the deletion", () -> !texts(screen).contains("听完再听一遍"));
        // The comment must be gone from the server too, not only from the list.
        assertEquals(null, serverComment("听完再听一遍"));
    }

    @Test
    public void commentThatFailsToSendIsNotShown() throws Exception {
        openBook("13911100002");
        // Signs out through the API after the screen has opened, so sending meets a server that no
        // longer accepts this user.
        api.loginOut().blockingFirst();
        view(screen, R.id.ly_comit_comment).performClick();
        write("发不出去的评论");
        await("the refusal", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // A refused comment must not be added to the list.
        assertFalse(texts(screen).contains("发不出去的评论"));
    }

    @Test
    public void anotherBookOpenedOnTheScreenShowsOnlyItsOwnComments() throws Exception {
        openBook("13911100003");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        BookModel other = new BookModel();
        other.setBookId(4);
        JumpUtil.BookClick(home, other);
        // The second book reaches the open screen through onNewIntent, not as a new activity.
        screen.onNewIntent(shadowOf(home).getNextStartedActivity());
        // Holds only when book 4's text shows and book 1's comment has left the screen.
        await("the other book without comments", () -> texts(screen).contains("史记·项羽本纪")
                && !texts(screen).contains("每天听一篇，受益匪浅。"));
        view(screen, R.id.ly_comit_comment).performClick();
        write("第一条评论");
        await("my comment", () -> texts(screen).contains("第一条评论"));
        // Writing to the new book must not bring the old book's comments back.
        assertFalse(texts(screen).contains("每天听一篇，受益匪浅。"));
    }

    /** Types into the comment dialog shown last and sends it. */
    private void write(String text) {
        // Idling first lets the dialog opened by the last click be shown before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_comment)).setText(text);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
    }

    /** The shown comment row with this text. */
    private View row(String comment) {
        // The text view found here is the start point; the loop below climbs to the first ancestor
        // holding the like button, which is taken as the row.
        View v = find(PlayTestSupport.layout(screen.getWindow().getDecorView()), comment);
        assertNotNull("no comment " + comment, v);
        while (v.findViewById(R.id.ly_favour) == null) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The book's comment with this text as the server now has it, or null. */
    private CommentModel serverComment(String text) {
        // Asks the server afresh, blocking, on every call, so a wait that uses this polls the
        // server. The first match is returned, or null when none matches.
        List<CommentModel> comments = api.getBookComments(1, 0, 1).blockingFirst().getData();
        for (CommentModel c : comments) {
            if (text.equals(c.getComment())) return c;
        }
        return null;
    }
}
