package com.auto.learning.ui.main;

import static com.auto.learning.StartApp.find;
import static com.auto.learning.StartApp.idle;
import static com.auto.learning.StartApp.idleUntil;
import static com.auto.learning.StartApp.launch;
import static com.auto.learning.StartApp.opened;
import static com.auto.learning.StartApp.tab;
import static com.auto.learning.StartApp.tapTab;
import static com.auto.learning.StartApp.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.StartApp;
import com.auto.learning.ui.homeitemdetail.HomeItemDetailActivity;
import com.auto.learning.ui.main.find.FindFragment;
import com.auto.learning.ui.main.home.HomeFragment;
import com.auto.learning.ui.main.my.MyFragment;
import com.auto.learning.ui.main.mylisten.MyListenFragment;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start and the home side, as a user meets them: launcher to main screen and its tabs, the
 * home tab filled from the stub server, a home section's "show all" screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    @Before
    public void setUp() {
        StartApp.fresh();
    }

    @Test
    public void launcherReachesMainAndSwitchesTheFourTabs() {
        MainActivity main = launch();
        Class<?>[] tabs = {HomeFragment.class, FindFragment.class, MyListenFragment.class, MyFragment.class};
        String[] titles = {"发现", "我听", "我的", "首页"};
        int[] indexes = {1, 2, 3, 0};
        for (int i = 0; i < titles.length; i++) {
            tapTab(main, titles[i]);
            assertEquals(indexes[i], MainActivity.mFragCurrentIndex);
            Fragment shown = main.getSupportFragmentManager().findFragmentByTag("home" + indexes[i]);
            assertTrue(tabs[indexes[i]].isInstance(shown));
            assertTrue(shown.isVisible());
            for (int other = 0; other < 4; other++) {
                Fragment f = main.getSupportFragmentManager().findFragmentByTag("home" + other);
                assertTrue(other == indexes[i] || f == null || f.isHidden());
            }
        }
    }

    @Test
    public void homeTabShowsTheServersSections() {
        MainActivity main = launch();
        View home = tab(main, 0);
        // the hot search word, the home links with the local "more" entry, the first section
        List<String> shown = Arrays.asList("文学", "哲学", "历史", "书单", "课程", "更多", "今日更新");
        TextView search = home.findViewById(R.id.tv_search);
        idleUntil(() -> visibleTexts(home).containsAll(shown) && search.getText().toString().equals("论语"));
        assertTrue(visibleTexts(home).toString(), visibleTexts(home).containsAll(shown));
        assertEquals("论语", search.getText().toString());
        assertNotNull(scrollTo(home, "最近更新"));
        assertNotNull(scrollTo(home, "路读FM"));
    }

    @Test
    public void sectionShowAllOpensItsListFromTheServer() {
        MainActivity main = launch();
        View home = tab(main, 0);
        idleUntil(() -> visibleTexts(home).contains("今日更新"));
        View header = (View) scrollTo(home, "最近更新").getParent();
        header.findViewById(R.id.ly_more).performClick();

        HomeItemDetailActivity detail = opened(main, HomeItemDetailActivity.class);
        RecyclerView list = detail.findViewById(R.id.recyclerview);
        idleUntil(() -> list.getAdapter().getItemCount() > 2);
        assertEquals("最近更新", ((TextView) detail.findViewById(R.id.tv_toolbar_title)).getText().toString());
        assertTrue(list.getAdapter().getItemCount() > 2);
        assertTrue(visibleTexts(list).size() > 2);
    }

    /** Scrolls the home list down, as a finger would, until the text shows. */
    private static View scrollTo(View home, String text) {
        RecyclerView list = home.findViewById(R.id.recyclerview);
        for (int i = 0; i < 30 && find(home, text) == null; i++) {
            list.scrollBy(0, 200);
            idle(Duration.ofMillis(100));
        }
        return find(home, text);
    }
}
