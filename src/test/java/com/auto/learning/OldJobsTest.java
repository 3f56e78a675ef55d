/*
 * Robolectric tests that reach classes kept from older versions only through the screens that use
 * them. Each test starts from reset static state and launches the app through its splash with
 * StartApp.launch. It then taps through to the screen and checks what that screen shows or hands
 * on. StartApp's helpers do the waiting, tab taps and screen building, and TestUser supplies a
 * signed-in user where one is needed.
 */
package com.auto.learning;

import static com.auto.learning.StartApp.idleUntil;
import static com.auto.learning.StartApp.opened;
import static com.auto.learning.StartApp.page;
import static com.auto.learning.StartApp.tab;
import static com.auto.learning.StartApp.tapTab;
import static com.auto.learning.StartApp.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.auto.learning.bean.Banner_H5;
import com.auto.learning.bean.CacheTypeBean;
import com.auto.learning.bean.newversion.AlbumBean;
import com.auto.learning.db.DBManager;
import com.auto.learning.net.model.BookModel;
import com.auto.learning.net.model.UserInfoBean;
import com.auto.learning.tools.CTSTool;
import com.auto.learning.ui.main.MainActivity;
import com.auto.learning.ui.my.HelpActivity;
import com.auto.learning.ui.mylistendetail.MylistenDetailActivity;
import com.auto.learning.ui.web.WebActivity;
import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.table.TableUtils;

import java.io.File;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.TestUser;

/**
 * The classes of older versions the current program uses, each through the screen that uses it,
 * from the program's start.
 */
@RunWith(RobolectricTestRunner.class)
public class OldJobsTest {

    @Before
    public void setUp() {
        // Resets the static state Robolectric keeps between tests (tab index, user, ButterKnife's
        // tap flag), so each test starts signed out on the first tab.
        StartApp.fresh();
    }

    /** CTSTool: the help page's script bridge answers with the signed-in user and the app. */
    @Test
    public void helpPageScriptsGetTheUserAndTheApp() throws Exception {
        // Signing in before launch lets the help page read this user's id.
        UserInfoBean user = TestUser.signIn("13922000001");
        MainActivity main = StartApp.launch();
        tapTab(main, "我的");
        // Tab 3 is the "my" tab; its help item opens HelpActivity.
        tab(main, 3).findViewById(R.id.item_my_help).performClick();
        HelpActivity help = opened(main, HelpActivity.class);
        // The bridge object that the page's scripts call under the name ctsTool, taken from the
        // interfaces registered on the shadow WebView.
        CTSTool bridge = (CTSTool) shadowOf((WebView) help.findViewById(R.id.webview)).getJavascriptInterface("ctsTool");
        assertEquals(String.valueOf(user.getUserId()), bridge.getUserId());
        // getAppInfo returns a JSON string; its versionName must match the build's.
        JSONObject app = new JSONObject(bridge.getAppInfo());
        assertEquals(BuildConfig.VERSION_NAME, app.getString("versionName"));
        assertEquals(1, app.getInt("isFullWindow"));
    }

    /** Banner_H5: a home banner that links a page opens it in the web screen with its name. */
    @Test
    public void homeBannerWithAPageOpensIt() {
        MainActivity main = StartApp.launch();
        ViewPager pager = tab(main, 0).findViewById(R.id.banner_viewPager);
        // Banners arrive from the server, so the test waits until the pager has an adapter and at
        // least one page.
        idleUntil(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        Intent page = null;
        // Up to three pager turns: every shown banner is clicked and the next started intent is
        // checked. getNextStartedActivity consumes that intent, so clicks that open other screens
        // are dropped and the search goes on.
        for (int turn = 0; turn < 3 && page == null; turn++) {
            for (int i = 0; i < pager.getChildCount() && page == null; i++) {
                pager.getChildAt(i).findViewById(R.id.img_banner).performClick();
                Intent next = shadowOf(main).getNextStartedActivity();
                page = next != null && WebActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
            }
            // Moves one page on without animation to bring other banners in; the short idle lets
            // the pager lay them out.
            pager.setCurrentItem(pager.getCurrentItem() + 1, false);
            StartApp.idle(java.time.Duration.ofMillis(100));
        }
        assertNotNull("no banner opened a page", page);
        assertEquals("使用帮助", ((Banner_H5) page.getSerializableExtra("h5_model")).getName());
        // The found intent is then started for real, to check the URL its WebView loaded and the
        // toolbar title taken from the banner.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        assertEquals("https://static.app-host.example/xcxhtml/help.html",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("使用帮助", ((TextView) web.findViewById(R.id.tv_toolbar_title)).getText().toString());
    }

    /**
     * DatabaseUtil and CacheTypeBean: the database of an older version (19) is brought up to date
     * at the start; the books it had marked downloaded count as downloads.
     */
    @Test
    public void olderDatabaseKeepsItsDownloadsAfterTheUpdate() throws Exception {
        // Before launch, writes the database file the app opens under this name, in the older
        // shape: a book table plus an ORMLite-created CacheTypeBean table.
        File file = RuntimeEnvironment.getApplication().getDatabasePath("auto_learning_v4.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE book (bookId INTEGER PRIMARY KEY, bookName VARCHAR, albumId INTEGER)");
        // Two books, but only book 1 gets a download entry, so the expected count is 1, not 2.
        db.execSQL("INSERT INTO book VALUES (1, '论语', 0), (2, '道德经', 0)");
        // as the older version kept its downloads: a CacheTypeBean of type 1
        AndroidConnectionSource old = new AndroidConnectionSource(db);
        TableUtils.createTable(old, CacheTypeBean.class);
        CacheTypeBean downloaded = new CacheTypeBean();
        downloaded.setBookId(1);
        downloaded.setType(1);
        DaoManager.createDao(old, CacheTypeBean.class).create(downloaded);
        // Version 19 is what marks the file as the older schema. Both handles are closed so that
        // the app opens the file itself at launch.
        db.setVersion(19);
        old.close();
        db.close();

        MainActivity main = StartApp.launch();
        tapTab(main, "我听");
        TextView downloads = tab(main, 2).findViewById(R.id.tv_my_download);
        // idleUntil gives up silently after 20 s, so the assertion repeats the condition to make a
        // timeout fail.
        idleUntil(() -> "1".equals(downloads.getText().toString()));
        assertEquals("1", downloads.getText().toString());
    }

    /** AlbumBean: a downloaded book of a serial is listed under its album among the downloads. */
    @Test
    public void downloadedSerialBookShowsUnderItsAlbum() {
        // as a finished download of a serial book leaves it (DownloadDispatcher)
        BookModel book = new BookModel();
        book.setBookId(7);
        book.setBookName("西游记");
        book.setSerialId(4);
        book.setDownLoad(true);
        AlbumBean album = new AlbumBean();
        album.setId(4);
        album.setName("西游记连载");
        book.setAlbumBean(album);
        // Saved before launch so the downloads screen finds it in the database; the album set here
        // is what the listing groups the book under.
        DBManager.get().saveBookModel(book);

        MainActivity main = StartApp.launch();
        tapTab(main, "我听");
        tab(main, 2).findViewById(R.id.ly_download).performClick();
        MylistenDetailActivity downloads = opened(main, MylistenDetailActivity.class);
        // Page 1 of the downloads screen's pager holds the list where the album row is expected.
        View lists = page(downloads, 1);
        idleUntil(() -> visibleTexts(lists).contains("西游记连载"));
        assertTrue(visibleTexts(lists).contains("西游记连载"));
    }
}
