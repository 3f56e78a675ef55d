package stubserver;

import static org.junit.Assert.assertEquals;

import com.auto.learning.net.model.BookModel;
import com.auto.learning.net.model.CommentModel;
import com.auto.learning.net.model.UserInfoBean;
import com.auto.learning.net.retrofit.ApiManager;
import com.auto.learning.net.retrofit.ApiService;
import com.auto.learning.utils.UserInfoManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The stub server's money and reply rules, through the app's own ApiManager (interceptors, AES) and the hosts/trust
 * setting; the jobs it serves are tested through the screens that use them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ServerRulesTest {
    private ApiService api;

    @Before
    public void setUp() {
        StubServer.ensureStarted();
        UserInfoManager.getInstance().setUserInfoBean(null);
        api = ApiManager.getInstance().getService();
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
}
