package com.auto.learning;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.ui.main.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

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
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void main() {
        MainActivity main = launch();
        // until the answers are in: the shown texts stay the same for a second
        List<List<String>> seen = new ArrayList<>();
        idleUntil(() -> {
            seen.add(visibleTexts(main.getWindow().getDecorView()));
            int n = seen.size();
            return n > 15 && seen.get(n - 1).size() > 12 && seen.get(n - 1).equals(seen.get(n - 15));
        });
        System.out.println("[start] " + main.getClass().getName() + " shows:");
        for (String text : visibleTexts(main.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("[start] over it, a dialog shows:");
            for (String text : visibleTexts(dialog.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
        }
    }

    /** Starts the launcher activity, runs its countdown out and starts the activity it opens. */
    public static MainActivity launch() {
        StubServer.ensureStarted();
        Activity splash = startLauncher();
        // the countdown's seconds run out later than they say: each tick's label takes a frame first, and
        // Robolectric's clock moves 15 ms a frame; so the time runs until the launcher opens the next screen
        Intent next = null;
        for (int step = 0; next == null && step < 100; step++) {
            idle(Duration.ofMillis(100));
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("the launcher opened nothing", next);
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** The activity the launcher intent resolves to, created, started and resumed. */
    @SuppressWarnings("unchecked")
    public static Activity startLauncher() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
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
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Runs the main thread while answers arrive from the server, until the condition holds (at most 20 s). */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        idle(Duration.ofMillis(100));
    }

    /** Taps the main screen's tab with this title, as a user would, and lets the switch happen. */
    public static void tapTab(MainActivity main, String title) {
        View label = find(main.findViewById(R.id.tablayout), title);
        assertNotNull("no tab " + title, label);
        // a tab is its icon over its title; the tab (the title's parent) takes the tap
        ((View) label.getParent()).performClick();
        idle(Duration.ofMillis(200));
    }

    /** The shown TextView under view with exactly this text, or null. */
    public static View find(View view, String text) {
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
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
