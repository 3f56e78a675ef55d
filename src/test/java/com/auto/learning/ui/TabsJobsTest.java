/*
 * Robolectric UI tests that drive the app's tabs and the screens they open against the stub
 * server, as a user would. Each test starts from StartApp.fresh(). Many tests then sign in a new
 * test user and seed server state through the ApiService, calling blockingFirst. They launch
 * MainActivity or a screen directly, tap views, hand idleUntil a condition for the asynchronous
 * loads, and check either the intent that was started or what the server now holds. The private
 * helpers at the end hold the shared navigation, touch, dialog, picker and view-counting steps.
 */
package com.auto.learning.ui;

import static com.auto.learning.StartApp.clickText;
import static com.auto.learning.StartApp.find;
import static com.auto.learning.StartApp.idle;
import static com.auto.learning.StartApp.idleUntil;
import static com.auto.learning.StartApp.opened;
import static com.auto.learning.StartApp.page;
import static com.auto.learning.StartApp.scrollTo;
import static com.auto.learning.StartApp.started;
import static com.auto.learning.StartApp.tab;
import static com.auto.learning.StartApp.tap;
import static com.auto.learning.StartApp.tapTab;
import static com.auto.learning.StartApp.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.StartApp;
import com.auto.learning.event.EventLogin;
import com.auto.learning.net.model.BookListModel;
import com.auto.learning.net.model.BookModel;
import com.auto.learning.net.model.CommentModel;
import com.auto.learning.net.model.UserInfoBean;
import com.auto.learning.net.retrofit.ApiManager;
import com.auto.learning.net.retrofit.ApiService;
import com.auto.learning.ui.anchordetail.AnchorDetailActivity;
import com.auto.learning.ui.booklistdeatil.BookListDetailActivity;
import com.auto.learning.ui.bookrank.BookRankActivity;
import com.auto.learning.ui.booktype.BookTypeActivity;
import com.auto.learning.ui.history.HistoryActivity;
import com.auto.learning.ui.main.MainActivity;
import com.auto.learning.ui.my.LuduBiActivity;
import com.auto.learning.ui.my.comment.CommentActivity;
import com.auto.learning.ui.my.feedback.FeedBackActivity;
import com.auto.learning.ui.my.message.MessAgeActivity;
import com.auto.learning.ui.my.messagelist.MessageListActivity;
import com.auto.learning.ui.my.myanchorcollect.MyAnchorCollectActivity;
import com.auto.learning.ui.my.setting.SettingActivity;
import com.auto.learning.ui.my.userinfo.UserInfoActivity;
import com.auto.learning.ui.my.userranklist.UserRankListActivity;
import com.auto.learning.ui.mylistendetail.MylistenDetailActivity;
import com.auto.learning.ui.play.PlayActivity;
import com.auto.learning.ui.search.SearchActivity;
import com.auto.learning.ui.web.WebActivity;
import com.auto.learning.utils.UserInfoManager;
import com.auto.learning.widget.find.FindTeamView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import stubserver.TestUser;

