/*
 * Runs the play screen's jobs against the stub server with a shadowed MediaPlayer: playing,
 * seeking, changing speed, moving between sections, reading and downloading. A plain Activity,
 * home, serves as the source for JumpUtil's intents; each intent it fires is read from home's
 * shadow and used to build the real screen. Every screen built this way is recorded, so tearDown
 * can pause, stop and destroy it after the test. The checks poll with await while the asynchronous
 * work runs. They look at the AudioPlayer singleton, the shadow device's state, the URLs collected
 * in played and the texts on screen.
 */
package com.auto.learning.ui.play;

import static com.auto.learning.ui.play.PlayTestSupport.await;
import static com.auto.learning.ui.play.PlayTestSupport.played;
import static com.auto.learning.ui.play.PlayTestSupport.texts;
import static com.auto.learning.ui.play.PlayTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.download.DownManger;
import com.auto.learning.net.model.BookModel;
import com.auto.learning.net.model.RecordModel;
import com.auto.learning.net.retrofit.ApiManager;
import com.auto.learning.player.AudioPlayer;
import com.auto.learning.ui.read.ReadActivity;
import com.auto.learning.ui.web.WebActivity;
import com.auto.learning.utils.FileUtil;
import com.auto.learning.utils.JumpUtil;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubserver.TestUser;

