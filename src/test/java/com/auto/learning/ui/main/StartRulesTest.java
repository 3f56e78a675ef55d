/*
 * Checks the rules behind the start. These cover the splash countdown and the skip button, the
 * choice and pruning of the cached boot screen, and MainActivity's static tab index. The countdown
 * tests move Robolectric's clock with idle and read the tv_jump label and the next started
 * activity from the splash shadow. The boot screen tests seed SharedPreferencesUtils and the
 * bitmap cache before startLauncher, because the splash reads both when it starts. The tab test
 * uses an ActivityController so the same activity can be recreated and handed a new intent.
 */
package com.auto.learning.ui.main;

import static com.auto.learning.StartApp.idle;
import static com.auto.learning.StartApp.startLauncher;
import static com.auto.learning.StartApp.tap;
import static com.auto.learning.StartApp.tapTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.StartApp;
import com.auto.learning.net.model.BootScreenModel;
import com.auto.learning.utils.FileUtil;
import com.auto.learning.utils.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The rules the start rests on: the splash countdown and skip, which boot screen the splash shows,
 * and the main screen's tab index kept across switching and recreation.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRulesTest {

    /**
     * The application context is where SharedPreferencesUtils and FileUtil keep the boot screen
     * list and its images.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Clears state before each test, so a boot screen saved by one test never changes another
        // test's countdown.
        StartApp.fresh();
    }

    @Test
    public void countdownShowsTheSecondsLeftAndOpensMainOnceAtZero() {
        Activity splash = startLauncher();
        assertEquals("跳过 3", jumpLabel(splash));
        // After one second the label reads 2. After another 1.5 seconds (2.5 in all) it reads 1,
        // and nothing has been started yet.
        idle(Duration.ofSeconds(1));
        assertEquals("跳过 2", jumpLabel(splash));
        idle(Duration.ofMillis(1500));
        assertEquals("跳过 1", jumpLabel(splash));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // At 3.5 seconds the countdown has passed zero: MainActivity is started once and the
        // splash finishes.
        idle(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // A skip tap after the countdown has fired must not start MainActivity a second time.
        tap(splash.findViewById(R.id.tv_jump));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void skipOpensMainAtOnceAndTheCountdownDoesNotAgain() {
        Activity splash = startLauncher();
        // Skip opens main at once. Then four idle seconds, longer than the 3-second countdown,
        // must not open it again.
        tap(splash.findViewById(R.id.tv_jump));
        assertNotNull(shadowOf(splash).getNextStartedActivity());
        idle(Duration.ofSeconds(4));
        tap(splash.findViewById(R.id.tv_jump));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aValidCachedBootScreenIsShownForItsDurationAndExpiredOnesAreDropped() throws Exception {
        File expiredImage = cache("http://img.example/old.png");
        File image = cache("http://img.example/boot.png");
        // The first screen ran from two days ago to one day ago, so it has expired. The second
        // runs from a day ago to a day ahead and lasts 5000 ms.
        save(screen("http://img.example/old.png", -2, -1, 3000), screen("http://img.example/boot.png", -1, 1, 5000));

        Activity splash = startLauncher();
        // The label starts at 5 because the valid screen's 5000 ms duration replaces the default 3
        // seconds.
        assertEquals("跳过 5", jumpLabel(splash));
        // Pruning the expired entry deletes its cached image as well, and keeps the valid one's
        // image.
        assertFalse(expiredImage.exists());
        assertTrue(image.exists());
        List<BootScreenModel> kept = SharedPreferencesUtils.getBootScreenInfo(context);
        assertEquals(1, kept.size());
        assertEquals("http://img.example/boot.png", kept.get(0).getSrc());

        tap(splash.findViewById(R.id.img_splash));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The boot screen tapped is handed on to the next activity under the "Boot_Screen" extra.
        BootScreenModel shown = (BootScreenModel) next.getSerializableExtra("Boot_Screen");
        assertEquals("http://img.example/boot.png", shown.getSrc());
    }

    @Test
    public void aBootScreenWithoutItsImageIsNotShown() {
        // The screen is in its date window, but no image was cached for it.
        save(screen("http://img.example/missing.png", -1, 1, 5000));
        Activity splash = startLauncher();
        // With no image the splash falls back to the default 3-second countdown, and tapping it
        // starts nothing.
        assertEquals("跳过 3", jumpLabel(splash));
        tap(splash.findViewById(R.id.img_splash));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void theTabIndexIsKeptAcrossSwitchingAndRecreation() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Lets the posted work of the first layout run before the fragments are looked up.
        idle(Duration.ofMillis(200));
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("home0");
        tapTab(main, "我听");
        tapTab(main, "首页");
        // Switching away and back reuses the existing home fragment instead of creating a new one.
        assertSame(home, main.getSupportFragmentManager().findFragmentByTag("home0"));
        tapTab(main, "我的");
        // mFragCurrentIndex is static, so it outlives the activity instance that set it.
        assertEquals(3, MainActivity.mFragCurrentIndex);

        controller.recreate();
        idle(Duration.ofMillis(200));
        MainActivity again = controller.get();
        assertEquals(3, MainActivity.mFragCurrentIndex);
        // After recreation the saved index still selects "home3", and it is the only visible tab
        // fragment.
        assertTrue(again.getSupportFragmentManager().findFragmentByTag("home3").isVisible());
        assertEquals(1, countShown(again));

        MainActivity.GoHome(again);
        // GoHome only starts an intent; passing that intent to newIntent delivers it to the same
        // activity, which switches back to index 0.
        controller.newIntent(shadowOf(again).getNextStartedActivity());
        idle(Duration.ofMillis(200));
        assertEquals(0, MainActivity.mFragCurrentIndex);
        assertTrue(again.getSupportFragmentManager().findFragmentByTag("home0").isVisible());
    }

    private static String jumpLabel(Activity splash) {
        return ((TextView) splash.findViewById(R.id.tv_jump)).getText().toString();
    }

    /**
     * Writes a small file at the path FileUtil uses for this image URL, creating the parent
     * folders first. The bytes only give the file a body; the tests check whether it exists.
     */
    private File cache(String src) throws Exception {
        File file = FileUtil.getBitmapFile(context, src);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        return file;
    }

    /**
     * Builds a boot screen through Gson from JSON, with start and end times relative to now, in
     * days. The long constant day equals 86,400,000 ms, so startDays * day is computed in long
     * arithmetic. For example, -1 and 1 give a window from 24 hours ago to 24 hours ahead, in
     * "yyyy-MM-dd HH:mm:ss".
     */
    private static BootScreenModel screen(String src, int startDays, int endDays, int duration) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long day = 24L * 3600 * 1000;
        String json = "{\"type\":4,\"worksId\":1,\"src\":\"" + src + "\",\"duration\":" + duration
                + ",\"startTime\":\"" + format.format(new Date(System.currentTimeMillis() + startDays * day))
                + "\",\"endTime\":\"" + format.format(new Date(System.currentTimeMillis() + endDays * day)) + "\"}";
        return new Gson().fromJson(json, BootScreenModel.class);
    }

    /**
     * Turns the varargs array into a List<BootScreenModel> by a JSON round trip. That is the form
     * saveBootScreenInfo takes.
     */
    private void save(BootScreenModel... screens) {
        List<BootScreenModel> list = new Gson().fromJson(new Gson().toJson(screens), new TypeToken<List<BootScreenModel>>() {
        }.getType());
        SharedPreferencesUtils.saveBootScreenInfo(context, list);
    }

    /**
     * Counts the visible fragments tagged "home0" to "home3", skipping tags that were never
     * created.
     */
    private static int countShown(MainActivity main) {
        int shown = 0;
        for (int i = 0; i < 4; i++) {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag("home" + i);
            shown += f != null && f.isVisible() ? 1 : 0;
        }
        return shown;
    }
}
