/*
 * Runs the app's ApiService against a com.sun HttpServer on a free loopback port. Any .mp3 path is
 * held on a latch and then answered with AUDIO_SIZE zero bytes. Every other path records its form
 * and query parameters in lastParams and answers with the AES-encrypted answer string. Tests set
 * answer before a call and read lastParams after it, so calls must not overlap. The download test
 * also drives the real DBManager, FileUtil paths and DownloadDispatcher, releasing the two latches
 * in order.
 */
package com.auto.learning.net.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.auto.learning.db.DBManager;
import com.auto.learning.db.model.BookPlayRecordModel;
import com.auto.learning.download.DownLoadListener;
import com.auto.learning.download.DownloadDispatcher;
import com.auto.learning.net.model.BaseResponse;
import com.auto.learning.net.model.BookModel;
import com.auto.learning.net.model.SectionModel;
import com.auto.learning.utils.AES;
import com.auto.learning.utils.FileUtil;
import com.sun.net.httpserver.HttpServer;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The rules the screens rest on: the API's AES protocol, ResponseObserver's paths, the download
 * queue and the play records' limit. A local HTTP server plays the API.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CoreRulesTest {
    /**
     * Body length of every audio answer; the download test also uses it as the section and book
     * size and waits for the file to reach it.
     */
    private static final int AUDIO_SIZE = 50_000;
    private HttpServer server;
    /**
     * Holds only the last non-audio request's parameters and is cleared at the start of each one.
     * Values are URL-decoded but still AES-encoded, and a name sent in both form and query keeps
     * the query's value because the query is read second.
     */
    private final Map<String, String> lastParams = Collections.synchronizedMap(new HashMap<>());
    /**
     * The first audio request waits on releaseAudio and every later one on releaseAgain, each for
     * at most 10 seconds, so a test can hold a download in flight.
     */
    private final AtomicInteger audioRequests = new AtomicInteger();
    private final CountDownLatch releaseAudio = new CountDownLatch(1);
    private final CountDownLatch releaseAgain = new CountDownLatch(1);
    /**
     * Plain JSON that the server encrypts for every non-audio answer; volatile because the handler
     * reads it on the server's thread.
     */
    private volatile String answer = "";
    private ApiService api;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below for the base URL and
        // the audio URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body;
            if (exchange.getRequestURI().getPath().endsWith(".mp3")) {
                int request = audioRequests.incrementAndGet();
                try {
                    (request == 1 ? releaseAudio : releaseAgain).await(10, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
                body = new byte[AUDIO_SIZE];
            } else {
                lastParams.clear();
                String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                String query = exchange.getRequestURI().getRawQuery();
                for (String text : new String[]{form, query == null ? "" : query}) {
                    for (String pair : text.split("&")) {
                        int eq = pair.indexOf('=');
                        // eq > 0 skips empty pieces and pairs without a name, such as the single
                        // empty piece an empty body splits into.
                        if (eq > 0) {
                            lastParams.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                        }
                    }
                }
                // Each non-audio answer goes through the app's own AES.encrypt, so the client must
                // decrypt it to read anything.
                body = AES.encrypt(answer).getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Reuses the app's OkHttpClient, so requests carry whatever that client adds, such as the
        // appVer, appname and phoneType the tests find. Only the base URL points at the local
        // server's /v3/.
        api = new Retrofit.Builder()
                .baseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/v3/")
                .client(ApiManager.getInstance().getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(ApiService.class);
    }

    @After
    public void tearDown() {
        // Releasing both latches lets any handler still parked in await return before the server
        // stops, instead of sitting out its 10 seconds.
        releaseAudio.countDown();
        releaseAgain.countDown();
        server.stop(0);
    }

    /**
     * lastParams already holds URL-decoded text, so only the AES layer is undone here.
     */
    private static String decoded(Map<String, String> params, String name) {
        return AES.decrypt(params.get(name));
    }

    @Test
    public void requestParamsGoAesEncodedAndAnswersComeBackDecoded() throws Exception {
        answer = "{\"result\":{\"code\":0,\"msg\":\"\"},\"data\":{\"bookId\":7}}";
        // blockingFirst runs the call to its end, so lastParams is filled by the time the asserts
        // read it.
        BaseResponse<BookModel> response = api.getBookReadModel(7).blockingFirst();
        assertEquals(7, response.getData().getBookId());
        assertEquals("7", decoded(lastParams, "bookId"));
        assertEquals("4.2.2", decoded(lastParams, "appVer"));
        assertEquals("com.auto.learning-normal", decoded(lastParams, "appname"));

        Map<String, String> query = new HashMap<>();
        query.put("page", "2");
        // A raw ResponseBody also comes back decrypted: its string equals the plain answer, not
        // the encrypted bytes the server sent.
        assertEquals(answer, api.get("list", query).blockingFirst().string());
        assertEquals("1", decoded(lastParams, "phoneType"));
    }

    /**
     * Keeps whichever of onSuccess or onFail ResponseObserver calls.
     * RxJava2CallAdapterFactory.create() makes synchronous calls, so subscribe returns after the
     * callback and the fields can be checked at once.
     */
    private static class Recorder extends ResponseObserver<BookModel> {
        BookModel data;
        UIException failure;

        @Override
        public void onSuccess(BookModel response) {
            data = response;
        }

        @Override
        public void onFail(UIException exception) {
            failure = exception;
        }

        @Override
        public void onStart(Disposable d) {
        }
    }

    @Test
    public void responseObserverSplitsSuccessServerCodesAndTransportErrors() throws Exception {
        answer = "{\"result\":{\"code\":0,\"msg\":\"\"},\"data\":{\"bookId\":9}}";
        Recorder ok = new Recorder();
        api.getBookReadModel(9).subscribe(ok);
        assertEquals(9, ok.data.getBookId());
        assertNull(ok.failure);

        // A nonzero result code reaches onFail, with that code as the error type and msg as the
        // message; onSuccess never runs, so data stays null.
        answer = "{\"result\":{\"code\":401,\"msg\":\"请先登录\"}}";
        Recorder refused = new Recorder();
        api.getBookReadModel(9).subscribe(refused);
        assertNull(refused.data);
        assertEquals(401, refused.failure.getErrorType());
        assertEquals("请先登录", refused.failure.getMessage());

        // With the server stopped the connection is refused, and ResponseObserver reports that as
        // ConnectExceptionError.
        server.stop(0);
        Recorder offline = new Recorder();
        api.getBookReadModel(9).subscribe(offline);
        assertEquals(UIException.ConnectExceptionError, offline.failure.getErrorType());
    }

    @Test
    public void aBookDownloadsOnceAtATimeAndIsStoredWhenDone() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FileUtil.initFileCachePath(context);
        DBManager.get().init(context);
        SectionModel section = new SectionModel();
        section.setSectionId(501);
        section.setProSize(AUDIO_SIZE);
        section.setProAudioUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/audio/501.mp3");
        BookModel book = new BookModel();
        book.setBookId(42);
        book.setProSize(AUDIO_SIZE);
        book.setLoadSectionForRead(true);
        book.setSectionList(new ArrayList<>(Collections.singletonList(section)));
        List<Integer> progress = Collections.synchronizedList(new ArrayList<>());
        // The listener is keyed by book id 42; a failure is recorded as -1, so it would show as
        // the last entry instead of 100.
        DownloadDispatcher.get().addDownLoadListener(42, new DownLoadListener() {
            @Override
            public void onSuccess(int storyId) {
            }

            @Override
            public void onFailure(int storyId) {
                progress.add(-1);
            }

            @Override
            public void onProgress(int storyId, int percent) {
                progress.add(percent);
            }
        });

        // The second call comes while the first audio request is held on releaseAudio.
        // audioRequests ending at 1 shows that no second download of the same book was started.
        DownloadDispatcher.get().startDownLoad(book);
        DownloadDispatcher.get().startDownLoad(book);
        releaseAudio.countDown();
        File audio = new File(FileUtil.getDownloadPath() + "/42/501.mp3");
        BookModel stored = null;
        // Polls every 100 ms for about 10 seconds at most, until the book is in the database and
        // the file holds all AUDIO_SIZE bytes.
        for (int i = 0; i < 100 && (stored == null || audio.length() < AUDIO_SIZE); i++) {
            Thread.sleep(100);
            stored = DBManager.get().getLocalBookModel(42);
        }
        assertNotNull(stored);
        assertTrue(stored.isDownLoad());
        assertEquals(501, stored.getSectionList().get(0).getSectionId());
        assertEquals(1, audioRequests.get());
        assertEquals(AUDIO_SIZE, audio.length());
        // Progress reaches the listener through the main looper, so that looper is run before the
        // last value is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));

        // Done, so the book may be queued again (the task leaves the queue right after saving).
        DownloadDispatcher.get().removeDownLoadListener();
        // startDownLoad is retried because a call made before the finished task leaves the queue
        // is refused. The accepted call's request then parks on releaseAgain, so exactly 2
        // requests are counted.
        for (int i = 0; i < 100 && audioRequests.get() < 2; i++) {
            DownloadDispatcher.get().startDownLoad(book);
            Thread.sleep(50);
        }
        assertEquals(2, audioRequests.get());
        releaseAgain.countDown();
        // Lets the second download finish writing before the test returns and tearDown stops the
        // server.
        for (int i = 0; i < 100 && audio.length() < AUDIO_SIZE; i++) {
            Thread.sleep(100);
        }
    }

    @Test
    public void playRecordsKeepTheLatest200Books() throws Exception {
        DBManager.get().init(RuntimeEnvironment.getApplication());
        // 201 saves is one more than the limit; sectionTime equals bookId so the kept record can
        // be identified.
        for (int bookId = 1; bookId <= 201; bookId++) {
            BookPlayRecordModel record = new BookPlayRecordModel();
            record.setBookId(bookId);
            record.setSectionTime(bookId);
            DBManager.get().saveBookRecord(record);
            // Only the first save is followed by a pause, which sets book 1 apart in time as the
            // oldest record, the one the 201st save should drop.
            Thread.sleep(bookId == 1 ? 5 : 0);
        }
        assertNull(DBManager.get().getBookPlayRecord(1));
        assertEquals(201, DBManager.get().getBookPlayRecord(201).getSectionTime());
        assertEquals(200, DBManager.get().getDao(BookPlayRecordModel.class).countOf());
    }
}
