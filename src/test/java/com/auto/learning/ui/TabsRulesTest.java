package com.auto.learning.ui;

import static com.auto.learning.StartApp.find;
import static com.auto.learning.StartApp.idle;
import static com.auto.learning.StartApp.idleUntil;
import static com.auto.learning.StartApp.tapTab;
import static com.auto.learning.StartApp.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.ui.main.MainActivity;
import com.auto.learning.ui.my.message.MessAgeActivity;
import com.auto.learning.ui.my.messagelist.MessageListActivity;
import com.auto.learning.ui.search.SearchActivity;
import com.auto.learning.utils.SharedPreferencesUtils;
import com.auto.learning.utils.UserInfoManager;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;
import stubserver.TestUser;

/** The rules the tabs' jobs rest on: paging and its end, empty searches, the unread marks. */
@RunWith(RobolectricTestRunner.class)
public class TabsRulesTest {

    @Before
    public void setUp() {
        MainActivity.mFragCurrentIndex = 0;
        UserInfoManager.getInstance().setUserInfoBean(null);
        StubServer.ensureStarted();
    }

    @After
    public void tearDown() {
        idle(Duration.ofMillis(100));
    }

    @Test
    public void aShortPageEndsThePaging() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapTab(main, "我听");
        RecyclerView list = main.getSupportFragmentManager().findFragmentByTag("home2").getView().findViewById(R.id.recyclerview);
        // the server has 11 books; a page is 10: head view, section title, 10 books, footer
        idleUntil(() -> list.getAdapter().getItemCount() == 13);
        assertEquals(13, list.getAdapter().getItemCount());
        list.scrollBy(0, 100000);
        idleUntil(() -> list.getAdapter().getItemCount() == 14);
        assertEquals(14, list.getAdapter().getItemCount());
        list.scrollBy(0, 100000);
        idleUntil(() -> find(list, main.getString(R.string.no_more_data)) != null);
        assertNotNull(find(list, main.getString(R.string.no_more_data)));
        // at the end, scrolling asks for nothing more
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
        idle(Duration.ofMillis(500));
        assertEquals(14, list.getAdapter().getItemCount());
    }

    @Test
    public void anEmptyQueryWithoutAHotWordSearchesNothing() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.onQueryTextListener.onQueryTextSubmit("");
        idle(Duration.ofMillis(300));
        assertFalse(search.findViewById(R.id.fl_search_result).isShown());
        assertTrue(SharedPreferencesUtils.getSearchHistory(search) == null || SharedPreferencesUtils.getSearchHistory(search).isEmpty());
    }

    @Test
    public void aSearchThatFindsNothingShowsTheEmptyViews() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.search("没有这本书", true);
        ViewPager pager = search.findViewById(R.id.view_pager);
        for (int i = 0; i < 5; i++) {
            View page = ((Fragment) pager.getAdapter().instantiateItem(pager, i)).getView();
            idleUntil(() -> page.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, page.findViewById(R.id.empty_view).getVisibility());
        }
        pager.getAdapter().finishUpdate(pager);
        // the key is kept as history all the same
        assertTrue(SharedPreferencesUtils.getSearchHistory(search).contains("没有这本书"));
    }

    @Test
    public void openingAMessageTypeTakesItsUnreadOffTheTotalButNeverBelowZero() {
        TestUser.signIn("13911200001");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        tapTab(main.get(), "我的");
        View my = main.get().getSupportFragmentManager().findFragmentByTag("home3").getView();
        TextView mark = my.findViewById(R.id.item_my_message).findViewById(R.id.tv_point);
        idleUntil(() -> "3".equals(mark.getText().toString()));
        assertTrue(mark.isShown());
        main.pause().stop();

        // a total older than the rows (here 1 against rows of 1 and 2) is never taken below zero
        UserInfoManager.getInstance().getUserInfoBean().setNofityUnread(1);
        MessAgeActivity types = Robolectric.buildActivity(MessAgeActivity.class).setup().get();
        View list = types.findViewById(R.id.recyclerview);
        idleUntil(() -> visibleTexts(list).contains("新书上架"));
        read(types, "新书上架");
        assertEquals(1, UserInfoManager.getInstance().getUserInfoBean().getNofityUnread());
        read(types, "系统通知");
        assertEquals(0, UserInfoManager.getInstance().getUserInfoBean().getNofityUnread());
        assertFalse(list.findViewById(R.id.tv_count).isShown());

        // back on the my tab, the mark is gone, also after the server's answer
        main.restart().start().resume();
        idle(Duration.ofMillis(1000));
        idleUntil(() -> UserInfoManager.getInstance().getUserInfoBean().getNofityUnread() == 0 && !mark.isShown());
        assertFalse(mark.isShown());
    }

    /** Taps the message type's row and reads its messages on the screen it opens. */
    private static void read(MessAgeActivity types, String name) {
        View v = find(types.findViewById(R.id.recyclerview), name);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle(Duration.ofMillis(100));
        MessageListActivity messages = Robolectric.buildActivity(MessageListActivity.class,
                shadowOf(types).getNextStartedActivity()).setup().get();
        idleUntil(() -> visibleTexts(messages.findViewById(R.id.recyclerview)).size() > 1);
    }
}