/** The play part's jobs, each from its screen against the stub server: play a book, read it, download it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayTestSupport.ShadowSpeedMediaPlayer.class)
public class PlayJobsTest {
    /**
     * Controllers of every screen opened in a test. tearDown walks this list.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * A plain activity that JumpUtil uses to fire its intents. It never shows app content itself.
     */
    private Activity home;

    @Before
    public void setUp() throws Exception {
        // Prepares the app and stub server through PlayTestSupport before any screen is built.
        PlayTestSupport.startApp();
        home = open(Activity.class, null);
    }

    @After
    public void tearDown() {
        // Ends the screens' lifecycles so each test starts with a fresh set of screens and none of
        // them keeps running afterwards.
        for (ActivityController<?> c : screens) c.pause().stop().destroy();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs create, start and resume, so the returned screen is live and has been laid
        // out.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        screens.add(c);
        return c.get();
    }

    /** The screen a book tap opens (JumpUtil also hands the player its play list). */
    private PlayActivity openPlayScreen(int bookId) {
        BookModel book = new BookModel();
        book.setBookId(bookId);
        JumpUtil.BookClick(home, book);
        // JumpUtil only starts the activity; its intent is captured on home's shadow and used to
        // build the real PlayActivity.
        return open(PlayActivity.class, shadowOf(home).getNextStartedActivity());
    }

    private static ShadowMediaPlayer device() {
        // Reaches the Robolectric shadow behind the player's MediaPlayer, to read its state and
        // raw position.
        return Shadow.extract(AudioPlayer.get().getMediaPlayer());
    }

    @Test
    public void playsABookFromItsScreen() throws Exception {
        TestUser.signIn("13800000001");
        PlayActivity screen = openPlayScreen(1);

        await("the first section playing", () -> AudioPlayer.get().isPlaying());
        assertEquals(101, AudioPlayer.get().getPlaySection().getSectionId());
        // played records each data source handed to the player; its last entry is the one now
        // playing.
        assertEquals("https://objs.readapp.example/audio/101.wav", played.get(played.size() - 1));
        assertEquals(ShadowMediaPlayer.State.STARTED, device().getState());
        assertTrue(texts(screen).contains("论语"));
        assertEquals("播放中", ((TextView) view(screen, R.id.tv_top_play_state)).getText().toString());

        // seek by dragging the bar, speed from its dialog; first the screen's comments and pictures land, as each
        // frame they bring moves Robolectric's clock, which the playing device counts its position by
        await("the screen's comments and pictures", () -> texts(screen).contains("每天听一篇，受益匪浅。")
                && PlayTestSupport.picturesIn(screen));
        SeekBar seekbar = (SeekBar) view(screen, R.id.seekbar);
        // Calls the listener as a user drag would, with fromUser true, rather than setting the
        // progress directly.
        shadowOf(seekbar).getOnSeekBarChangeListener().onProgressChanged(seekbar, 2000, true);
        // Runs the main looper so the seek that the listener posts reaches the device.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2000, device().getCurrentPositionRaw());
        view(screen, R.id.tv_play_speed).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_speed5).performClick();
        // The fifth speed option sets the device to 1.5x; the delta of 0 demands an exact match.
        assertEquals(1.5f, AudioPlayer.get().getMediaPlayer().getPlaybackParams().getSpeed(), 0f);

        // next and previous section; leaving a section sends its listen record
        view(screen, R.id.img_next).performClick();
        await("the second section playing", () -> AudioPlayer.get().isPlaying()
                && AudioPlayer.get().getPlaySection().getSectionId() == 102);
        // Polls the first page of the server's listen history, 10 records from offset 0. It looks
        // for a record with id 1 and section 101, which is sent when playback leaves that section.
        await("the listen record on the server", () -> {
            for (RecordModel r : ApiManager.getInstance().getService().getListenHistory(0, 10).blockingFirst().getData()) {
                if (r.getId() == 1 && r.getSectionId() == 101) return true;
            }
            return false;
        });
        view(screen, R.id.img_last).performClick();
        await("the first section again", () -> AudioPlayer.get().isPlaying()
                && AudioPlayer.get().getPlaySection().getSectionId() == 101);
        // 购买纸质书 opens the page of the book's paper edition
        view(screen, R.id.ly_buy_book).performClick();
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // Reads the page the started intent points to and checks that it names the book's title.
        assertTrue(new String(new URL(web.getStringExtra("url")).openStream().readAllBytes(), "UTF-8").contains("《论语》"));
    }

    @Test
    public void readsAChapterAndShowsTheVipEntryOfALockedBook() throws Exception {
        BookModel book = new BookModel();
        book.setBookId(1);
        JumpUtil.BookReadClick(home, book);
        ReadActivity free = open(ReadActivity.class, shadowOf(home).getNextStartedActivity());
        await("the chapters", () -> texts(free).contains("学而时习之，不亦说乎？有朋自远方来，不亦乐乎？"));
        assertTrue(texts(free).contains("2.为政篇"));

        BookModel locked = new BookModel();
        locked.setBookId(2);
        JumpUtil.BookReadClick(home, locked);
        ReadActivity vip = open(ReadActivity.class, shadowOf(home).getNextStartedActivity());
        await("the buy entry", () -> texts(vip).contains("开通VIP免费听"));
        assertTrue(texts(vip).contains("道可道，非常道；名可名，非常名。"));
        assertFalse(texts(vip).contains("上善若水，水善利万物而不争。"));
    }

    @Test
    public void downloadsABookThenPlaysItFromTheFile() throws Exception {
        TestUser.signIn("13800000001");
        PlayActivity screen = openPlayScreen(1);
        await("playing", () -> AudioPlayer.get().isPlaying());

        view(screen, R.id.rl_download).performClick();
        // The downloaded file of section 102 of book 1, under the download folder.
        File second = new File(FileUtil.getDownloadPath() + "/1/102.wav");
        await("the download", () -> DownManger.get().isDownLoad(AudioPlayer.get().getPlayBook())
                && second.length() == 44 + 8000 * 3);
        // the task posts its last progress before it flushes the file: let the main thread take it
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("100%", ((TextView) view(screen, R.id.tv_download_progress)).getText().toString());

        view(screen, R.id.img_next).performClick();
        await("the second section playing", () -> AudioPlayer.get().isPlaying()
                && AudioPlayer.get().getPlaySection().getSectionId() == 102);
        // Once downloaded, the next section plays from the local file path instead of its URL.
        assertEquals(second.getPath(), played.get(played.size() - 1));
    }
}
