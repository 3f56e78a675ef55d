/*
 * Walks the start and home side of the app as a user would, using StartApp's helpers under
 * Robolectric and the stub server's data. launch() brings up MainActivity. tab, tapTab and
 * scrollTo locate views on a tab. started and opened read the intent the last tap fired, or the
 * activity it opened, and visibleTexts collects the text on screen. Several checks wait with
 * idleUntil, because the home tab, the boot screen cache and the detail list are all filled
 * asynchronously from server responses.
 */
package com.auto.learning.ui.main;

import static com.auto.learning.StartApp.idle;
import static com.auto.learning.StartApp.idleUntil;
import static com.auto.learning.StartApp.launch;
import static com.auto.learning.StartApp.opened;
import static com.auto.learning.StartApp.scrollTo;
import static com.auto.learning.StartApp.startLauncher;
import static com.auto.learning.StartApp.started;
import static com.auto.learning.StartApp.tab;
import static com.auto.learning.StartApp.tap;
import static com.auto.learning.StartApp.tapTab;
import static com.auto.learning.StartApp.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.StartApp;
import com.auto.learning.net.model.BookModel;
import com.auto.learning.net.model.BootScreenModel;
import com.auto.learning.ui.booktype.BookTypeActivity;
import com.auto.learning.ui.homeitemdetail.HomeItemDetailActivity;
import com.auto.learning.ui.main.find.FindFragment;
import com.auto.learning.ui.main.home.HomeFragment;
import com.auto.learning.ui.main.my.MyFragment;
import com.auto.learning.ui.main.mylisten.MyListenFragment;
import com.auto.learning.ui.my.NoNetworkActivity;
import com.auto.learning.ui.play.PlayActivity;
import com.auto.learning.ui.web.WebActivity;
import com.auto.learning.utils.FileUtil;
import com.auto.learning.utils.SharedPreferencesUtils;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The start and the home side, as a user meets them: launcher to main screen and its tabs, the
 * home tab filled from the stub server, a home section's "show all" screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    @Before
    public void setUp() {
        // Every test starts from the state StartApp.fresh() sets up, so the cached boot screen and
        // session from earlier tests do not carry over.
        StartApp.fresh();
    }

    @Test
    public void launcherReachesMainAndSwitchesTheFourTabs() {
        MainActivity main = launch();
        Class<?>[] tabs = {HomeFragment.class, FindFragment.class, MyListenFragment.class, MyFragment.class};
        // titles and indexes are read as pairs: tapping "发现" should give index 1, "我听" 2, "我的" 3
        // and "首页" 0. The order leaves the home tab first and returns to it last, so every tab is
        // switched into at least once.
        String[] titles = {"发现", "我听", "我的", "首页"};
        int[] indexes = {1, 2, 3, 0};
        for (int i = 0; i < titles.length; i++) {
            tapTab(main, titles[i]);
            assertEquals(indexes[i], MainActivity.mFragCurrentIndex);
            // The main screen tags each tab's fragment "home" plus its index.
            Fragment shown = main.getSupportFragmentManager().findFragmentByTag("home" + indexes[i]);
            // tabs is indexed by fragment index rather than by the loop counter. For "发现",
            // indexes[0] is 1, so FindFragment is expected.
            assertTrue(tabs[indexes[i]].isInstance(shown));
            assertTrue(shown.isVisible());
            for (int other = 0; other < 4; other++) {
                Fragment f = main.getSupportFragmentManager().findFragmentByTag("home" + other);
                // Every other tab is either not created yet or hidden, so only one tab fragment is
                // visible at a time.
                assertTrue(other == indexes[i] || f == null || f.isHidden());
            }
        }
    }

    @Test
    public void homeTabShowsTheServersSections() {
        MainActivity main = launch();
        View home = tab(main, 0);
        // the hot search word, the home links with the local "more" entry, the first section
        List<String> shown = Arrays.asList("文学", "哲学", "历史", "书单", "课程", "更多");
        TextView search = home.findViewById(R.id.tv_search);
        // The home tab is ready only when all three parts have arrived: the link titles, the hot
        // search word and the free-VIP image.
        idleUntil(() -> visibleTexts(home).containsAll(shown) && search.getText().toString().equals("论语") && home.findViewById(R.id.img_vip) != null);
        assertTrue(visibleTexts(home).toString(), visibleTexts(home).containsAll(shown));
        assertEquals("论语", search.getText().toString());
        // the free-VIP block comes first and opens its page
        tap(home.findViewById(R.id.img_vip));
        // started returns the intent fired by the tap, and its "url" extra names the page
        // WebActivity was asked to load.
        assertTrue(started(main, WebActivity.class).getStringExtra("url").contains("/xcxhtml/freevip.html"));
        assertNotNull(scrollTo(home, "今日更新"));
        assertNotNull(scrollTo(home, "最近更新"));
        // 路读FM's "show all" opens its type with its books
        ((View) scrollTo(home, "路读FM").getParent()).findViewById(R.id.ly_more).performClick();
        BookTypeActivity fm = opened(main, BookTypeActivity.class);
        View books = fm.findViewById(R.id.rl_container);
        idleUntil(() -> visibleTexts(books).containsAll(Arrays.asList("论语", "孙子兵法")));
        assertTrue(visibleTexts(books).containsAll(Arrays.asList("论语", "孙子兵法")));
        assertEquals("路读FM", ((TextView) fm.findViewById(R.id.tv_toolbar_title)).getText().toString());
        // a 精选书单 card (入门国学, 3 books) names its books
        View card = (View) scrollTo(home, "3期").getParent();
        assertEquals("论语", ((TextView) card.findViewById(R.id.tv_book_name1)).getText().toString());
        // the ad between the types opens its page
        View ad = scrollTo(home, row -> row.findViewById(R.id.img_icon) != null && row.findViewById(R.id.img_icon).getParent() == row ? row : null);
        tap(ad.findViewById(R.id.img_icon));
        assertEquals("https://static.app-host.example/xcxhtml/guoxue.html", started(main, WebActivity.class).getStringExtra("url"));
    }

    @Test
    public void theServersBootScreenShowsOnTheNextStartAndOpensItsBook() {
        MainActivity first = launch();
        // The first run has to store the server's boot screen list and also download its image
        // file. The splash uses a cached boot screen only when its image exists.
        idleUntil(() -> {
            List<BootScreenModel> screens = SharedPreferencesUtils.getBootScreenInfo(first);
            return !screens.isEmpty() && FileUtil.getBitmapFile(first, screens.get(0).getSrc()).exists();
        });
        Activity splash = startLauncher();
        // On the second start the label counts down from 3, as it does with no boot screen.
        assertEquals("跳过 3", ((TextView) splash.findViewById(R.id.tv_jump)).getText().toString());
        tap(splash.findViewById(R.id.img_splash));
        MainActivity main = opened(splash, MainActivity.class);
        // Tapping the boot image goes through MainActivity, which then opens the player for the
        // boot screen's book, id 8 here.
        assertEquals(8, ((BookModel) started(main, PlayActivity.class).getSerializableExtra(PlayActivity.BOOK_MODEL)).getBookId());
    }

    @Test
    public void aConnectivityChangeWhileOfflineShowsTheBarThatOpensTheNoNetworkScreen() {
        MainActivity main = launch();
        View bar = tab(main, 0).findViewById(R.id.ly_no_network);
        assertFalse(bar.isShown());
        // the mobile connection drops (wifi is off)
        shadowOf(main.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        // Changing the shadow's network info alone does nothing; the broadcast is what makes the
        // app check connectivity again.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Running the main looper briefly lets the receiver deliver the change to the home tab's
        // bar.
        idle(Duration.ofMillis(100));
        assertTrue(bar.isShown());
        tap(bar);
        opened(main, NoNetworkActivity.class);
    }

    @Test
    public void sectionShowAllOpensItsListFromTheServer() {
        MainActivity main = launch();
        View home = tab(main, 0);
        // The header holding "最近更新" also holds that section's show-all button.
        View header = (View) scrollTo(home, "最近更新").getParent();
        header.findViewById(R.id.ly_more).performClick();

        HomeItemDetailActivity detail = opened(main, HomeItemDetailActivity.class);
        RecyclerView list = detail.findViewById(R.id.recyclerview);
        // The list counts as loaded once it holds more than two items; the screen starts empty and
        // fills after the server answers.
        idleUntil(() -> list.getAdapter().getItemCount() > 2);
        assertEquals("最近更新", ((TextView) detail.findViewById(R.id.tv_toolbar_title)).getText().toString());
        assertTrue(list.getAdapter().getItemCount() > 2);
        assertTrue(visibleTexts(list).size() > 2);
    }
}
