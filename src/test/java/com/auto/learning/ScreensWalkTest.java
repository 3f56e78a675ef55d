/*
 * Walks the app's screens by touch and gathers every layout fault into one list, reported at the
 * end. walkTabs launches the app, checks any start dialog, then taps each tab, lets it settle and
 * checks it. follow clicks each of the tab's controls and checks any screen or dialog that opens.
 * check measures each clickable view against the screen and hit-tests its middle with touched,
 * which mimics touch dispatch. The seen set makes each screen or dialog class get checked once
 * across both walks.
 */
package com.auto.learning;

import static com.auto.learning.StartApp.idle;
import static com.auto.learning.StartApp.idleUntil;
import static com.auto.learning.StartApp.launch;
import static com.auto.learning.StartApp.tab;
import static com.auto.learning.StartApp.tapTab;
import static com.auto.learning.StartApp.visibleTexts;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import com.auto.learning.ui.main.MainActivity;
import com.auto.learning.ui.play.PlayTestSupport;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.TestUser;

/**
 * The screens on a phone of 360 by 740 dp, walked by touch from the start: the four tabs, signed out and signed in,
 * each screen and dialog a tab's control opens, and the controls there. Each shown control has a size, lies on the
 * screen (or in a list that scrolls to it) and takes a touch at its middle.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp", shadows = PlayTestSupport.ShadowSpeedMediaPlayer.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensWalkTest {
    /**
     * Faults gather here instead of failing at the first one, so the final assertion lists every
     * fault.
     */
    private final List<String> faults = new ArrayList<>();
    /**
     * Class names of screens and dialogs already checked. The set is shared by both walks, so the
     * signed-in walk checks only what was not reached signed out.
     */
    private final Set<String> seen = new HashSet<>();

    @Test
    public void everyControlWithinThreeTouchesOfTheStartIsShownAndTakesATouch() throws Exception {
        PlayTestSupport.startApp();
        walkTabs("signed out");
        TestUser.signIn("13800000099");
        walkTabs("signed in");
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    private void walkTabs(String who) {
        MainActivity main = launch();
        // A dialog already showing after launch is checked and dismissed before the tabs are
        // walked.
        Dialog agreement = ShadowDialog.getLatestDialog();
        if (agreement != null && agreement.isShowing()) {
            check(who + " start dialog", agreement.getWindow().getDecorView());
            agreement.dismiss();
        }
        // Titles in the tab bar's order, so index i matches StartApp.tab(main, i).
        String[] titles = {"首页", "发现", "我听", "我的"};
        for (int i = 0; i < titles.length; i++) {
            tapTab(main, titles[i]);
            settle(main.getWindow().getDecorView());
            String screen = who + " tab " + titles[i];
            check(screen, main.getWindow().getDecorView());
            // Only the tab fragment's own controls are clicked. The screens they open are checked,
            // but their controls are not clicked.
            for (View control : controls(tab(main, i))) {
                follow(main, screen, control);
            }
        }
    }

    /** Touches the control; a screen or dialog it opens for the first time is checked. */
    private void follow(Activity from, String screen, View control) {
        // An earlier click may have hidden or replaced this view, in which case it is skipped.
        if (!control.isShown()) {
            return;
        }
        // Kept so that a newly opened dialog can be told apart from one that was already the
        // latest.
        Dialog before = ShadowDialog.getLatestDialog();
        control.performClick();
        idle(Duration.ofMillis(300));
        Intent next = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity consumes the intent, and a screen class already in seen is not
        // built again.
        if (next != null && next.getComponent() != null && seen.add(next.getComponent().getClassName())) {
            try {
                ActivityController<? extends Activity> opened = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
                View root = opened.get().getWindow().getDecorView();
                settle(root);
                check(next.getComponent().getShortClassName(), root);
                // The opened screen is torn down after its check, so it has stopped before the
                // next click.
                opened.pause().stop().destroy();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog != before && dialog.isShowing()) {
            // A dialog class is checked only once, but every new dialog is dismissed so it does
            // not stay over the screen.
            if (seen.add(dialog.getClass().getName())) {
                check(screen + " " + dialog.getClass().getSimpleName(), dialog.getWindow().getDecorView());
            }
            dialog.dismiss();
            idle(Duration.ofMillis(100));
        }
    }

    /** Lets the screen's answers come in: its shown texts stay the same for a while (at most 5 s). */
    private static void settle(View root) {
        // Samples the texts on every idleUntil poll. The screen counts as stable when the newest
        // sample equals the one nine polls back; with 11 samples, the 11th is compared with the
        // 2nd. The 5 s wall-clock limit comes before idleUntil's own 20 s limit.
        List<List<String>> texts = new ArrayList<>();
        long end = System.currentTimeMillis() + 5000;
        idleUntil(() -> {
            texts.add(visibleTexts(root));
            int n = texts.size();
            return n > 10 && texts.get(n - 1).equals(texts.get(n - 10)) || System.currentTimeMillis() > end;
        });
    }

    /** The shown views with a click listener, one of each id. */
    private static List<View> controls(View root) {
        List<View> found = new ArrayList<>();
        // The id set spans the whole tree, so among repeated rows that share ids only the first
        // row's control is kept. Views with no id are all kept.
        Set<Integer> ids = new HashSet<>();
        collect(root, found, ids);
        return found;
    }

    private static void collect(View view, List<View> found, Set<Integer> ids) {
        // The children of a hidden view are hidden too, so its whole subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        if (view.hasOnClickListeners() && (view.getId() == View.NO_ID || ids.add(view.getId()))) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), found, ids);
        }
    }

    private void check(String screen, View root) {
        int width = root.getResources().getDisplayMetrics().widthPixels;
        int height = root.getResources().getDisplayMetrics().heightPixels;
        for (View control : controls(root)) {
            String name = screen + ": " + name(control);
            int[] at = new int[2];
            control.getLocationOnScreen(at);
            if (control.getWidth() == 0 || control.getHeight() == 0) {
                faults.add(name + " is 0 px");
            } else if (!inScroller(control)) {
                Rect shown = new Rect();
                // Fails when any part of the control is clipped or sticks out past an edge. For
                // example, a 100 px control at x 300 on a 360 px wide screen ends at 400.
                if (!control.getGlobalVisibleRect(shown) || at[0] < 0 || at[1] < 0 || at[0] + control.getWidth() > width
                        || at[1] + control.getHeight() > height || shown.width() < control.getWidth() || shown.height() < control.getHeight()) {
                    faults.add(name + " is off the screen or cut");
                } else {
                    // A touch at the control's middle: (140, 220) for an 80 by 40 control at (100,
                    // 200).
                    View touched = touched(root, at[0] + control.getWidth() / 2, at[1] + control.getHeight() / 2);
                    // A clickable child inside the control that takes the touch still counts as
                    // reaching the control.
                    if (touched != control && !within(touched, control)) {
                        faults.add(name + " is covered by " + (touched == null ? "nothing that takes it" : name(touched)));
                    }
                }
            }
        }
    }

    private static String name(View view) {
        // Faults name a view by its id's resource entry name, or by its class when it has no id.
        return view.getId() == View.NO_ID ? view.getClass().getSimpleName() : view.getResources().getResourceEntryName(view.getId());
    }

    private static boolean inScroller(View view) {
        // The climb stops where the parent is no longer a View, at the window's root.
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            // A ViewPager counts as a scroller, since its other pages lie beside the screen.
            if (parent instanceof ScrollView || parent instanceof HorizontalScrollView || parent instanceof RecyclerView
                    || parent instanceof AbsListView || parent instanceof ViewPager) {
                return true;
            }
        }
        return false;
    }

    private static boolean within(View view, View ancestor) {
        for (Object parent = view == null ? null : view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent == ancestor) {
                return true;
            }
        }
        return false;
    }

    /** The view a touch at this point of the screen goes to, as ViewGroup hands it on: the topmost clickable one. */
    private static View touched(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // Bounds are tested in screen pixels; the box includes its left and top edges but not its
        // right and bottom edges.
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            List<View> children = new ArrayList<>();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                children.add(((ViewGroup) view).getChildAt(i));
            }
            // Sorted by z, lowest first. The sort is stable, so children with equal z keep their
            // drawing order, and the loop below tries the topmost child first, as ViewGroup does.
            children.sort((a, b) -> Float.compare(a.getZ(), b.getZ()));
            for (int i = children.size() - 1; i >= 0; i--) {
                View touched = touched(children.get(i), x, y);
                if (touched != null) {
                    return touched;
                }
            }
        }
        // When no child took the touch, this view takes it only if clickable or long-clickable;
        // otherwise null lets the parent try its next lower child.
        return view.isClickable() || view.isLongClickable() ? view : null;
    }
}
