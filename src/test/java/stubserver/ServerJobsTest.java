package stubserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.auto.learning.net.model.BookModel;
import com.auto.learning.net.model.CommentModel;
import com.auto.learning.net.model.HomeFirstModel;
import com.auto.learning.net.model.HomeSecondModel;
import com.auto.learning.net.model.HomeThirdModel;
import com.auto.learning.net.model.UserInfoBean;
import com.auto.learning.net.retrofit.ApiManager;
import com.auto.learning.net.retrofit.ApiService;
import com.auto.learning.net.retrofit.ResponseObserver;
import com.auto.learning.net.retrofit.UIException;
import com.auto.learning.utils.UserInfoManager;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app's own ApiManager (interceptors, AES) against the running stub server, reached through the hosts/trust setting. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ServerJobsTest {
    private ApiService api;

    @Before
    public void setUp() {
        StubServer.ensureStarted();
        UserInfoManager.getInstance().setUserInfoBean(null);
        api = ApiManager.getInstance().getService();
    }

    @Test
    public void signInByPhoneAndTextedCode() {
        String tel = "13911110001";
        api.getVerCode("4", tel).blockingFirst();
        assertEquals(-1, api.loginByCode("0000x", tel).blockingFirst().getResult().getCode());
        UserInfoBean user = api.loginByCode(StubServer.smsCode(tel), tel).blockingFirst().getData();
        assertEquals(tel, user.getTel());
        assertNotNull(user.getSessionId());
        UserInfoManager.getInstance().setUserInfoBean(user);
        assertEquals(user.getUserId(), api.getUserInfo().blockingFirst().getData().getUserId());
    }

    @Test
    public void homePageLoads() {
        assertFalse(api.getBanners().blockingFirst().getData().isEmpty());
        assertFalse(api.getHomeLinks().blockingFirst().getData().isEmpty());
        HomeFirstModel first = api.getHomeFirstModel(0, 0).blockingFirst().getData();
        assertFalse(first.getNewBook().getList().isEmpty());
        assertFalse(first.getLuDuFM().getList().isEmpty());
        HomeSecondModel second = api.getHomeSecondModel(0, 0, 0).blockingFirst().getData();
        assertFalse(second.getListenBook().getList().get(0).getBookList().isEmpty());
        assertFalse(second.getFeaturedBook().getList().isEmpty());
        HomeThirdModel third = api.getHomeThirdModel(0, 0, "").blockingFirst().getData();
        assertFalse(third.getAnchor().getList().isEmpty());
        // "show all" of one category: only that category, paged
        HomeFirstModel all = api.getHomeFirstModel(first.getNewBook().getBooktype(), 1).blockingFirst().getData();
        assertNull(all.getLuDuFM());
        assertEquals(1, all.getNewBook().getList().size());
    }

    @Test
    public void collectThenList() {
        TestUser.signIn("13911110002");
        assertEquals(0, api.addFollowBook(7).blockingFirst().getResult().getCode());
        ArrayList<BookModel> books = api.getFollowBooks(0, 10).blockingFirst().getData();
        assertEquals(1, books.size());
        assertEquals(7, books.get(0).getBookId());
        assertEquals(2, books.get(0).getIsFavor());
        api.deleteFollowBook("7,").blockingFirst();
        assertTrue(api.getFollowBooks(0, 10).blockingFirst().getData().isEmpty());
    }

    @Test
    public void withoutSessionTheAnswerIsNotSignedIn() {
        UIException[] failed = new UIException[1];
        api.getFollowBooks(0, 10).subscribe(new ResponseObserver<ArrayList<BookModel>>() {
            @Override
            public void onSuccess(ArrayList<BookModel> response) {
            }

            @Override
            public void onFail(UIException exception) {
                failed[0] = exception;
            }

            @Override
            public void onStart(Disposable d) {
            }
        });
        assertEquals(UIException.LOGIN_OUT, failed[0].getErrorType());
        assertEquals("请先登录", failed[0].getMessage());
    }

    @Test
    public void aBookIsBoughtOnlyWithPaidMoney() throws Exception {
        TestUser.signIn("13911110003");
        BookModel book = api.getBookListenModel(2).blockingFirst().getData();
        assertEquals(2, book.getNeedBuy());
        assertEquals("", book.getSectionList().get(1).getProAudioUrl());
        assertEquals(-203, api.buyBook(2).blockingFirst().getResult().getCode());
        String payData = api.reCharge(1, 600).blockingFirst().getData().getPayData();
        assertEquals(-203, api.buyBook(2).blockingFirst().getResult().getCode());
        StubServer.testPay(payData);
        assertEquals("3.00", api.buyBook(2).blockingFirst().getData().getBalanceYuan());
        book = api.getBookListenModel(2).blockingFirst().getData();
        assertEquals(1, book.getNeedBuy());
        byte[] wav = new OkHttpClient().newCall(new Request.Builder().url(book.getSectionList().get(1).getProAudioUrl()).build())
                .execute().body().bytes();
        assertEquals("RIFF", new String(wav, 0, 4, "US-ASCII"));
    }

    @Test
    public void aReplyIsMarkedUntilTheReceivedCommentsAreListed() {
        UserInfoBean me = TestUser.signIn("13911110005");
        CommentModel mine = api.addBookComment(1, "好书").blockingFirst().getData();
        UserInfoBean replier = TestUser.signIn("13911110006");
        api.replyBookComment(me.getUserId(), mine.getId(), 0, "同感").blockingFirst();
        TestUser.signIn(me.getTel());
        assertEquals(1, api.getUserInfo().blockingFirst().getData().getRemindUnread());
        CommentModel received = api.getUserComment(2, 0).blockingFirst().getData().get(0);
        assertEquals("好书", received.getComment());
        assertEquals(replier.getLoginName(), received.getName());
        assertEquals(0, api.getUserInfo().blockingFirst().getData().getRemindUnread());
    }

    @Test
    public void uploadStoresTheFile() throws Exception {
        TestUser.signIn("13911110004");
        File file = File.createTempFile("face", ".png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 0, 1, 2, (byte) 0xff};
        Files.write(file.toPath(), bytes);
        String url = ApiManager.getInstance().upLoadFile(1, file.getPath()).blockingFirst().getData().getResourceUrl();
        assertArrayEquals(bytes, new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes());
    }
}
