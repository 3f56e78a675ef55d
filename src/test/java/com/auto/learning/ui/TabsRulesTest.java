/*
 * Runs the app's screens under Robolectric and checks the rules behind its list tabs: where paging
 * ends, how a failed load-more is asked again, what an empty search shows, how a search behaves
 * after the screen is rebuilt, and how unread counts fall. Each test starts with StartApp.fresh(),
 * builds an activity, and then waits with idleUntil until the network result shows in the views.
 * Only after that wait does it assert. StartApp's helpers find the tab, page or text to act on.
 * The private read helper opens one message type and waits until that type's list has loaded.
 */
package com.auto.learning.ui;

import static com.auto.learning.StartApp.clickText;
import static com.auto.learning.StartApp.find;
import static com.auto.learning.StartApp.idle;
import static com.auto.learning.StartApp.idleUntil;
import static com.auto.learning.StartApp.opened;
import static com.auto.learning.StartApp.page;
import static com.auto.learning.StartApp.tab;
import static com.auto.learning.StartApp.tapTab;
import static com.auto.learning.StartApp.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.StartApp;
import com.auto.learning.StartApp.UserRefreshes;
import com.auto.learning.net.retrofit.ApiManager;
import com.auto.learning.net.retrofit.ApiService;
import com.auto.learning.ui.main.MainActivity;
import com.auto.learning.ui.my.comment.CommentActivity;
import com.auto.learning.ui.my.message.MessAgeActivity;
import com.auto.learning.ui.my.messagelist.MessageListActivity;
import com.auto.learning.ui.search.SearchActivity;
import com.auto.learning.utils.SharedPreferencesUtils;
import com.auto.learning.utils.UserInfoManager;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.TestUser;

/** The rules the tabs' jobs rest on: paging and its end, empty searches, the unread marks. */
@RunWith(RobolectricTestRunner.class)
public class TabsRulesTest {

    @Before
    public void setUp() {
        // Called before every test. The counts below, such as 11 books and 3 unread, are the
        // server's starting data, so each test relies on starting from it.
        StartApp.fresh();
    }

    @Test
    public void aShortPageEndsThePaging() {
        // setup() takes the activity through create, start and resume, so its tabs exist before
        // one is tapped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapTab(main, "我听");
        RecyclerView list = tab(main, 2).findViewById(R.id.recyclerview);
        // the server has 11 books; a page is 10: head view, section title, 10 books, footer
        idleUntil(() -> list.getAdapter().getItemCount() == 13);
        // The assert repeats the wait's condition, so the test fails on this line if the wait gave
        // up without it.
        assertEquals(13, list.getAdapter().getItemCount());
        // Scrolling far past the end reaches the footer and asks for page two. That page holds
        // only the 11th book, so the count goes from 13 to 14.
        list.scrollBy(0, 100000);
        idleUntil(() -> list.getAdapter().getItemCount() == 14);
        assertEquals(14, list.getAdapter().getItemCount());
        // Page two came back with fewer than 10 books. The next scroll makes no request and shows
        // the no_more_data text in the footer instead.
        list.scrollBy(0, 100000);
        idleUntil(() -> find(list, main.getString(R.string.no_more_data)) != null);
        assertNotNull(find(list, main.getString(R.string.no_more_data)));
        // at the end, scrolling asks for nothing more
        list.scrollBy(0, -100000);
        // Scrolling up and down again crosses the end once more. The 500 ms idle gives any request
        // time to land, and a count still at 14 shows none was made.
        list.scrollBy(0, 100000);
        idle(Duration.ofMillis(500));
        assertEquals(14, list.getAdapter().getItemCount());
    }