/**
 * The find, my-listen and my tabs and the screens they open, the home's type, rank, book list and
 * anchor screens, and search, as a user meets them, against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class TabsJobsTest {
    /**
     * Static so it survives the new instance JUnit creates for each test method. The phone numbers
     * handed out by signIn therefore keep rising over the whole run and never repeat.
     */
    private static int tel = 0;
    /**
     * Taken from the ApiManager singleton. Tests call it directly and block on each answer, both
     * to seed data before a screen loads and to read back what a tap changed on the server.
     */
    private final ApiService api = ApiManager.getInstance().getService();

    @Before
    public void setUp() {
        // Runs before every test, so no test depends on the order in which the others ran.
        StartApp.fresh();
    }

    @Test
    public void findTabShowsTheServersCardsThatOpenTheirBookOrList() {
        MainActivity main = launch();
        tapTab(main, "发现");
        ViewPager pager = tab(main, 1).findViewById(R.id.view_pager);
        int cards = 0;
        // The expected number of cards is derived from the server's own banner list: only types 1
        // to 6 count. For example, banners of types 1, 3 and 7 give 2 expected cards.
        for (com.auto.learning.net.model.BannerModel b : api.getFindBanners().blockingFirst().getData()) {
            cards += b.getType() >= 1 && b.getType() <= 6 ? 1 : 0;
        }
        // This final copy exists because the lambda cannot capture cards, which the loop above
        // reassigns.
        int expected = cards;
        idleUntil(() -> pager.getAdapter().getCount() == expected);
        assertEquals(expected, pager.getAdapter().getCount());
        List<String> opened = new ArrayList<>();
        // Only pages the ViewPager has attached as children are tapped, and pages without img_head
        // are skipped. Each getNextStartedActivity call takes the intent that tap started, so the
        // list holds one class per tapped card.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View image = pager.getChildAt(i).findViewById(R.id.img_head);
            if (image != null) {
                image.performClick();
                opened.add(shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            }
        }
        assertTrue(opened.contains(BookListDetailActivity.class.getName()));
        assertTrue(opened.contains(PlayActivity.class.getName()));
    }

    @Test
    public void findTeamCardOpensItsPageAgainAfterItsHistory() {
        signIn();
        MainActivity main = launch();
        tapTab(main, "发现");
        ViewPager pager = tab(main, 1).findViewById(R.id.view_pager);
        idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        View team = null;
        // Pages are switched without smooth scrolling, followed by a short idle, so that the pager
        // attaches the page and its neighbours. Attached children are then searched for a
        // FindTeamView, and the loop stops at the first one found.
        for (int turn = 0; turn < pager.getAdapter().getCount() && team == null; turn++) {
            pager.setCurrentItem(turn, false);
            idle(java.time.Duration.ofMillis(100));
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i) instanceof FindTeamView) team = pager.getChildAt(i);
            }
        }
        assertNotNull("no team card", team);
        tap(team.findViewById(R.id.rl_history));
        // The history entry opens the web page with show=2 in its URL.
        assertEquals("2", Uri.parse(started(main, WebActivity.class).getStringExtra("url")).getQueryParameter("show"));
        tap(team.findViewById(R.id.img_bg));
        // The background tap must open the URL without the show parameter, so the earlier history
        // tap must not carry over to it.
        assertNull(Uri.parse(started(main, WebActivity.class).getStringExtra("url")).getQueryParameter("show"));
    }

    @Test
    public void myListenTabShowsTheUsersCountsAndWhatPeopleListenTo() {
        signIn();
        // One followed book is seeded before launch, so the collect counter should read 1 and the
        // bought counter 0.
        api.addFollowBook(7).blockingFirst();
        MainActivity main = launch();
        tapTab(main, "我听");
        View tab = tab(main, 2);
        // The counters are only read once the "大家都在听" section appears, which shows the tab's data
        // has loaded.
        idleUntil(() -> visibleTexts(tab).contains("大家都在听"));
        assertEquals("1", text(tab, R.id.tv_my_collect));
        assertEquals("0", text(tab, R.id.tv_my_buy));
        assertTrue(visibleTexts(tab).contains("西游记"));
    }

    @Test
    public void listenRecordOpensItsBook() {
        signIn();
        // Uploads a listen record for book 4 so the record list has an entry to tap.
        api.uploadListenHistory(4, 401, 60, 1, "", "", "", "").blockingFirst();
        MylistenDetailActivity records = fromMyListenHeader(R.id.ly_record);
        // The record list is the fragment under tag "2" in the detail screen's fragment manager.
        View list = records.getSupportFragmentManager().findFragmentByTag("2").getView();
        idleUntil(() -> visibleTexts(list).contains("史记·项羽本纪"));
        clickText(list, "史记·项羽本纪");
        assertEquals(4, ((BookModel) extra(started(records, PlayActivity.class))).getBookId());
    }

    @Test
    public void collectedBooksAndListsOpenTheirBookOrList() {
        signIn();
        // the home's collection icon opens the collection too
        MainActivity main = launch();
        tap(tab(main, 0).findViewById(R.id.img_collection));
        // TYPE 3 is the extra the collection icon passes to the detail screen.
        assertEquals(3, started(main, MylistenDetailActivity.class).getIntExtra("TYPE", 0));
        // The follows are seeded after the first launch. fromMyListenHeader launches a new main
        // screen, so its lists load with these follows.
        api.addFollowBook(1).blockingFirst();
        api.addFollowBookList(2).blockingFirst();
        MylistenDetailActivity collect = fromMyListenHeader(R.id.ly_collect);
        View books = page(collect, 0), lists = page(collect, 1);
        idleUntil(() -> visibleTexts(books).contains("论语") && visibleTexts(lists).contains("四大名著"));
        // The book row is reached through dispatched down and up events rather than performClick.
        touch(books.findViewById(R.id.bookview));
        assertEquals(1, ((BookModel) extra(started(collect, PlayActivity.class))).getBookId());
        clickText(lists, "四大名著");
        assertEquals(2, ((BookListModel) extra(started(collect, BookListDetailActivity.class))).getListId());
    }

    @Test
    public void boughtBookOpensIt() {
        signIn();
        // Recharges, then completes the payment through the stub server with the returned pay
        // data, so that buying book 2 can go through.
        StubServer.testPay(api.reCharge(1, 1000).blockingFirst().getData().getPayData());
        api.buyBook(2).blockingFirst();
        MylistenDetailActivity bought = fromMyListenHeader(R.id.ly_buy);
        View books = page(bought, 0);
        idleUntil(() -> visibleTexts(books).contains("道德经"));
        touch(books.findViewById(R.id.bookview));
        assertEquals(2, ((BookModel) extra(started(bought, PlayActivity.class))).getBookId());
    }

    @Test
    public void anchorFollowedByItsButtonOpensFromMyFollowsAndCanBeUnfollowed() {
        signIn();
        MainActivity main = launch();
        View home = tab(main, 0);
        ((View) scrollTo(home, "周读").getParent()).findViewById(R.id.img_head).performClick();
        AnchorDetailActivity anchor = opened(main, AnchorDetailActivity.class);
        com.auto.learning.widget.CollectButtonView follow = anchor.findViewById(R.id.collect_button);
        tap(follow);
        // Only once the button shows the followed state does the test leave, so the follow is on
        // the server before My follows loads.
        idleUntil(follow::isCollected);
        MyAnchorCollectActivity anchors = fromMyTab(R.id.item_my_follow, MyAnchorCollectActivity.class);
        View list = anchors.findViewById(R.id.recyclerview);
        idleUntil(() -> visibleTexts(list).contains("周读"));
        list.findViewById(R.id.img_head).performClick();
        started(anchors, AnchorDetailActivity.class);
        // Unfollowing happens from the list row's own button; the server is then polled until the
        // followed-anchor list is empty.
        list.findViewById(R.id.collect_button).performClick();
        idleUntil(() -> api.getFollowAnchors(0, 10).blockingFirst().getData().isEmpty());
        assertTrue(api.getFollowAnchors(0, 10).blockingFirst().getData().isEmpty());
    }

    @Test
    public void anchorFollowedSinceTheHomeLoadedIsUnfollowedByItsButton() {
        signIn();
        MainActivity main = launch();
        // The row is taken before the server-side follow, so the home's copy of the anchor is
        // stale when the detail screen opens.
        View row = (View) scrollTo(tab(main, 0), "周读").getParent();
        // followed elsewhere (another screen or device) after the home listed the anchor
        api.addFollowAnchor(2).blockingFirst();
        row.findViewById(R.id.img_head).performClick();
        com.auto.learning.widget.CollectButtonView follow = opened(main, AnchorDetailActivity.class).findViewById(R.id.collect_button);
        // The detail screen must show the followed state the server holds now, not the state the
        // home loaded with. Only then does the tap unfollow.
        idleUntil(follow::isCollected);
        tap(follow);
        idleUntil(() -> !follow.isCollected());
        assertTrue(api.getFollowAnchors(0, 10).blockingFirst().getData().isEmpty());
    }

    @Test
    public void bookTypeSwitchesToAnotherTypeWhoseBookOpens() {
        MainActivity main = launch();
        View home = tab(main, 0);
        idleUntil(() -> find(home, "文学") != null);
        clickText(home, "文学");
        BookTypeActivity types = opened(main, BookTypeActivity.class);
        View books = types.findViewById(R.id.rl_container);
        idleUntil(() -> visibleTexts(books).contains("西游记"));
        clickText(types.findViewById(R.id.recyclerview), "哲学");
        idleUntil(() -> visibleTexts(books).contains("论语"));
        // After switching type, books of the first type must be gone, not just joined by the new
        // ones.
        assertFalse(visibleTexts(books).contains("西游记"));
        clickText(books, "论语");
        assertEquals(1, ((BookModel) extra(started(types, PlayActivity.class))).getBookId());
    }

    @Test
    public void rankTabsOrderTheBooksTheirWay() {
        MainActivity main = launch();
        View home = tab(main, 0);
        scrollTo(home, "收藏榜");
        tap(home.findViewById(R.id.tv_show_all));
        BookRankActivity ranks = opened(main, BookRankActivity.class);
        View books = ranks.findViewById(R.id.rl_container);
        idleUntil(() -> visibleTexts(books).contains("1"));
        // Rank numbers are texts of their own, so the text right after "1" in visible order is the
        // top book. For example, ["1", "三国演义", ...] gives 三国演义.
        assertEquals("三国演义", visibleTexts(books).get(visibleTexts(books).indexOf("1") + 1));
        clickText(ranks.findViewById(R.id.tablayout), "新书榜");
        idleUntil(() -> visibleTexts(books).contains("1"));
        assertEquals("论语", visibleTexts(books).get(visibleTexts(books).indexOf("1") + 1));
    }

    @Test
    public void rankScreenRecreatedShowsOneList() {
        MainActivity main = launch();
        View home = tab(main, 0);
        scrollTo(home, "收藏榜");
        tap(home.findViewById(R.id.tv_show_all));
        // A controller is built from the started intent so the test can recreate the screen
        // itself.
        ActivityController<BookRankActivity> ranks = Robolectric.buildActivity(BookRankActivity.class, started(main, BookRankActivity.class)).setup();
        clickText(ranks.get().findViewById(R.id.tablayout), "新书榜");
        idleUntil(() -> visibleTexts(ranks.get().findViewById(R.id.rl_container)).contains("论语"));
        ranks.recreate();
        // Fetched again after recreate, because the earlier views belong to the destroyed
        // instance.
        View books = ranks.get().findViewById(R.id.rl_container);
        idleUntil(() -> visibleTexts(books).contains("三国演义"));
        // After recreation the first tab's list shows again. A single "1" shows one ranking is on
        // screen rather than two stacked lists.
        assertEquals(1, java.util.Collections.frequency(visibleTexts(books), "1"));
    }

    @Test
    public void bookListKeepsItsDownloadRowWhenTheUserSignsIn() {
        // A bare Activity hosts the start call, so the book list screen opens without the main
        // screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BookListDetailActivity.StartActivity(host, api.getBookListInfo(4).blockingFirst().getData());
        BookListDetailActivity detail = opened(host, BookListDetailActivity.class);
        android.support.v7.widget.RecyclerView list = detail.findViewById(R.id.recyclerview);
        String bar = detail.getString(R.string.download_all);
        idleUntil(() -> visibleTexts(list).containsAll(java.util.Arrays.asList("西游记", bar)));
        assertTrue(visibleTexts(list).contains(bar));
        // A one-slot array, because the anonymous observer cannot change a local int.
        int[] changes = {0};
        list.getAdapter().registerAdapterDataObserver(new android.support.v7.widget.RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        // signed in on the sign-in screen, which tells the open screens so
        signIn();
        // Posts the sign-in event that the open screens receive, since this test signs in without
        // the sign-in screen.
        EventBus.getDefault().post(new EventLogin(true));
        // the list info's rows come first, then the books
        idleUntil(() -> changes[0] >= 2);
        // After both reloads the download-all row must still be in the list.
        assertTrue(visibleTexts(list).contains(bar));
    }

    @Test
    public void bookListIsCollectedByItsButton() {
        signIn();
        MainActivity main = launch();
        View home = tab(main, 0);
        scrollTo(home, main.getString(R.string.chose_booklist));
        tap(home.findViewById(R.id.card_container));
        BookListDetailActivity detail = opened(main, BookListDetailActivity.class);
        TextView count = detail.findViewById(R.id.tv_collect_count);
        idleUntil(() -> visibleTexts(detail.findViewById(R.id.recyclerview)).contains("论语"));
        // The count is read once the list has loaded, so before reflects the server's value.
        int before = Integer.parseInt(count.getText().toString());
        tap(detail.findViewById(R.id.img_collect));
        idleUntil(() -> !api.getFollowBookList(0, 10).blockingFirst().getData().isEmpty());
        // The collected list is checked by name on the server, as the first entry of the user's
        // collected lists.
        assertEquals("入门国学", api.getFollowBookList(0, 10).blockingFirst().getData().get(0).getName());
        // the server stores the collect before the app has read its answer
        idleUntil(() -> !count.getText().toString().equals(String.valueOf(before)));
        // The shown count must rise by exactly one. For example, 5 before gives 6.
        assertEquals(before + 1, Integer.parseInt(count.getText().toString()));
    }

    @Test
    public void historySetsNarrowTheBooksAndABookOpens() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the history screen for id 12 straight from a bare host Activity.
        HistoryActivity.StartActivity(host, 12);
        HistoryActivity history = opened(host, HistoryActivity.class);
        View list = history.findViewById(R.id.recyclerview);
        idleUntil(() -> visibleTexts(list).contains("资治通鉴·唐纪"));
        assertTrue(visibleTexts(list).contains("左传选读"));
        history.findViewById(R.id.tv_toolbar_right).performClick();
        // Gives the toolbar tap time to show its dialog before the latest dialog is read.
        idle(java.time.Duration.ofMillis(300));
        Dialog sets = ShadowDialog.getLatestDialog();
        clickText(sets.getWindow().getDecorView(), "先秦");
        // Picking 先秦 must drop the later book while keeping both pre-Qin books.
        idleUntil(() -> !visibleTexts(list).contains("资治通鉴·唐纪"));
        assertTrue(visibleTexts(list).containsAll(java.util.Arrays.asList("左传选读", "战国策选读")));
        clickText(list, "左传选读");
        started(history, PlayActivity.class);
    }

    @Test
    public void myTabShowsTheUserAndTheUnreadMessages() {
        UserInfoBean user = signIn();
        MainActivity main = launch();
        tapTab(main, "我的");
        View tab = tab(main, 3);
        idleUntil(() -> visibleTexts(tab).contains(user.getLoginName()));
        // The server gives the new user 3 unread messages, shown on the message item's badge.
        assertEquals("3", ((TextView) tab.findViewById(R.id.item_my_message).findViewById(R.id.tv_point)).getText().toString());
        tab.findViewById(R.id.item_my_message).performClick();
        MessAgeActivity types = opened(main, MessAgeActivity.class);
        View typeList = types.findViewById(R.id.recyclerview);
        idleUntil(() -> visibleTexts(typeList).contains("新书上架"));
        clickText(typeList, "新书上架");
        // Opening the 新书上架 type leaves 1 unread, so that type held 2 of the 3.
        assertEquals(1, UserInfoManager.getInstance().getUserInfoBean().getNofityUnread());
        MessageListActivity messages = opened(types, MessageListActivity.class);
        View list = messages.findViewById(R.id.recyclerview);
        idleUntil(() -> visibleTexts(list).contains("孙子兵法"));
        clickText(list, "孙子兵法");
        assertEquals(3, ((BookModel) extra(started(messages, PlayActivity.class))).getBookId());
    }

    @Test
    public void signInCountsTheDayAndTasksShowWhatIsDone() {
        signIn();
        LuduBiActivity ludubi = fromMyTab(R.id.rl_sign_in, LuduBiActivity.class);
        // A disabled second task button shows the task list has loaded with that task done.
        idleUntil(() -> !ludubi.findViewById(R.id.tv_task_2).isEnabled());
        assertEquals(ludubi.getString(R.string.task_finshed), text(ludubi.getWindow().getDecorView(), R.id.tv_task_2));
        assertTrue(ludubi.findViewById(R.id.tv_task_3).isEnabled());
        // the screen reloads the tasks on resume: tapped before that answer lands, the older answer would
        // overwrite the new streak, so the tap waits for it, as a user's would
        idleUntil(() -> ApiManager.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        ludubi.findViewById(R.id.tv_sign).performClick();
        // The first day's mark becoming selected shows the sign-in answer has landed. The second
        // day stays unselected, since the streak is one day.
        idleUntil(() -> ludubi.findViewById(R.id.tv_sign_in_1).isSelected());
        assertEquals("已连续签到1天", text(ludubi.getWindow().getDecorView(), R.id.tv_sign_days));
        assertFalse(ludubi.findViewById(R.id.tv_sign_in_2).isSelected());
    }

    @Test
    public void listeningRankListsTheUsers() {
        signIn();
        UserRankListActivity ranks = fromMyTab(R.id.item_my_ranklist, UserRankListActivity.class);
        View total = page(ranks, 1);
        idleUntil(() -> visibleTexts(total).contains("听书达人"));
        View first = find(total, "听书达人");
        // Climbs from the name's text view to the first ancestor containing tv_rank, which is the
        // user's row, so rank and time are read from that row.
        while (first.findViewById(R.id.tv_rank) == null) {
            first = (View) first.getParent();
        }
        assertEquals("1", text(first, R.id.tv_rank));
        // The seed's top user shows rank 1 with 200 minutes.
        assertEquals("200分钟", text(first, R.id.tv_listen_time));
    }

    @Test
    public void listeningRankShowsTheNextPageAtTheEnd() {
        // the seed's 2 users and 10 more (and any signed up before): a page is 10, so some come on the second
        for (int i = 0; i < 10; i++) {
            // Each call signs in a new phone number, adding one user.
            signIn();
        }
        UserRankListActivity ranks = fromMyTab(R.id.item_my_ranklist, UserRankListActivity.class);
        RecyclerView list = page(ranks, 1).findViewById(R.id.recyclerview);
        // 10 users and the footer
        idleUntil(() -> list.getAdapter().getItemCount() == 11);
        // A large scroll reaches the list's end, which must load the second page.
        list.scrollBy(0, 100000);
        idleUntil(() -> list.getAdapter().getItemCount() > 11);
        assertTrue(list.getAdapter().getItemCount() > 11);
    }

    @Test
    public void nicknameChangeReachesTheServer() {
        signIn();
        // Opens the profile screen directly; it reads the signed-in user set just before.
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        ((EditText) info.findViewById(R.id.edit_name)).setText("听书人");
        // The right toolbar entry reads as submit once the name is edited.
        assertEquals(info.getString(R.string.submit), text(info.getWindow().getDecorView(), R.id.tv_toolbar_right));
        info.findViewById(R.id.tv_toolbar_right).performClick();
        // The local user info updates first; the server is then read to show the change was stored
        // there too.
        idleUntil(() -> "听书人".equals(UserInfoManager.getInstance().getUserInfoBean().getLoginName()));
        assertEquals("听书人", api.getUserInfo().blockingFirst().getData().getLoginName());
    }

    @Test
    public void headImageIsChosenCompressedAndUploaded() throws Exception {
        signIn();
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        info.findViewById(R.id.img_head).performClick();
        // Picks a 1200 by 900 PNG through the screen's picker; the toolbar tap then uploads it.
        pick(info, image(1200, 900));
        info.findViewById(R.id.tv_toolbar_right).performClick();
        // String.valueOf turns a null face URL into "null", so the wait simply goes on until an
        // upload URL arrives.
        idleUntil(() -> String.valueOf(api.getUserInfo().blockingFirst().getData().getFaceUrl()).contains("/upload/"));
        // the server keeps the upload and serves it back as the picture it is
        String face = api.getUserInfo().blockingFirst().getData().getFaceUrl();
        assertTrue(face.contains("/upload/"));
        // Reading the URL with ImageIO proves the server serves back a decodable image, not just a
        // path.
        assertNotNull(ImageIO.read(new java.net.URL(face)));
    }

    @Test
    public void myCommentsShowWhatISentAndTheRepliesIGot() {
        UserInfoBean me = signIn();
        CommentModel mine = api.addBookComment(1, "学而时习之，受益良多").blockingFirst().getData();
        // A second user signs in and replies to the first user's comment, then the first user
        // signs back in by phone.
        signIn();
        api.replyBookComment(me.getUserId(), mine.getId(), 0, "同感").blockingFirst();
        TestUser.signIn(me.getTel());
        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class).setup().get();
        View sent = page(comments, 0), received = page(comments, 1);
        idleUntil(() -> visibleTexts(sent).contains("学而时习之，受益良多") && visibleTexts(received).contains("学而时习之，受益良多"));
        // The sent tab hides the reply block, while the received tab shows it with the reply.
        assertFalse(sent.findViewById(R.id.ly_replay_container).isShown());
        assertTrue(received.findViewById(R.id.ly_replay_container).isShown());
        sent.findViewById(R.id.rl_book_container).performClick();
        assertEquals(1, ((BookModel) extra(started(comments, PlayActivity.class))).getBookId());
    }

    @Test
    public void feedbackSendsTextAndImagesAndShowsTheHistory() throws Exception {
        signIn();
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // the (empty) history's answer lands first, or it would bring the new rows a second time
        idleUntil(() -> !feedback.findViewById(R.id.swipe_refresh).isEnabled());
        // Opens the text dialog, fills it and submits.
        feedback.findViewById(R.id.tv_feedback).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.edit_comment)).setText("下载的书在哪里？");
        edit.findViewById(R.id.tv_submit).performClick();
        // A short idle lets the text feedback go out before the image picker opens.
        idle(java.time.Duration.ofMillis(100));
        feedback.findViewById(R.id.img_feedback).performClick();
        pick(feedback, image(300, 300));
        View list = feedback.findViewById(R.id.recyclerview);
        // One image row and two time rows: one feedback with text and one with an image.
        idleUntil(() -> rows(list, R.id.img_pic) == 1);
        assertEquals(2, rows(list, R.id.tv_feed_time));
        assertTrue(visibleTexts(list).contains("下载的书在哪里？"));

        // A second screen loads the history from the server and must show the same two rows, one
        // with an image.
        FeedBackActivity again = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        View history = again.findViewById(R.id.recyclerview);
        idleUntil(() -> rows(history, R.id.tv_feed_time) == 2);
        assertEquals(2, rows(history, R.id.tv_feed_time));
        assertEquals(1, rows(history, R.id.img_pic));
        // Once loaded, the second screen's pull-to-refresh is disabled, as on the first.
        assertFalse(again.findViewById(R.id.swipe_refresh).isEnabled());
    }

    @Test
    public void settingsCancelTheAccountAndClearTheCache() throws Exception {
        UserInfoBean user = signIn();
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cached.bin");
        // Writes a 4096-byte file into the cache directory, which clearing the cache must delete.
        java.nio.file.Files.write(cached.toPath(), new byte[4096]);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_clear_cache).performClick();
        confirm();
        assertFalse(cached.exists());

        // The toolbar entry cancels the account after its confirm dialog, and the local user info
        // becomes null.
        settings.findViewById(R.id.tv_toolbar_right).performClick();
        confirm();
        idleUntil(() -> UserInfoManager.getInstance().getUserInfoBean() == null);
        assertNull(UserInfoManager.getInstance().getUserInfoBean());
        // the cancelled account is gone: the same phone signs in as a new user
        assertTrue(TestUser.signIn(user.getTel()).getUserId() != user.getUserId());
    }

    @Test
    public void searchShowsTipsWhileTypingAndFindsBooksAndAnchors() {
        MainActivity main = launch();
        TextView box = tab(main, 0).findViewById(R.id.tv_search);
        // Waits for the home to put its hot word into the search box before opening search.
        idleUntil(() -> "论语".equals(box.getText().toString()));
        tap(box);
        SearchActivity search = opened(main, SearchActivity.class);
        // the home's hot word is the search box's hint
        assertEquals("论语", ((android.support.v7.widget.SearchView) search.findViewById(R.id.search_view)).getQueryHint().toString());
        // Typing 孙 is simulated by calling the query listener directly; the tips list must then
        // offer 孙子兵法.
        search.onQueryTextListener.onQueryTextChange("孙");
        View tips = search.findViewById(R.id.list_search_hint);
        idleUntil(() -> visibleTexts(tips).contains("孙子兵法"));
        ((android.widget.ListView) tips).performItemClick(null, visibleTexts(tips).indexOf("孙子兵法"), 0);
        View all = page(search, 0);
        idleUntil(() -> visibleTexts(all).contains("孙子兵法"));
        assertTrue(search.findViewById(R.id.fl_search_result).isShown());

        // Searches run directly through search(). Anchors are on page 4 and book lists on page 2,
        // each opening its own detail screen.
        search.search("周读", true);
        View anchors = page(search, 4);
        idleUntil(() -> visibleTexts(anchors).contains("周读"));
        anchors.findViewById(R.id.fl_content).performClick();
        started(search, AnchorDetailActivity.class);
        search.search("四大名著", true);
        View lists = page(search, 2);
        idleUntil(() -> visibleTexts(lists).contains("四大名著"));
        lists.findViewById(R.id.fl_content).performClick();
        started(search, BookListDetailActivity.class);
    }

    // ---- helpers

    private UserInfoBean signIn() {
        // Pre-incrementing gives numbers from 13911000001 up, eleven digits; each call signs in a
        // user not signed in before in this run.
        return TestUser.signIn(String.format("13911%06d", ++tel));
    }

    /** The main screen with its four tabs. */
    private static MainActivity launch() {
        // setup() carries the activity through create, start and resume.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The my-listen tab's header entry opens its detail screen. */
    private static MylistenDetailActivity fromMyListenHeader(int id) {
        MainActivity main = launch();
        tapTab(main, "我听");
        // Waits because the header entries are added only after the tab loads.
        idleUntil(() -> tab(main, 2).findViewById(id) != null);
        tab(main, 2).findViewById(id).performClick();
        return opened(main, MylistenDetailActivity.class);
    }

    private static <T extends Activity> T fromMyTab(int item, Class<T> screen) {
        MainActivity main = launch();
        tapTab(main, "我的");
        // Unlike fromMyListenHeader, the item is clicked right after switching tabs, with no wait.
        tab(main, 3).findViewById(item).performClick();
        return opened(main, screen);
    }

    /** The (one) extra of an intent. */
    private static Object extra(Intent intent) {
        android.os.Bundle extras = intent.getExtras();
        // Takes the first key the Bundle yields, so it is meant for intents carrying exactly one
        // extra.
        return extras.get(extras.keySet().iterator().next());
    }

    /** How many shown views under root have this id. */
    private static int rows(View root, int id) {
        // The root counts only if it has the id and is shown. The loop condition also checks for a
        // ViewGroup, so leaf views add nothing more. For example, two shown rows each holding one
        // img_pic give 2.
        int n = root.getId() == id && root.isShown() ? 1 : 0;
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            n += rows(((android.view.ViewGroup) root).getChildAt(i), id);
        }
        return n;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A finger's touch on the view (down, then up). */
    private static void touch(View view) {
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point (1, 1), 50 ms apart, form a tap; the idle after lets the
        // click it produces run.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle(java.time.Duration.ofMillis(100));
    }

    /** Confirms the dialog shown last. */
    private static void confirm() {
        // Idles first so the dialog is up before the latest dialog is looked up, and again
        // afterwards so the confirmed action runs.
        idle(java.time.Duration.ofMillis(100));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        idle(java.time.Duration.ofMillis(100));
    }

    /** The picker the screen opened hands back this file, as the system's picker would. */
    private static void pick(Activity screen, File file) {
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The screen must have asked for content, as a system picker receives it.
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // Answers that request with RESULT_OK and the file's Uri as data.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle(java.time.Duration.ofMillis(100));
    }

    /** A PNG photo of this size in the app's files. */
    private static File image(int width, int height) throws Exception {
        // Named by width, so two images of the same width share a file and the later one
        // overwrites it.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo" + width + ".png");
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        img.setRGB(0, 0, 0x2BB673);
        ImageIO.write(img, "png", file);
        return file;
    }
}
