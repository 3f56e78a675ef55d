/*
 * Checks the rules behind playback on the AudioPlayer singleton, the QuitTimer and the
 * DownloadDispatcher directly, without the play screen. setUp pushes a bare activity onto
 * AutoApplication.activities, which TimerDialog is built on and which serves app code that looks
 * up that stack. Each test builds its play list with BookModel ids the stub server knows. It moves
 * the player with next and prev, or the main looper's clock with idleFor, and waits with
 * awaitPlaying for the expected book and section.
 */
package com.auto.learning.ui.play;

import static com.auto.learning.ui.play.PlayTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.auto.learning.AutoApplication;
import com.auto.learning.R;
import com.auto.learning.download.DownLoadListener;
import com.auto.learning.download.DownManger;
import com.auto.learning.download.DownloadDispatcher;
import com.auto.learning.net.model.BookModel;
import com.auto.learning.net.model.SectionModel;
import com.auto.learning.player.AudioPlayer;
import com.auto.learning.player.QuitTimer;
import com.auto.learning.widget.TimerDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The rules the play jobs rest on: the sleep timer, the play list's ends, a failed download. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayTestSupport.ShadowSpeedMediaPlayer.class)
public class PlayRulesTest {
    /**
     * A bare activity that the timer dialog is built on.
     */
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        PlayTestSupport.startApp();
        screen = Robolectric.buildActivity(Activity.class).setup().get();
        // Pushed onto AutoApplication.activities so that app code looking up that stack finds a
        // live activity.
        AutoApplication.activities.push(screen);
    }

    private static BookModel book(int id) {
        BookModel book = new BookModel();
        book.setBookId(id);
        return book;
    }

    /**
     * Waits until the player is playing, and specifically this book's given section; playing alone
     * is not enough.
     */
    private static void awaitPlaying(int bookId, int sectionId) throws InterruptedException {
        await("book " + bookId + " section " + sectionId, () -> AudioPlayer.get().isPlaying()
                && AudioPlayer.get().getPlayBook().getBookId() == bookId
                && AudioPlayer.get().getPlaySection().getSectionId() == sectionId);
    }

    @Test
    public void quitTimerCountdownEndsPlayback() throws Exception {
        // an hour-long recording, so that only the timer can stop it
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600_000, 0));
        // The play list is set before playBook, since next and prev move along that list.
        AudioPlayer.get().setPlayList(new ArrayList<>(Arrays.asList(book(1))));
        AudioPlayer.get().playBook(book(1));
        awaitPlaying(1, 101);

        TimerDialog dialog = new TimerDialog(screen);
        dialog.show();
        ViewGroup list = (ViewGroup) PlayTestSupport.layout(dialog.getWindow().getDecorView()).findViewById(R.id.recyclerview);
        TextView tenMinutes = null;
        // Finds the row labelled "10分钟后". If no row carries that label, tenMinutes stays null and
        // the click below fails.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.tv_time);
            if ("10分钟后".contentEquals(row.getText())) tenMinutes = row;
        }
        tenMinutes.performClick();
        // Choosing an entry sets the timer type to 1; when the countdown ends, it is reset to 0.
        assertEquals(1, QuitTimer.get().getTimerType());

        // At 590 of the 600 seconds the book is still playing, and the dialog shows the remaining
        // time ending in "秒 )".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(590));
        assertTrue(AudioPlayer.get().isPlaying());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_time)).getText().toString().endsWith("秒 )"));
        // Another 11 seconds, 601 in all, passes the ten minutes. Playback pauses, the timer type
        // returns to 0 and the label is cleared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertTrue(AudioPlayer.get().isPausing());
        assertEquals(0, QuitTimer.get().getTimerType());
        assertEquals("", ((TextView) dialog.findViewById(R.id.tv_time)).getText().toString());
    }

    @Test
    public void playListNextAndPreviousStopAtBothEnds() throws Exception {
        // Book 1 holds sections 101 and 102, and book 4 holds 401 and 402. Next and prev walk both
        // books as one sequence.
        AudioPlayer.get().setPlayList(new ArrayList<>(Arrays.asList(book(1), book(4))));
        AudioPlayer.get().playBook(book(1));
        awaitPlaying(1, 101);

        // prev at the first section of the first book only shows a toast; the same section keeps
        // playing.
        AudioPlayer.get().prev();
        assertEquals("已经是第一本了", ShadowToast.getTextOfLatestToast());
        awaitPlaying(1, 101);

        AudioPlayer.get().next();
        awaitPlaying(1, 102);
        AudioPlayer.get().next();
        awaitPlaying(4, 401);
        AudioPlayer.get().next();
        awaitPlaying(4, 402);
        // next at the last section of the last book likewise only shows a toast.
        AudioPlayer.get().next();
        assertEquals("已经是最后一本了", ShadowToast.getTextOfLatestToast());
        awaitPlaying(4, 402);

        AudioPlayer.get().prev();
        awaitPlaying(4, 401);
        AudioPlayer.get().prev();
        // prev from book 4's first section crosses back into book 1. Only the book is checked, not
        // which section plays.
        await("back in the first book", () -> AudioPlayer.get().isPlaying() && AudioPlayer.get().getPlayBook().getBookId() == 1);
    }

    @Test
    public void failedDownloadIsReportedAndCanBeTriedAgain() throws Exception {
        BookModel book = book(1);
        SectionModel section = new SectionModel();
        section.setSectionId(199);
        section.setBookId(1);
        // Section 199 is a single section that the test expects to fail to download; it is given a
        // size of 100 in both the section and the book.
        section.setProSize(100);
        section.setProAudioUrl("https://objs.readapp.example/audio/199.wav");
        book.setSectionList(new ArrayList<>(Arrays.asList(section)));
        book.setProSize(100);
        book.setLoadSectionForRead(true);
        List<Integer> failures = new ArrayList<>();
        // The listener is registered for book id 1 and records each failure report it receives.
        DownloadDispatcher.get().addDownLoadListener(1, new DownLoadListener() {
            @Override
            public void onSuccess(int storyId) {
            }

            @Override
            public void onFailure(int storyId) {
                failures.add(storyId);
            }

            @Override
            public void onProgress(int storyId, int progress) {
            }
        });

        DownloadDispatcher.get().startDownLoad(book);
        await("the failure", () -> failures.size() == 1);
        // A failed download must not mark the book as downloaded.
        assertFalse(DownManger.get().isDownLoad(book));
        // A second start after the failure is accepted and runs again, producing a second failure.
        DownloadDispatcher.get().startDownLoad(book);
        await("the second failure", () -> failures.size() == 2);
        // Both failures are reported with the book's id, 1.
        assertEquals(Arrays.asList(1, 1), failures);
    }
}