    @Test
    public void aLoadMoreThatFailsAsksForTheSamePageAgain() {
        // Comments are posted through the API on book 11 before the screen opens. Eleven comments
        // make one full page of 10 plus a second page of 1.
        TestUser.signIn("13911200002");
        ApiService api = ApiManager.getInstance().getService();
        for (int i = 1; i <= 11; i++) {
            api.addBookComment(11, "第" + i + "条评论").blockingFirst();
        }
        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class).setup().get();
        RecyclerView list = page(comments, 0).findViewById(R.id.recyclerview);
        // a page is 10: 10 comments and the footer
        idleUntil(() -> list.getAdapter().getItemCount() == 11);
        assertEquals(11, list.getAdapter().getItemCount());
        // the session ends on the server, so the next page fails; signed in again, it is asked again
        api.loginOut().blockingFirst();
        list.scrollBy(0, 100000);
        idleUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        TestUser.signIn("13911200002");
        // Up and then down triggers load-more again. A count of 12 (11 comments plus the footer)
        // proves the page that failed was asked for again rather than skipped.
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
        idleUntil(() -> list.getAdapter().getItemCount() == 12);
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void aSearchThatFindsNothingShowsTheEmptyViews() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.search("没有这本书", true);
        // Every one of the five result pages must show its own empty_view, so the test waits on
        // each page in turn.
        for (int i = 0; i < 5; i++) {
            View page = page(search, i);
            idleUntil(() -> page.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, page.findViewById(R.id.empty_view).getVisibility());
        }
        // the key is kept as history all the same
        assertTrue(SharedPreferencesUtils.getSearchHistory(search).contains("没有这本书"));
    }

    @Test
    public void aSearchOnTheScreenMadeAgainByTheSystemShowsItsResults() {
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        // recreate() destroys the activity and builds a new one. controller.get() then returns the
        // new instance, which is the one the search must run on.
        controller.recreate();
        SearchActivity search = controller.get();
        search.search("孙子兵法", true);
        View all = page(search, 0);
        // Waits until the book's title is among the visible texts of the first page.
        idleUntil(() -> visibleTexts(all).contains("孙子兵法"));
        assertTrue(visibleTexts(all).contains("孙子兵法"));
    }

    @Test
    public void openingAMessageTypeTakesItsUnreadOffTheTotalButNeverBelowZero() {
        TestUser.signIn("13911200001");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        tapTab(main.get(), "我的");
        View my = tab(main.get(), 3);
        TextView mark = my.findViewById(R.id.item_my_message).findViewById(R.id.tv_point);
        // The signed-in user starts with 3 unread messages, so the mark on the my tab must read
        // "3" before anything is opened.
        idleUntil(() -> "3".equals(mark.getText().toString()));
        assertTrue(mark.isShown());
        // Pausing and stopping the activity puts it behind the screens opened next. restart()
        // later brings it back through its return path.
        main.pause().stop();

        // a total older than the rows (here 1 against rows of 1 and 2) is never taken below zero
        UserInfoManager.getInstance().getUserInfoBean().setNofityUnread(1);
        MessAgeActivity types = Robolectric.buildActivity(MessAgeActivity.class).setup().get();
        View list = types.findViewById(R.id.recyclerview);
        // Waits until the message types have loaded before any row is tapped.
        idleUntil(() -> visibleTexts(list).contains("新书上架"));
        read(types, "新书上架");
        // The total stays 1 after the first type, and it is 0 rather than negative after the
        // second.
        assertEquals(1, UserInfoManager.getInstance().getUserInfoBean().getNofityUnread());
        read(types, "系统通知");
        assertEquals(0, UserInfoManager.getInstance().getUserInfoBean().getNofityUnread());
        // The first tv_count in the list is hidden once its count is used up.
        assertFalse(list.findViewById(R.id.tv_count).isShown());

        // back on the my tab, the mark is gone, also after the server's answer (the user's reload)
        UserRefreshes reloads = new UserRefreshes();
        EventBus.getDefault().register(reloads);
        main.restart().start().resume();
        idleUntil(() -> reloads.count > 0);
        EventBus.getDefault().unregister(reloads);
        assertTrue(reloads.count > 0);
        // Checked after the reload, so the server's answer did not bring the old total back.
        assertEquals(0, UserInfoManager.getInstance().getUserInfoBean().getNofityUnread());
        assertFalse(mark.isShown());
    }

    /** Taps the message type's row and reads its messages on the screen it opens. */
    private static void read(MessAgeActivity types, String name) {
        // Taps the row with this name. opened() returns the screen that the tap started.
        clickText(types.findViewById(R.id.recyclerview), name);
        MessageListActivity messages = opened(types, MessageListActivity.class);
        // More than one visible text means the messages have arrived, not just the screen's title.
        idleUntil(() -> visibleTexts(messages.findViewById(R.id.recyclerview)).size() > 1);
    }
}
