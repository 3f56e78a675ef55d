/*
 * Launches the app in Robolectric the way Android does, and holds the static helpers the screen
 * tests share. Tests call fresh first, then launch, which starts the launcher activity and idles
 * the main looper until that activity starts the main screen. idle and idleUntil advance the
 * looper while the stub server answers from other threads. The finders look only at shown views,
 * and the tapping helpers idle after clicking so that the click's posted work runs.
 */
package com.auto.learning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.event.EventUserInfoRefrsh;
import com.auto.learning.ui.main.MainActivity;
import com.auto.learning.utils.UserInfoManager;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * The start (README): starts the stub server, launches the launcher activity as Android would,
 * lets the splash countdown run out and prints the texts the main screen then shows.
 * Run: mvn test -Dtest=StartApp
 * <p>Its helpers (start, wait, find, tap, open) are the ones the screens' tests share.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void main() {
        MainActivity main = launch();
        // until the answers are in: the shown texts stay the same for a second
        List<List<String>> seen = new ArrayList<>();
        // Samples on every poll and stops once there are more than 15 samples, the newest has over
        // 12 texts, and it equals the sample 14 polls back. Otherwise idleUntil ends the loop
        // after 20 s.
        idleUntil(() -> {
            seen.add(visibleTexts(main.getWindow().getDecorView()));
            int n = seen.size();
            return n > 15 && seen.get(n - 1).size() > 12 && seen.get(n - 1).equals(seen.get(n - 15));
        });
        System.out.println("[start] " + main.getClass().getName() + " shows:");
        for (String text : visibleTexts(main.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        // A dialog over the main screen has its own window, so its texts are read from that
        // window's root.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("[start] over it, a dialog shows:");
            for (String text : visibleTexts(dialog.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
        }
    }

    /**
     * A fresh start for a test: Robolectric keeps static state between tests, so the main screen's tab index, the
     * signed-in user and ButterKnife's one-tap-per-turn flag (which a posted task sets again, and Robolectric drops
     * posted tasks between tests) are set back; the stub server runs.
     */
    public static void fresh() {
        StubServer.ensureStarted();
        // The tab index is static on MainActivity, so without this reset a test would open on the
        // tab the previous test left.
        MainActivity.mFragCurrentIndex = 0;
        UserInfoManager.getInstance().setUserInfoBean(null);
        try {
            // Reflection reaches ButterKnife's private static flag; while it is false,
            // DebouncingOnClickListener ignores clicks.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the launcher activity, runs its countdown out and starts the activity it opens. */
    public static MainActivity launch() {
        StubServer.ensureStarted();
        Activity splash = startLauncher();
        // the countdown's seconds run out later than they say: each tick's label takes a frame first, and
        // Robolectric's clock moves 15 ms a frame; so the time runs until the launcher opens the next screen
        Intent next = null;
        // At most 100 steps of 100 ms, which is 10 s of looper time, before the assertion fails.
        for (int step = 0; next == null && step < 100; step++) {
            idle(Duration.ofMillis(100));
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("the launcher opened nothing", next);
        // The main screen is built from the launcher's own intent, so its extras reach the main
        // screen.
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** The activity the launcher intent resolves to, created, started and resumed. */
    @SuppressWarnings("unchecked")
    public static Activity startLauncher() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // Takes the first launcher activity the package resolves to; an empty result throws.
        ResolveInfo info = context.getPackageManager().queryIntentActivities(intent, 0).get(0);
        intent.setClassName(context, info.activityInfo.name);
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the main thread run for the given time (timers and posted work included). */
    public static void idle(Duration duration) {
        // Advances the main looper's clock by the given time and runs whatever falls due.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Runs the main thread while answers arrive from the server, until the condition holds (at most 20 s). */
    public static void idleUntil(BooleanSupplier condition) {
        // The limit is wall-clock time, because the answers come from real threads.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each round moves the looper 50 ms and sleeps 20 ms of real time, giving the other
            // threads a chance to post their answers.
            idle(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // Runs once more after the condition holds or the time is up. Nothing fails here, so the
        // caller must check the condition again.
        idle(Duration.ofMillis(100));
    }

    /** Taps the main screen's tab with this title, as a user would, and lets the switch happen. */
    public static void tapTab(MainActivity main, String title) {
        // Matched by exact title text among the shown views of the tab bar.
        View label = find(main.findViewById(R.id.tablayout), title);
        assertNotNull("no tab " + title, label);
        // a tab is its icon over its title; the tab (the title's parent) takes the tap
        ((View) label.getParent()).performClick();
        idle(Duration.ofMillis(200));
    }

    /**
     * Taps view once it is laid out and attached, as only a shown view can be tapped, and lets the main thread run
     * on (ButterKnife's bound views take one tap per turn of it).
     */
    public static void tap(View view) {
        idle(Duration.ofMillis(100));
        // performClick returns false when no click listener is set, so this asserts that something
        // handled the tap.
        assertTrue(view.isAttachedToWindow());
        assertTrue(view.performClick());
        idle(Duration.ofMillis(100));
    }

    /** The view of the main screen's tab at this index (0 home, 1 find, 2 my listen, 3 my). */
    public static View tab(MainActivity main, int index) {
        // Fragments are tagged "home" plus the index. A tab that has not been created has no
        // fragment, and the call then throws.
        return main.getSupportFragmentManager().findFragmentByTag("home" + index).getView();
    }

    /** The intent the activity started last, checked to open this screen. */
    public static Intent started(Activity from, Class<? extends Activity> screen) {
        // Takes the intent off the shadow's queue, so a second call sees the next intent or null.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing opened", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The screen the activity started last, created and resumed. */
    public static <T extends Activity> T opened(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
    }

    /** Taps the shown text's nearest clickable view. */
    public static void clickText(View root, String text) {
        View view = find(root, text);
        assertNotNull("no " + text, view);
        // Climbs from the text to the first clickable ancestor, such as a row holding a label.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle(Duration.ofMillis(100));
    }

    /** The view of the fragment at this position of the screen's pager (R.id.view_pager). */
    public static View page(FragmentActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // instantiateItem adds the fragment and finishUpdate commits that change; idling then lets
        // the fragment create its view.
        Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        pager.getAdapter().finishUpdate(pager);
        idle(Duration.ofMillis(100));
        return f.getView();
    }

    /** Counts the user reloads UserInfoManager announces (register it on EventBus). */
    public static class UserRefreshes {
        /**
         * A test reads this after registering an instance on EventBus and letting the events
         * arrive.
         */
        public int count;

        @Subscribe
        public void onRefresh(EventUserInfoRefrsh event) {
            count++;
        }
    }

    /** The shown TextView under view with exactly this text, or null. */
    public static View find(View view, String text) {
        // Searches depth-first in child order, so the first shown match wins; the text must match
        // exactly, untrimmed.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The non-empty texts of the shown TextViews under root, in layout order. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        // Texts are trimmed and blank ones dropped, so whitespace changes do not count as a change
        // when samples are compared.
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Scrolls the home list down, as a finger would, while its parts come in, until the text shows. */
    public static View scrollTo(View home, String text) {
        return scrollTo(home, row -> find(row, text));
    }

    /** Scrolls the home list down until the finder finds a view in one of its rows. */
    public static View scrollTo(View home, Function<View, View> finder) {
        RecyclerView list = home.findViewById(R.id.recyclerview);
        View[] found = {null};
        idleUntil(() -> {
            // Each poll searches only the rows now attached, since the RecyclerView holds views
            // only for rows near the screen.
            for (int i = 0; i < list.getChildCount() && found[0] == null; i++) {
                found[0] = finder.apply(list.getChildAt(i));
            }
            // Scrolls 200 px only while nothing is found, so a found row stays in place. If the
            // list ends without a match, idleUntil stops after 20 s and null is returned.
            list.scrollBy(0, found[0] == null ? 200 : 0);
            return found[0] != null;
        });
        return found[0];
    }
}
