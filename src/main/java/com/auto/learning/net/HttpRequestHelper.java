/*
 * Groups the client's server request paths, request and preference keys and Handler message codes,
 * together with static methods that build a String-to-String parameter map and pass it to the
 * OkHttpUtils singleton. Most methods report back by posting a Message to a Handler the caller
 * supplies, under what codes the caller passes or constants defined here. Others act only through
 * side effects: the ORM database reached through StaticReference.mutilDBSupport,
 * SharedPreferences, the local Cache and named EventBus channels. Listening progress follows a
 * fixed path: sendListenStatue builds a ListenStatusBean, sendListenStatus posts it and stores it
 * locally when the network call fails, and synchronousListenStatus later resends the stored rows.
 * executeHttpDataUnThread sends nothing unless getUserId first succeeds.
 */
package com.auto.learning.net;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.auto.learning.R;
import com.auto.learning.bean.AnchorBean;
import com.auto.learning.bean.AnchorBookBean;
import com.auto.learning.bean.BookBean;
import com.auto.learning.bean.ListenStatusBean;
import com.auto.learning.bean.ResponeResult;
import com.auto.learning.net.model.UserInfoBean;
import com.auto.learning.event.CollectEvent;
import com.auto.learning.event.DownLoadRefreshEvent;
import com.auto.learning.event.EventBus;
import com.auto.learning.event.Handle;
import com.auto.learning.okhttp.OkHttpUtils;
import com.auto.learning.okhttp.callback.JsonCallBack;
import com.auto.learning.okhttp.result.OkHttpResponeResult;
import com.auto.learning.service.MyUserInfo;
import com.auto.learning.store.core.StaticReference;
import com.auto.learning.utils.AES;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.DateUtil;
import com.auto.learning.utils.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, and the class keeps no per-instance state.
 */
public class HttpRequestHelper {
    /**
     * Strings starting with a slash are request paths that the methods below pass as the url
     * argument to OkHttpUtils; the other strings are parameter names, JSON field names or
     * preference keys.
     */
    public static final String LOGIN = "/login";
    /**
     * USERID is the SharedPreferences key under which getUserId, login2 and sendListenStatue read
     * or write the numeric user id. It is also the field name read from the "data" object of the
     * /user-id reply.
     */
    public static final String USERID = "userId";
    /**
     * Parameter name under which getUserId sends CommonMethod.getUUID; logout writes the same
     * "uuid" key as a literal.
     */
    public static final String IMSI_KEY = "uuid";
    public static final String BOOK_TYPE_LIST_NEW = "/booktype/type-list";
    /**
     * Shared what codes: logout reports success with GETDATA_SUCCESS (17), and BindTel reports
     * every failure with GETDATA_FAIL (20).
     */
    public static final int GETDATA_SUCCESS = 17;
    public static final int GETDATA_FAIL = 20;
    public static final int GET_LOCAL_BOOKBEAN_SUCCESS = -1;
    /**
     * Static and not final, so one list is shared by the whole process and any code can replace
     * it.
     */
    public static ArrayList<BookBean> bookList = new ArrayList<BookBean>();
    /**
     * PAGE_INDEX and PAGE_SIZE are the paging parameter names. The list methods below send page
     * sizes of 10 or 12, and getRewardDetailInfo asks for page 0 with size 200.
     */
    public static final String PAGE_INDEX = "pageIndex";
    public static final String PAGE_SIZE = "pageSize";
    public static final String TYPEID = "typeId";
    public static final String BOOK_TYPE_SAVE = "/booktype/type-save";
    public static final String BOOK_TYPE_SELECT = "/booktype/type-select";
    public static final String BOOK_TYPE_SORT = "/book-type-sort";
    public static final String BOOK_LIST = "/book-list";
    public static final String BOOK_LIST_INFO = "/book-list-info";
    public static final String NATION_TYPE_LIST = "/nation-type-list";
    public static final String BANNDE_LIST = "/banner-list";
    public static final String GUESS_YOU_LIKE = "/guess-you-like";
    public static final String READ_HISTORY = "/book/read-history";
    public static final String BOOK_ANCHOR_LIST = "/book-anchor-list";
    /**
     * BOOKID is also the column name in the ORM queries on AnchorBookBean in getAnchorList, so it
     * has to match that table's column as well as the server parameter.
     */
    public static final String BOOKID = "bookId";
    /**
     * Parameter name for the comma-joined id list that cancelCollect builds, e.g. "4,9".
     */
    public static final String BOOKIDS = "bookIds";
    public static final String SECTIONID = "sectionId";
    public static final String TEL_BIND_CHECK = "/tel-bind-check";
    public static final String CHANGE_PWD = "/change-pwd";
    public static final String FEEDBACK_SUBMIT = "/feedback-submit";
    public static final String USER_TAG_ADD = "/usertag/favour-tag-add";
    public static final String USER_TAG_UPDATE = "/usertag/favour-tag-update";
    public static final String USER_TAG_LIST = "/usertag/favour-tag-list";
    public static final String USER_TAG_DELETE = "/usertag/favour-tag-del";
    public static final String USER_TAG_TAG_BY_BOOKID = "/usertag/book-favour-tags";
    public static final String USER_TAG_BOOKS_LIST = "/usertag/favour-tag-books";
    public static final String USER_TAG_BOOK_ADD = "/usertag/favour-tag-book-add";
    public static final String USER_TAG_BOOK_DELETE = "/usertag/favour-tag-book-del";
    public static final String RELATED_BOOK = "/book/related-book";
    public static final String NEWEST_BOOK = "/book/newest-book";
    public static final String SEARCH = "/book/search";
    public static final String SEARCH_ALL = "/search-all";
    public static final String SEARCH_ALL_BOOK = "/search-all-book";
    public static final String SEARCH_ALL_ANCHOR = "/search-all-anchor";
    public static final String SEARCH_ALL_HOF = "/search-all-hof";
    public static final String SEARCH_HOT = "/book/search-hot";
    public static final String SEARCH_HOT_NEW = "/book/hot-search";
    public static final String SEARCH_TIPS = "/book/search-tips";
    public static final String HOT_SALE_LIST = "/book/hot-sale";
    public static final String SEARCH_BOOK = "/book/search-book";
    public static final String BOOK_COMMENT_LIST = "/book-comment-list";
    public static final String BOOK_COMMENT_DELETE = "/book-comment-del";
    public static final String BOOK_COMMENT_FAVOR = "/book-comment-favour";
    public static final String BOOK_COMMENT_ADD = "/book-comment-add";
    public static final String BOOK_REVIEW_LIST = "/book-review-list";
    public static final String BOOK_REVIEW_INFO = "/book-review-info";
    public static final String BOOK_LIST_DETAIL = "/book-list-detail";
    /**
     * AddCollect posts to this path; removal goes to CANCEL_COLLECT_BOOK instead.
     */
    public static final String BOOK_COLLECT_ADD = "/book-collect";
    public static final String BOOK_FOCUS = "/book-focus";
    /**
     * Every listen report goes here: sendListenStatue and synchronousListenStatus both post to
     * this path through sendListenStatus.
     */
    public static final String BOOK_LISTEN = "/book-listen";
    public static final String LISTEN_MODE = "/listen-mode";
    public static final String READ_MODE = "/read-mode";
    public static final String COMMENT_REPLY_LIST = "/comment-reply-list";
    public static final String COMMENT = "comment";
    public static final String COMMENTID = "commentId";
    public static final String COMMENT_FAVOUR_DEL = "/comment-favour-del";
    public static final String COMMENT_WARN = "/comment-warn";
    public static final String COMMENT_FAVOUR = "/comment-favour";
    public static final String COMMENT_REPLY_DEL = "/comment-reply-del";
    public static final String COMMENT_REPLY_ADD = "/comment-reply-add";
    public static final String COMMENT_SUBMIT = "/comment-submit";
    public static final String BOOK_TYPE = "/book-type";
    /**
     * JSON field read from the data of a successful listen report. The value 2 makes
     * sendListenStatus mark the local BookBean as read.
     */
    public static final String BOOKNUM_ISCHANGED = "bookNumIsChanged";
    public static final String USER_BIND_WEIXIN = "/user-bind-weixin";
    public static final String USER_BIND_QQ = "/user-bind-qq";
    public static final String NOTIFY_LIST = "/notify-list";
    public static final String NOTIFY_DEL = "/notify-del";
    public static final String USER_RANK_LIST = "/user-rank-list";
    public static final String USER_INFO = "/user-info";
    public static final String CONTINUE_PLAY_BOOKID = "continuePlay_bookId";
    public static final String CONTINUE_PLAY_CHAPTERID = "continuePlay_chapterId";
    public static final String CONTINUE_PLAY_BOOK_TIME = "continuePlay_time";
    public static final String CONTINUE_PLAY_BOOK_TOTAL_TIME = "continuePlay_time_total";
    public static final String CONTINUE_PLAY_BEFORE = "continue_play_before";
    public static final String DWONLOAD_PLAY_CONTINUE = "download_play_continue";
    public static final String USER_LIKE_GUESS = "/user-like-guess";
    // 点赞
    public static final String USER_LIKE = "/user-like";

    public static final String VIP_BUY_INFO = "/settings/vip-buy-info";

    // 分享
    public static final String USER_SHARE_ADD = "/user-share-add";

    // 登陆
    public static final String CODE_LOGIN = "/code-login";
    public static final String CHECK_CODE = "/check-code";

    public static final String COMPANY_CODE_LOGIN = "/company-code-login";
    public static final String USER_BIND_TEL = "/user-bind-tel";

    public static final String HOF_LOOK = "/hof-look";
    public static final String BOOT_SCREEN = "/boot-screen";
    public static final String ANCHOR_FAVOUR = "/anchor-favour";

    /**
     * login2 picks this path when isWeixin is true and qq_login otherwise.
     */
    public static final String wexin_login = "/weixin-login";
    public static final String qq_login = "/qq-login";

    /**
     * What codes sent by login2. On success, arg1 carries the needGotoBunding flag and obj a
     * ResponeResult; on failure, obj is a message string.
     */
    public static final int PUBLIC_LOGIN_SUCCESS = 18;
    public static final int PUBLIC_LOGIN_FAIL = 19;

    /**
     * sendListenStatue passes these success and failure what codes into sendListenStatus;
     * synchronousListenStatus uses 11 and 12 instead.
     */
    public static final int SEND_LISTEN_STATUS_SUCCESS = -9999;
    public static final int SEND_LISTEN_STATUS_FAIL = -9998;
    public static final int SEND_READ_STATUS_SUCCESS = -9997;
    public static final int SEND_READ_STATUS_FAIL = -9996;


    public static final String USER_POINTS = "/points/user-points";
    public static final String USER_POINTS_EXCHANGE = "/points/points-exchange";
    public static final String USER_POINTS_TYPE = "/points/points-type";
    public static final String MY_FAVOUR_BOOK = "/my-favour-book";
    public static final String MY_READ_BOOK = "/my-read-book";
    public static final String MY_COMMENT_LIST = "/my-comment-list";
    public static final String MY_FAVOUR_ANCHOR = "/my-favour-anchor";
    public static final String MY_FAVOUR_BOOKLITS = "/my-favour-booklist";
    public static final String MY_GRADE_INFO = "/my-grade-info";
    public static final String REGISTER = "/register";
    public static final String CODE = "/code";

    public static final String M_HAS_SHOW_HOME_LOGIN_TIP = "m_has_show_home_login_tip";
    public static final String M_HAS_SHOW_HOME_MENU_LOGIN_TIP = "m_has_show_home_menu_login_tip";
    public static final String M_HAS_SHOW_HOME_REFRESH_DOWN = "m_has_show_home_refresh_down";
    public static final String M_HAS_SHOW_HOME_RIGHT = "m_has_show_home_right";
    /**
     * SharedPreferences key for a JSON array of share ids held as strings. addUserShare maintains
     * it for shareTag 9.
     */
    public static final String M_LOCAL_SHARED = "m_local_shared";

    public static final String M_TILE_OFF = "m_timeOff";
    public static final String M_TILE_POSITION = "m_timeposition";
    public static final String M_TILE_VALUE = "m_timeValue";
    public static final String M_TILE_WNEN_CLOSE = "m_timeWhenClose";
    public static final String M_TILE_LISTEN_CURRENT_BOOK_FINISH = "m_timeWhenCurrentBookFinished";

    public static final String BOOK_DOWNLOAD = "/book-download";
    public static final String BOOK_DOWNLOAD_DEL = "/book-download-del";
    public static final String MONTH_RANK = "/month-rank";
    public static final String WEEK_RANK = "/week-rank";
    public static final String HALL_OF_FAME = "/hall-of-fame";
    /**
     * buy posts to PAY_BUY_YEAR when bookId is not positive and to PAY_BUY_BOOK otherwise;
     * buyBookList uses PAY_BUY_BOOK_LIST.
     */
    public static final String PAY_USER_ACCOUNT = "/pay/user-account";
    public static final String PAY_BUY_BOOK = "/pay/buy-book";
    public static final String PAY_BUY_BOOK_LIST = "/pay/buy-booklist";
    public static final String PAY_BUY_YEAR = "/pay/buy-year";
    public static final String PAY_BUY_YEAR_SUM = "/pay/buy-year-sum";
    public static final String PAY_BUY_COURSE = "/pay/buy-course";
    public static final String PAY_BUY_RECHARGE = "/pay/recharge";

    public static final int BUY_BOOK_SUCCESS = 1912;
    public static final int BUY_BOOK_FAIL = 1913;

    public static final String INVITE_CODE = "/invite-code";
    public static final String INVITE_CODE_CANCEL = "/invite-code-cancel";
    public static final String CHANGE_COIN = "/bonus/change-coin";
    public static final String BONUS_JOURNAL = "/bonus/journal";
    public static final String BONUS_OVERVIEW = "/bonus/overview";
    public static final String  BONUS_WITHDRAWAL_ACCOUNT = "/bonus/bind-withdrawal-account";
    public static final String BONUS_WITHDRAWAL = "/bonus/withdrawal";

    public static final String REMIND_DEL = "/remind-del";
    public static final String REMIND_LIST = "/remind-list";
    public static final String REMIND_REPLY = "/remind-reply";

    public static final String USER_BANNER = "/user-banner";
    public static final String REMIND_CLEAN = "/remind-clean";

    public static final String DAY_TASK = "/today-task";
    public static final String USER_RANG = "/user/user-rank";

    public static final String NICK_NAME_CHANGE = "/nick-name-change";

    public static final String FEED_BACK_HISTORY = "/feedback-history";

    public static final String FORGET_PWD = "/forget-pwd";
    public static final String BOOK_READ_STATUS = "/book-read-status";
    public static final String BOOK_READ = "/book-read";
    public static final String HISTORY_BOOK_SETS = "/history-book-sets";
    public static final String HISTORY_BOOK_SET_DETAIL = "/history-book-set-detail";
    /**
     * Name of the SharedPreferences file that getSinginInfo reads. In it, the current date string
     * is the key of the signed-in flag, and "auto_singin_by_system" holds the auto-sign switch.
     */
    public static final String SIGIN_FILE_NAME = "sigin_file_name";
    public static final String SIGNIN = "/signin";
    public static final String ANCHOR_BOOK_LIST = "/anchor-book-list";
    public static final String BOOK_ALL_TYPE_LIST = "/booktype/all-type-list";
    public static final String LOG_OUT = "/logout";
    public static final String BOOK_COLLECT_STATUS = "/book-collect-status";
    public static final String CANCEL_COLLECT_BOOK = "/book-collect-cancel";

    public static final int CANCEL_COLLECT_SUCCESS = -501;
    public static final int COLLECT_SUCCESS = -500;
    public static final int COLLECT_FAIL = -502;

    /**
     * EventBus channel on which AddCollect and cancelCollect post a CollectEvent carrying the book
     * id and its new collected state.
     */
    public static final String COLLECT_EVENT = "s_collect_success";

    public static final String REMIND_VIP_RENEW = "/remind/vip-renew-remind";

    public static final String ACTIVITY_NEW_GIFT_INFO = "/activity/new-gift-info";
    public static final String ACTIVITY_BOOK_SHARE_INFO = "/activity/book-share-info";
    public static final String ACTIVITY_BOOK_SHARE_SUCCESS = "/activity/book-share-success";
    public static final String ACTIVITY_BOOK_SHARE_IGNORE = "/activity/book-share-ignore";
    // 主播关注
    public static final String FOLLOW_ANCHOR_COLLECT = "/follow/anchor-collect";
    // 取消主播关注
    public static final String FOLLOW_ANCHOR_COLLECT_CANCEL = "/follow/anchor-collect-cancel";
    public static final String ACTIVITY_H5_INFO = "/activity/h5-activity-info";

    public static final String ALARM_ACTION = "android.auto.learning.alarm.action";

    // 书单关注
    public static final String FOLLOW_BOOKLIST_COLLECT = "/follow/booklist-collect";
    // 取消书单关注
    public static final String FOLLOW_BOOKLIST_COLLECT_CANCEL = "/follow/booklist-collect-cancel";

    public static final String USER_READ_INFO = "/user-read-info";

    public static final String DIDI_APPID = "YOUR_DIDI_APP_ID";
    public static final String DIDI_SCERET = "YOUR_DIDI_SECRET";

    public static final String SP_UUID = "SP_UUID";
    public static final String SP_UUID_KEY = "SP_UUID_KEY";

    /**
     * Mutable static flag, so any code can change it at run time and the change is seen across the
     * process.
     */
    public static boolean M_SHOW_LOG = false;

    public static final int BLUR_DEFAULT_TIMES = 5;
    public static final int MAX_IMAGE_SIZE = 9;

    /**
     * Delegates straight to OkHttpUtils.commonHttpRequestForResponseResult; the result reaches
     * _handle under _success or _fail as the what code.
     */
    public static void executeHttpData(Context _context, String _url, Map<String, String> params, Handler _handle, int _success, int _fail) {
        OkHttpUtils.getInstance().commonHttpRequestForResponseResult(_context, _url, params, _handle, _success, _fail);
    }

    /**
     * Makes the same OkHttpUtils call with the same arguments as executeHttpData, so the two
     * behave the same.
     */
    public static void executeHttpDataNoData(Context _context, String _url, Map<String, String> _params, Handler _handle, int _success, int _fail) {
        OkHttpUtils.getInstance().commonHttpRequestForResponseResult(_context, _url, _params, _handle, _success, _fail);
    }


    /**
     * Sends nothing, and posts no Handler message, when getUserId returns false. When no user id
     * is stored yet, getUserId first makes its own /user-id request in line, so this request
     * depends on that one finishing. The send itself uses postAsyncForResponseResult rather than
     * commonHttpRequestForResponseResult.
     */
    public static void executeHttpDataUnThread(Context _context, String _url, Map<String, String> _params, Handler _handle, int _success, int _fail) {
        if (HttpRequestHelper.getUserId(_context)) {
            OkHttpUtils.getInstance().postAsyncForResponseResult(_context, _url, _params, _handle, _success, _fail);
        }
    }

    /**
     * 查看回放视频时，调用次数接口
     */
    public static void addVideoPlayNum(Context _context, int videoId) {
        // The result goes to a fresh Handler under what codes -123 and -124. A plain Handler's
        // handleMessage does nothing, so the outcome is dropped. new Handler() needs a Looper on
        // the calling thread, so this has to be called from such a thread.
        Map<String, String> params = new HashMap<>();
        params.put("videoId", String.valueOf(videoId));
        OkHttpUtils.getInstance().commonHttpRequest(_context, HOF_LOOK, params, new Handler(), -123, -124);
    }

    public static void getScreenImage(Context _context, Handler handle) {
        // Sends an empty parameter map. The caller's handle receives the reply under the fixed
        // what codes -123 for success and -124 for failure, so it must listen for those.
        Map<String, String> params = new HashMap<>();
        OkHttpUtils.getInstance().commonHttpRequest(_context, BOOT_SCREEN, params, handle, -123, -124);
    }

    public static void addAnchorFavorNum(Context _context, Map<String, String> _params, final Handler _handle, final int _success, final int _fail, final String anchorId) {

        // The anchor id reaches the server only through the caller-built _params. On success the
        // callback sends a new ResponeResult whose data is the anchorId as a string, not the
        // server data, so the caller learns which anchor was liked. A non-zero result code becomes
        // a failure message carrying the server text.
        OkHttpUtils.getInstance().post(_context, ANCHOR_FAVOUR, _params, new JsonCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network or transport error, obj is the localized connect_err_io string.
                _handle.obtainMessage(_fail, _context.getResources().getString(R.string.connect_err_io)).sendToTarget();
            }

            @Override
            public void onResponse(OkHttpResponeResult response, int id) {
                if (response.getResult().getCode() == 0) {
                    ResponeResult responeResult = new ResponeResult();
                    responeResult.setData("" + anchorId);
                    _handle.obtainMessage(_success, responeResult).sendToTarget();
                } else {
                    _handle.obtainMessage(_fail, String.valueOf(response.getResult().getMsg()))
                            .sendToTarget();
                }
            }
        });

    }

    /**
     * No Handler is involved; the only failure feedback is a notice through
     * CommonMethod.makeNotice. On success the local favourite flag is cached as 2 (cancelCollect
     * caches 1), and listeners on COLLECT_EVENT learn the book is now collected.
     */
    public static void AddCollect(Context _context, final int bookId) {
        Map<String, String> params = new HashMap<>();
        params.put(BOOKID, String.valueOf(bookId));
        OkHttpUtils.getInstance().post(_context, BOOK_COLLECT_ADD, params, new JsonCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                CommonMethod.makeNotice(_context, _context.getResources().getString(R.string.connect_err_io));
            }

            @Override
            public void onResponse(OkHttpResponeResult response, int id) {
                if (response.getResult().getCode() == 0) {
                    Cache.cacheLocalIsFavor(bookId, 2);
                    EventBus.getEventBus(COLLECT_EVENT).post(new CollectEvent(bookId, true));
                } else {
                    CommonMethod.makeNotice(_context, response.getResult().getMsg() + "");
                }
            }
        });
    }

    public static void buy(final Context _context, final Handler _handle, int bookId,
                           final int callback_success, final int callback_fail) {
        Map<String, String> params = new HashMap<>();
        // A positive bookId buys that single book; zero or a negative id buys the yearly plan, and
        // bookId is left out of the parameters. Example: buy(ctx, h, 42, s, f) posts bookId=42 to
        // PAY_BUY_BOOK, while buy(ctx, h, 0, s, f) posts only sessionId to PAY_BUY_YEAR.
        if (bookId > 0)
            params.put(HttpRequestHelper.BOOKID, String.valueOf(bookId));

        // 获取sessionId
        String sessionId = MyUserInfo.getInstance().getUserInfoBean().getSessionId();
        // A missing session id is sent as an empty string rather than left out, so the sessionId
        // parameter is always present.
        if (TextUtils.isEmpty(sessionId))
            sessionId = "";
        params.put("sessionId", sessionId);
        String url = PAY_BUY_YEAR;

        if (bookId > 0)
            url = PAY_BUY_BOOK;
        OkHttpUtils.getInstance().post(_context, url, params, new JsonCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                _handle.obtainMessage(callback_fail, _context.getResources().getString(R.string.connect_err_io)).sendToTarget();
            }

            @Override
            public void onResponse(OkHttpResponeResult response, int id) {
                // Every server reply, refusals included, reaches the caller as callback_success,
                // so the caller must read the code in the ResponeResult to tell a purchase from a
                // refusal. callback_fail is used only by onError. Appending "" turns a null
                // message into the text "null".
                ResponeResult responeResult = new ResponeResult();
                responeResult.setCode(response.getResult().getCode());
                responeResult.setMsg(response.getResult().getMsg() + "");
                responeResult.setData(response.getData());
                _handle.obtainMessage(callback_success, responeResult).sendToTarget();
            }
        });
    }

    public static void buyBookList(final Context _context, final Handler _handle, int bookListId,
                                   String uiPrice, final int callback_success, final int callback_fail) {
        // Same flow as buy but for a book list. listId and the displayed price go up as strings,
        // and every reply, whatever its code, comes back as callback_success with code, msg and
        // data copied over.
        Map<String, String> params = new HashMap<>();
        params.put("listId", String.valueOf(bookListId));
        params.put("displayPrice", String.valueOf(uiPrice));

        // 获取sessionId
        String sessionId = MyUserInfo.getInstance().getUserInfoBean().getSessionId();
        if (TextUtils.isEmpty(sessionId))
            sessionId = "";
        params.put("sessionId", sessionId);
        OkHttpUtils.getInstance().post(_context, PAY_BUY_BOOK_LIST, params, new JsonCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                _handle.obtainMessage(callback_fail, _context.getResources().getString(R.string.connect_err_io)).sendToTarget();
            }

            @Override
            public void onResponse(OkHttpResponeResult response, int id) {
                ResponeResult responeResult = new ResponeResult();
                responeResult.setCode(response.getResult().getCode());
                responeResult.setMsg(response.getResult().getMsg() + "");
                responeResult.setData(response.getData());
                _handle.obtainMessage(callback_success, responeResult).sendToTarget();
            }
        });
    }

    /**
     * On a network error no message is sent; instead the record is written to the ListenStatusBean
     * table so that synchronousListenStatus can send it later. A non-zero reply code sends only
     * _fail with the server text and does not keep the record.
     */
    public static void sendListenStatus(Context _context, String url, Map<String, String> _params, final Handler _handle, final int _success, final int _fail, final ListenStatusBean listenStatusBean) {

        OkHttpUtils.getInstance().post(_context, url, _params, new JsonCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                try {
                    // A SQLException here is only printed, and the record is then not kept
                    // anywhere.
                    StaticReference.mutilDBSupport.getDao(ListenStatusBean.class).create(listenStatusBean);
                } catch (SQLException ee) {
                    ee.printStackTrace();
                }
            }

            @Override
            public void onResponse(OkHttpResponeResult response, int id) {
                if (response.getResult().getCode() == 0) {
                    try {
                        ResponeResult responeResult = new ResponeResult();
                        responeResult.setCode(response.getResult().getCode());
                        responeResult.setMsg(response.getResult().getMsg());
                        responeResult.setData(response.getData());
                        // The success message goes out first, with the bookId in arg1, so the
                        // caller is told even if the reply data below cannot be parsed. A data
                        // string without bookNumIsChanged throws JSONException, and the outer
                        // catch swallows it.
                        _handle.obtainMessage(_success, listenStatusBean.getBookId(), 0, responeResult).sendToTarget();
                        // 书籍状态改变
                        int isChange = new JSONObject(response.getData()).getInt(BOOKNUM_ISCHANGED);
                        // Only the value 2 triggers the local update. The row changes only when it
                        // exists and its isRead is not already 2, so the DownLoadRefreshEvent on
                        // "m_listen_statue_change" fires on the first change and not on every
                        // later report.
                        if (isChange == 2) {
                            try {
                                BookBean bookBean = (BookBean) StaticReference.mutilDBSupport.getDao(BookBean.class)
                                        .queryForId(listenStatusBean.getBookId());
                                if (bookBean != null) {
                                    if (bookBean.getIsRead() != 2) {
                                        bookBean.setIsRead(2);
                                        // The BookBean updates its own row here, using the value
                                        // just set.
                                        bookBean.update();
                                        EventBus.getEventBus("m_listen_statue_change").post(new DownLoadRefreshEvent());
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                } else {
                    _handle.obtainMessage(_fail, String.valueOf(response.getResult().getMsg())).sendToTarget();
                }
            }
        });

    }

    /**
     * Sends again each listen record stored when its send failed; _handle gets what 11 (arg1 the
     * bookId) on success and 12 on a refusal. A record that fails again is stored again by
     * sendListenStatus.
     */
    public static void synchronousListenStatus(Context _context, Handler _handle) {
        // All rows are read at once by queryForAll, and each is deleted before it is resent. A row
        // is therefore stored again only if sendListenStatus writes it back from onError, which
        // can happen after this method has returned because the sends are asynchronous. An empty
        // table sends nothing and posts no message.
        try {
            Dao<ListenStatusBean, ?> dao = StaticReference.mutilDBSupport.getDao(ListenStatusBean.class);
            for (ListenStatusBean bean : dao.queryForAll()) {
                dao.delete(bean);
                // The parameters mirror those built in sendListenStatue, with the stored selectId
                // sent as SECTIONID, so the server receives the same request the first send made.
                Map<String, String> params = new HashMap<>();
                params.put(BOOKID, String.valueOf(bean.getBookId()));
                params.put(SECTIONID, String.valueOf(bean.getSelectId()));
                params.put("lng1", String.valueOf(bean.getLng1()));
                params.put("lat1", String.valueOf(bean.getLat1()));
                params.put("lng2", String.valueOf(bean.getLng2()));
                params.put("lat2", String.valueOf(bean.getLat2()));
                params.put("listenTime", String.valueOf(bean.getListenTime()));
                params.put("style", String.valueOf(bean.getStyle()));
                // 11 and 12 are plain what codes for _handle. A record the server refuses with a
                // non-zero code is not stored again.
                sendListenStatus(_context, BOOK_LISTEN, params, _handle, 11, 12, bean);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    public static void cancelCollect(Context _context, final int success, final int fail,
                                     final Handler handler, int... bookId) {
        // Joins the varargs ids with commas and no trailing comma: ids 4 and 9 give "4,9", and a
        // single id 4 gives "4". With no ids, the empty string is sent.
        String bookIds = "";
        if (bookId != null && bookId.length > 0) {
            for (int i = 0; i < bookId.length; i++) {
                bookIds += bookId[i];
                if (i != bookId.length - 1) {
                    bookIds += ",";
                }
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put(HttpRequestHelper.BOOKIDS, String.valueOf(bookIds));

        OkHttpUtils.getInstance().post(_context, CANCEL_COLLECT_BOOK, params, new JsonCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                handler.obtainMessage(fail, _context.getResources().getString(R.string.connect_err_io)).sendToTarget();
            }
            @Override
            public void onResponse(OkHttpResponeResult response, int id) {
                // On success each id is cached as not favoured (1) and announced on COLLECT_EVENT
                // with collected set to false. The success message then carries the original int
                // array as obj.
                if (response.getResult().getCode() == 0) {
                    for (int i = 0; i < bookId.length; i++) {
                        //缓存本地isFavor字段为1(不喜欢)
                        Cache.cacheLocalIsFavor(bookId[i], 1);
                        EventBus.getEventBus(COLLECT_EVENT).post(new CollectEvent(bookId[i], false));
                    }
                    handler.obtainMessage(success, bookId).sendToTarget();
                } else {
                    handler.obtainMessage(fail, response.getResult().getMsg() + "").sendToTarget();
                }
            }
        });
    }

    /**
     * Returns true at once when a non-zero id is already stored under USERID. Otherwise it asks
     * /user-id for an id for this device's UUID, reading the Response that postAsync returns
     * directly, so the call waits for the reply before returning. A non-success status, a non-zero
     * result code or any exception, including a decrypt or JSON error, gives false and stores
     * nothing.
     */
    public static boolean getUserId(Context context) {
        boolean res;
        int userId = (int) SharedPreferencesUtils.getParam(context, USERID, 0);
        if (userId == 0) {
            Map<String, String> params = new HashMap<>();
            String imsi = CommonMethod.getUUID(context);
            params.put(IMSI_KEY, imsi);

            try {
                Response response = OkHttpUtils.getInstance().postAsync(context, "/user-id", params);
                if (response != null && response.isSuccessful()) {
                    // The body goes through AES.decrypt before JSON parsing. result.code is
                    // checked first, and data.userId is stored only when the code is 0.
                    String result = AES.decrypt(response.body().string());
                    JSONObject resultJsonObject = new JSONObject(result);
                    int resultCode = resultJsonObject.getJSONObject("result").getInt("code");
                    if (resultCode == 0) {
                        SharedPreferencesUtils.setParam(context, USERID, resultJsonObject.getJSONObject("data").getInt(USERID));
                        res = true;
                    } else {
                        res = false;
                    }
                } else {
                    res = false;
                }
            } catch (Exception e) {
                res = false;
            }

        } else {
            res = true;
        }
        return res;
    }

    /**
     * Returns true without any network request when the local database already links at least one
     * anchor to bookId. In that case no Handler message is sent, and the caller must read the
     * anchors from the database. Only when no link exists does it fetch BOOK_ANCHOR_LIST, waiting
     * on the Response as getUserId does.
     */
    public static boolean getAnchorList(final Context context, final int bookId, final Handler handle) {
        List<AnchorBookBean> anchorList = null;
        try {
            // Each AnchorBookBean row links one book to one anchor. The matching AnchorBean is
            // then loaded by id for every link found.
            anchorList = StaticReference.mutilDBSupport.getDao(AnchorBookBean.class)
                    .queryBuilder().where().eq(BOOKID, bookId).query();
            AnchorBean m_anchor_list;
            ArrayList<AnchorBean> m_anchorList = new ArrayList<AnchorBean>();
            if (anchorList != null) {
                if (anchorList.size() > 0) {
                    for (AnchorBookBean anchorBookBean : anchorList) {
                        m_anchor_list = StaticReference.mutilDBSupport.getDao(AnchorBean.class)
                                .queryForId(anchorBookBean.getAnchorId());
                        m_anchorList.add(m_anchor_list);
                    }
                }
                if (m_anchorList != null && m_anchorList.size() > 0) {
                    return true;
                }
            }
        } catch (SQLException e1) {
            e1.printStackTrace();
        }

        boolean res;
        Map<String, String> params = new HashMap<>();
        params.put(BOOKID, String.valueOf(bookId));

        Response response = OkHttpUtils.getInstance().postAsync(context, BOOK_ANCHOR_LIST, params);
        // Every failure path (HTTP error, non-zero code, decrypt or JSON error) returns false and
        // posts no Handler message.
        if (response != null && response.isSuccessful()) {
            String result = null;
            try {
                result = AES.decrypt(response.body().string());
                JSONObject resultJsonObject = new JSONObject(result);
                JSONObject resultDetail = resultJsonObject.getJSONObject("result");
                int resultCode = resultDetail.getInt("code");
                if (resultCode == 0) {
                    // data must be a JSON array here; any other shape throws JSONException, which
                    // the catch below turns into false.
                    JSONArray data = resultJsonObject.getJSONArray("data");
                    List<AnchorBean> list = new Gson().fromJson(data.toString(),
                            new TypeToken<List<AnchorBean>>() {
                            }.getType());
                    // Example: for book 7, a reply with anchors 3 and 5 creates or updates both
                    // AnchorBean rows and adds the links (7,3) and (7,5) unless they already
                    // exist. The next call for book 7 then returns true from the local branch. The
                    // Handler gets what 100 with the parsed list only when the list is non-empty,
                    // while code 0 with an empty list still returns true.
                    if (list != null && list.size() > 0) {
                        for (AnchorBean bean : list) {
                            try {
                                //主播
                                StaticReference.mutilDBSupport.getDao(AnchorBean.class).createOrUpdate(bean);

                                //主播和绘本对应关系
                                AnchorBookBean anchorBook = StaticReference.mutilDBSupport.getDao(AnchorBookBean.class).queryBuilder()
                                        .where().eq(BOOKID, bookId).and().eq("anchorId", bean.getId()).queryForFirst();
                                // Querying for the pair first keeps one link row per book and
                                // anchor across repeated fetches.
                                if (anchorBook == null) {
                                    AnchorBookBean anchorBookBean = new AnchorBookBean();
                                    anchorBookBean.setAnchorId(bean.getId());
                                    anchorBookBean.setBookId(bookId);
                                    StaticReference.mutilDBSupport.getDao(AnchorBookBean.class).createOrUpdate(anchorBookBean);
                                }

                            } catch (SQLException e1) {
                                e1.printStackTrace();
                            }
                        }
                        handle.obtainMessage(100, list).sendToTarget();
                    }
                    res = true;
                } else {
                    res = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                res = false;
            }
        } else {
            res = false;
        }
        return res;
    }

    /**
     * _handle is passed where sendListenStatus expects a Handler, so Handle is a Handler type. The
     * request and the stored record carry the same values, so a record kept after a network
     * failure can be resent by synchronousListenStatus.
     */
    public static void sendListenStatue(Context _context, Handle _handle, int bookId, int sectionId,
                                        final AMapLocation startLocation, final AMapLocation endLocation, final int listenTime) {
        Map<String, String> params = new HashMap<>();
        final ListenStatusBean listenStatusBean = new ListenStatusBean();

        // style comes from the "chapter_type" preference and defaults to 1 when it was never set.
        int style = (int) SharedPreferencesUtils.getParam(_context, "chapter_type", 1);

        params.put(BOOKID, String.valueOf(bookId));
        params.put(SECTIONID, String.valueOf(sectionId));

        listenStatusBean.setBookId(bookId);
        listenStatusBean.setSelectId(sectionId);
        // userId is stored on the record only; it is not sent as a request parameter.
        listenStatusBean.setUserId((int) SharedPreferencesUtils.getParam(_context, USERID, 0));

        // A missing start or end location is sent and stored as 0 for both longitude and latitude.
        if (startLocation == null) {
            params.put("lng1", String.valueOf(0));
            params.put("lat1", String.valueOf(0));

            listenStatusBean.setLng1(0);
            listenStatusBean.setLat1(0);
        } else {
            params.put("lng1", String.valueOf(startLocation.getLongitude()));
            params.put("lat1", String.valueOf(startLocation.getLatitude()));

            listenStatusBean.setLng1(startLocation.getLongitude());
            listenStatusBean.setLat1(startLocation.getLatitude());
        }

        if (endLocation == null) {
            params.put("lng2", String.valueOf(0));
            params.put("lat2", String.valueOf(0));

            listenStatusBean.setLng2(0);
            listenStatusBean.setLat2(0);
        } else {
            params.put("lng2", String.valueOf(endLocation.getLongitude()));
            params.put("lat2", String.valueOf(endLocation.getLatitude()));

            listenStatusBean.setLng2(endLocation.getLongitude());
            listenStatusBean.setLat2(endLocation.getLatitude());
        }

        params.put("listenTime", String.valueOf(listenTime));
        params.put("style", String.valueOf(style));

        listenStatusBean.setListenTime(listenTime);
        listenStatusBean.setStyle(style);

        sendListenStatus(_context, HttpRequestHelper.BOOK_LISTEN, params, _handle, SEND_LISTEN_STATUS_SUCCESS,
                SEND_LISTEN_STATUS_FAIL, listenStatusBean);
    }

    public static void login2(final Context context, final String weixin, final String fullName, final String faceUrl,
                              boolean isWeixin, final int needGotoBunding, final Handler handler) {
        // 1 marks the weixin path and 2 the qq path; the value is saved under "loginType" on
        // success. It is final so that the anonymous callback can read it.
        final int type;
        String url;
        Map<String, String> params = new HashMap<>();
        params.put("fullName", fullName);
        params.put("faceUrl", faceUrl);
        // The weixin argument carries the account id for either login kind and is sent as "weixin"
        // or as "qq" depending on isWeixin.
        if (isWeixin) {
            params.put("weixin", weixin);
            url = wexin_login;
            type = 1;
        } else {
            params.put("qq", weixin);
            url = qq_login;
            type = 2;
        }
        OkHttpUtils.getInstance().post(context, url, params, new JsonCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                handler.obtainMessage(PUBLIC_LOGIN_FAIL, context.getResources().getString(R.string.connect_err_io)).sendToTarget();
            }

            @Override
            public void onResponse(OkHttpResponeResult response, int id) {
                // On success the user info is parsed from data; when present, it is posted on
                // "login_success_alise_tag" and its userId is saved. loginType is saved even when
                // parsing gives null. The Handler message carries needGotoBunding in arg1 and the
                // raw data inside a ResponeResult.
                if (response.getResult().getCode() == 0) {
                    // 登陆参数缓存到本地
                    UserInfoBean userInfoBean = new Gson().fromJson(response.getData(), new TypeToken<UserInfoBean>() {
                    }.getType());
                    if (userInfoBean != null) {
                        EventBus.getEventBus("login_success_alise_tag").post(userInfoBean);
                        // 保存userid到本地
                        SharedPreferencesUtils.setParam(context, USERID, userInfoBean.getUserId());
                    }
                    SharedPreferencesUtils.setParam(context, "loginType", type);
                    ResponeResult responeResult = new ResponeResult();
                    responeResult.setData(response.getData());
                    handler.obtainMessage(PUBLIC_LOGIN_SUCCESS, needGotoBunding, 0, responeResult).sendToTarget();
                } else {
                    handler.obtainMessage(PUBLIC_LOGIN_FAIL, response.getResult().getMsg() + "").sendToTarget();
                }
            }
        });
    }

    /**
     * Reports through commonHttpRequest with GETDATA_SUCCESS for success and -1000 for failure. No
     * local session or preference is cleared here.
     */
    public static void logout(final Context context, String sessionId, final Handler handler) {
        Map<String, String> params = new HashMap<>();
        params.put("uuid", CommonMethod.getUUID(context));
        params.put("sessionId", sessionId);
        OkHttpUtils.getInstance().commonHttpRequest(context, LOG_OUT, params, handler,
                HttpRequestHelper.GETDATA_SUCCESS, -1000);
    }

    /**
     * shareId is sent only when it is positive. The reply code is not checked, so any response,
     * even a refusal, updates the local record below; network errors are ignored.
     */
    public static void addUserShare(final Context _context, final int shareType, final int shareTag, final int shareId) {
        Map<String, String> params = new HashMap<>();
        params.put("shareType", String.valueOf(shareType));
        params.put("shareTag", String.valueOf(shareTag));
        if (shareId > 0) {
            params.put("shareId", String.valueOf(shareId));
        }
        OkHttpUtils.getInstance().post(_context, USER_SHARE_ADD, params, new JsonCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(OkHttpResponeResult response, int id) {
                // Only shareTag 9 is remembered locally: the id is added to the JSON list under
                // M_LOCAL_SHARED if it is not already there. Example: a stored ["4"] with shareId
                // 7 gives ["4","7"], and a second share of 7 leaves it unchanged. Gson parses the
                // empty default string to null, hence the new-list fallback.
                if (shareTag == 9) {
                    String localShared = (String) SharedPreferencesUtils.getParam(_context,
                            M_LOCAL_SHARED, "");
                    ArrayList<String> localSharedList = new Gson().fromJson(localShared,
                            new TypeToken<ArrayList<String>>() {
                            }.getType());
                    if (localSharedList == null) {
                        localSharedList = new ArrayList<String>();
                    }
                    if (!localSharedList.contains("" + shareId)) {
                        localSharedList.add("" + shareId);
                    }
                    // The list is written back only when toJson gives non-empty text.
                    String newJsonData = new Gson().toJson(localSharedList);
                    if (!TextUtils.isEmpty(newJsonData)) {
                        SharedPreferencesUtils.setParam(_context, M_LOCAL_SHARED, newJsonData);
                    }
                }
            }
        });
    }

    /**
     * noPwd is sent as 1 whether or not a password is given, and pwd is added only when non-empty.
     * Failure is always reported with GETDATA_FAIL, while the success code comes from the caller.
     */
    public static void BindTel(Context _context, String userTel, String pwd, Handle handle, int success) {
        Map<String, String> params = new HashMap<>();
        params.put("tel", userTel);
        if (!TextUtils.isEmpty(pwd)) {
            params.put("pwd", pwd);
        }
        params.put("noPwd", String.valueOf(1));
        OkHttpUtils.getInstance().commonHttpRequestForResponseResult(_context, HttpRequestHelper.USER_BIND_TEL, params, handle, success, GETDATA_FAIL);
    }

    /**
     * type is sent unchanged as codeType, together with the phone number; the reply arrives under
     * the caller's codes.
     */
    public static void getVerCode(Context context, final Handler handler, String tel, int type, int success, int fail) {
        Map<String, String> params = new HashMap<>();
        params.put("codeType", String.valueOf(type));
        params.put("tel", tel);
        OkHttpUtils.getInstance().commonHttpRequest(context, HttpRequestHelper.CODE, params, handler, success, fail);
    }

    /**
     * Returns the "result" member as text; Android's org.json getString coerces a nested object to
     * its JSON string. Throws JSONException if the input is not JSON or has no "result" member.
     */
    public static String parseResultJson(String result) throws JSONException {
        JSONObject confObject = new JSONObject(result);
        result = confObject.getString("result");
        return result;
    }

    public static void getBookListInfo(Context context, int listId, final Handler handler, int success, int fail) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("listId", String.valueOf(listId));
        OkHttpUtils.getInstance().commonHttpRequest(context, HttpRequestHelper.BOOK_LIST_INFO,
                params, handler, success, fail);
    }

    /**
     * Sends the same parameters as getHotBookList (page size 10, orderBy, isRead); only the path
     * differs, NEWEST_BOOK here and BOOK_FOCUS there.
     */
    public static void getNewBookList(Context context, int pageIndex, final Handler handler, int orderBy, int isRead, int success, int fail) {
        Map<String, String> params = new HashMap<>();
        params.put(PAGE_INDEX, String.valueOf(pageIndex));
        params.put(PAGE_SIZE, String.valueOf(10));
        params.put("orderBy", String.valueOf(orderBy));
        params.put("isRead", String.valueOf(isRead));
        OkHttpUtils.getInstance().commonHttpRequest(context, HttpRequestHelper.NEWEST_BOOK, params, handler, success, fail);
    }

    public static void getHotBookList(Context context, int pageIndex, final Handler handler, int orderBy, int isRead, int success, int fail) {
        Map<String, String> params = new HashMap<>();
        params.put(PAGE_INDEX, String.valueOf(pageIndex));
        params.put(PAGE_SIZE, String.valueOf(10));
        params.put("orderBy", String.valueOf(orderBy));
        params.put("isRead", String.valueOf(isRead));
        OkHttpUtils.getInstance().commonHttpRequest(context, HttpRequestHelper.BOOK_FOCUS, params, handler, success, fail);
    }

    /**
     * Page size is fixed at 10, and pageIndex is passed as given.
     */
    public static void getHotSaleList(Context context, int pageIndex, final Handler handler, int success, int fail) {
        Map<String, String> params = new HashMap<>();
        params.put(PAGE_INDEX, String.valueOf(pageIndex));
        params.put(PAGE_SIZE, String.valueOf(10));
        OkHttpUtils.getInstance().commonHttpRequest(context, HOT_SALE_LIST, params, handler, success, fail);
    }

    /**
     * type 1 lists favourite books and any other value lists the read history, both at 12 per
     * page.
     */
    public static void getCollectOrRecordList(Context context, int pageIndex, final Handler handler, int type, int success, int fail) {
        Map<String, String> params = new HashMap<>();
        params.put(PAGE_INDEX, String.valueOf(pageIndex));
        params.put(PAGE_SIZE, String.valueOf(12));
        OkHttpUtils.getInstance().commonHttpRequest(context, type == 1 ? HttpRequestHelper.MY_FAVOUR_BOOK : READ_HISTORY, params, handler, success, fail);
    }

    /**
     * type is fixed at 1, and no page size parameter is sent.
     */
    public static void getChooseBookList(Context context, int pageIndex, int listType, final Handler handler, int success, int fail) {
        Map<String, String> params = new HashMap<>();
        params.put(PAGE_INDEX, String.valueOf(pageIndex));
        params.put("type", String.valueOf(1));
        params.put("listType", String.valueOf(listType));
        OkHttpUtils.getInstance().commonHttpRequest(context, BOOK_LIST, params, handler, success, fail);
    }

    /**
     * 获取阅读模式下绘本对应的数据
     *
     * @param context
     * @param handler
     * @param bookId
     * @param success
     * @param fail
     */
    public static void getReadModeData(Context context, final Handler handler, int bookId, int success, int fail) {
        // bookId is the only parameter; the reply reaches the caller's codes through
        // commonHttpRequest.
        Map<String, String> params = new HashMap<>();
        params.put(BOOKID, String.valueOf(bookId));
        OkHttpUtils.getInstance().commonHttpRequest(context, READ_MODE, params, handler, success, fail);
    }

    /**
     * Asks for pages of 10 books related to bookId.
     */
    public static void getRelateBookList(Context context, int bookId, int pageIndex, final Handler handler, int success, int fail) {
        Map<String, String> params = new HashMap<>();
        params.put(PAGE_INDEX, String.valueOf(pageIndex));
        params.put(PAGE_SIZE, String.valueOf(10));
        params.put(BOOKID, String.valueOf(bookId));
        OkHttpUtils.getInstance().commonHttpRequest(context, RELATED_BOOK, params, handler, success, fail);
    }

    /**
     * With interept true, the request is skipped when the "auto_singin_by_system" flag is off or
     * today's date is already marked signed in SIGIN_FILE_NAME; this method only reads that mark.
     * With interept false both checks are bypassed. In either case nothing is sent, and no message
     * is posted, when there is no session id.
     */
    public static void getSinginInfo(Context context, final Handler handler, int success, int fail, boolean interept) {
        if (interept) {
            boolean auto_sigin = (boolean) SharedPreferencesUtils.getParam(context, SIGIN_FILE_NAME, "auto_singin_by_system", true);
            boolean isSigined = (boolean) SharedPreferencesUtils.getParam(context, SIGIN_FILE_NAME, DateUtil.getCurrDate(), false);
            if (!auto_sigin || isSigined) {
                return;
            }
        }

        Map<String, String> params = new HashMap<>();
        params.put("verOS", "1");
        if (!TextUtils.isEmpty(MyUserInfo.getInstance().getUserInfoBean().getSessionId())) {
            params.put("sessionId", "" + MyUserInfo.getInstance().getUserInfoBean().getSessionId());
            OkHttpUtils.getInstance().commonHttpRequest(context, SIGNIN, params, handler, success, fail);
        }
    }

    /**
     * isFollow 2 cancels and sends the id under "anchorIds"; any other value follows and sends it
     * under "anchorId". Success returns the anchorId as a string inside a ResponeResult.
     */
    public static void anchorCollect(Context context, int anchorId, int isFollow, final Handler handler, int success, int fail) {
        Map<String, String> params = new HashMap<>();
        if (isFollow == 2) {
            params.put("anchorIds", String.valueOf(anchorId));
        } else {
            params.put("anchorId", String.valueOf(anchorId));
        }
        OkHttpUtils.getInstance().post(context, isFollow == 2 ? HttpRequestHelper.FOLLOW_ANCHOR_COLLECT_CANCEL : HttpRequestHelper.FOLLOW_ANCHOR_COLLECT, params,
                new JsonCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        handler.obtainMessage(fail, context.getResources().getString(R.string.connect_err_io)).sendToTarget();
                    }

                    @Override
                    public void onResponse(OkHttpResponeResult response, int id) {
                        // A null response or a null result is reported the same way as a network
                        // failure.
                        if (response != null && null != response.getResult()) {
                            if (response.getResult().getCode() == 0) {
                                ResponeResult responeResult = new ResponeResult();
                                responeResult.setData("" + anchorId);
                                handler.obtainMessage(success, responeResult).sendToTarget();
                            } else {
                                handler.obtainMessage(fail, String.valueOf(response.getResult().getMsg()))
                                        .sendToTarget();
                            }
                        } else {
                            handler.obtainMessage(fail, context.getResources().getString(R.string.connect_err_io)).sendToTarget();
                        }
                    }
                });
    }

    /**
     * 书单关注/取消关注
     *
     * @param context
     * @param bookListId
     * @param isFollow    2-取消关注
     * @param handler
     * @param success     关注成功
     * @param fail        关注失败
     */
    public static void collectBookList(Context context, ArrayList<Integer> bookListId, int isFollow, final Handler handler, int success, int fail) {
        // A null or empty list returns at once with no Handler message.
        if (bookListId == null || (bookListId != null && bookListId.size() == 0)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Cancelling joins every id: [3, 8, 12] becomes "3,8,12" under listIds. Following sends
        // only the first id, e.g. 3 as listId, and ignores the rest.
        if (isFollow == 2) {
            String delId = "";
            for (int i = 0; i < bookListId.size(); i++) {
                if (i == (bookListId.size() - 1)) {
                    delId += String.valueOf(bookListId.get(i));
                } else {
                    delId += String.valueOf(bookListId.get(i)) + ",";
                }
            }
            params.put("listIds", String.valueOf(delId));
        } else {
            params.put("listId", String.valueOf(bookListId.get(0)));
        }
        OkHttpUtils.getInstance().post(context, isFollow == 2 ? HttpRequestHelper.FOLLOW_BOOKLIST_COLLECT_CANCEL : HttpRequestHelper.FOLLOW_BOOKLIST_COLLECT, params,
                new JsonCallBack() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        handler.obtainMessage(fail, context.getResources().getString(R.string.connect_err_io)).sendToTarget();
                    }

                    @Override
                    public void onResponse(OkHttpResponeResult response, int id) {
                        if (response != null && null != response.getResult()) {
                            if (response.getResult().getCode() == 0) {
                                // The success message carries the same list that was passed in.
                                handler.obtainMessage(success, bookListId).sendToTarget();
                            } else {
                                handler.obtainMessage(fail, String.valueOf(response.getResult().getMsg()))
                                        .sendToTarget();
                            }
                        } else {
                            handler.obtainMessage(fail, context.getResources().getString(R.string.connect_err_io)).sendToTarget();
                        }
                    }
                });
    }

    /**
     * 获取新人礼物活动信息
     *
     * @param context
     * @param handler
     * @param success
     * @param fail
     * @param giftFail
     */
    public static void getActivityNewGiftInfo(Context context, final Handler handler, int success, int fail, final int giftFail) {
        // Three outcomes: success with the raw data string; giftFail as an empty message when the
        // server refuses; fail with the connect error text for network errors or a missing result.
        Map<String, String> params = new HashMap<>();
        OkHttpUtils.getInstance().post(context, ACTIVITY_NEW_GIFT_INFO, params,
                new JsonCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        handler.obtainMessage(fail, context.getResources().getString(R.string.connect_err_io)).sendToTarget();
                    }

                    @Override
                    public void onResponse(OkHttpResponeResult response, int id) {
                        if (response != null && null != response.getResult()) {
                            if (response.getResult().getCode() == 0) {
                                handler.obtainMessage(success, response.getData()).sendToTarget();
                            } else {
                                handler.sendEmptyMessage(giftFail);
                            }
                        } else {
                            handler.obtainMessage(fail, context.getResources().getString(R.string.connect_err_io))
                                    .sendToTarget();
                        }
                    }
                });
    }

    /**
     * 获取书籍分享的列表信息
     *
     * @param context
     * @param handler
     * @param success
     * @param fail
     */
    public static void getActivityShareBooks(Context context, final Handler handler, int success, int fail) {
        // Sends an empty parameter map; the results come back under the caller's codes.
        Map<String, String> params = new HashMap<>();
        OkHttpUtils.getInstance().commonHttpRequest(context, ACTIVITY_BOOK_SHARE_INFO, params, handler, success, fail);
    }

    /**
     * 书籍分享成功
     *
     * @param context
     * @param handler
     * @param bookId  //书的id
     */
    public static void seedActivityShareSuccess(Context context, final Handler handler, int activityId,
                                                String bookId, int success, int fail) {
        // bookId is already a String and is sent unchanged; only activityId is converted.
        Map<String, String> params = new HashMap<>();
        params.put("activityId", String.valueOf(activityId));
        params.put("bookId", bookId);
        OkHttpUtils.getInstance().commonHttpRequest(context, ACTIVITY_BOOK_SHARE_SUCCESS, params, handler, success, fail);
    }

    /**
     * 我关注的书单列表信息
     *
     * @param context
     * @param handler
     * @param success
     * @param fail
     */
    public static void getMyFavorBookList(Context context, final Handler handler, int pageIndex, int success, int fail) {
        // Pages of 10 here, while getMyFavorAnchor uses 12.
        Map<String, String> params = new HashMap<>();
        params.put(PAGE_SIZE, String.valueOf(10));
        params.put(PAGE_INDEX, String.valueOf(pageIndex));
        OkHttpUtils.getInstance().commonHttpRequest(context, HttpRequestHelper.MY_FAVOUR_BOOKLITS, params, handler, success, fail);
    }

    /**
     * 获取我关注的主播列表
     *
     * @param context
     * @param handler
     * @param success
     * @param fail
     */
    public static void getMyFavorAnchor(Context context, final Handler handler, int pageIndex, int success, int fail) {
        Map<String, String> params = new HashMap<>();
        params.put(PAGE_SIZE, String.valueOf(12));
        params.put(PAGE_INDEX, String.valueOf(pageIndex));
        OkHttpUtils.getInstance().commonHttpRequest(context, HttpRequestHelper.MY_FAVOUR_ANCHOR, params, handler, success, fail);
    }

    /**
     * 获取当前VIP 续费 信息
     *
     * @param context
     * @param handler
     * @param success
     * @param fail
     */
    public static void getRenewInfo(Context context, final Handler handler, int success, int fail) {
        Map<String, String> params = new HashMap<>();
        OkHttpUtils.getInstance().commonHttpRequest(context, REMIND_VIP_RENEW, params, handler, success, fail);
    }

    /**
     * 获取奖励金概览
     *
     * @param context
     * @param handler
     * @param success
     * @param fail
     */
    public static void getRewardInfo(Context context, final Handler handler, int success, int fail) {
        Map<String, String> params = new HashMap<>();
        OkHttpUtils.getInstance().commonHttpRequest(context, BONUS_OVERVIEW, params, handler, success, fail);

    }

    /**
     * 奖励金详情
     *
     * @param context
     * @param handler
     * @param success
     * @param fail
     */
    public static void getRewardDetailInfo(Context context, final Handler handler, int success, int fail) {
        // Page 0 and size 200 are fixed, so a single call asks for only the first 200 entries and
        // never requests later pages.
        Map<String, String> params = new HashMap<>();
        params.put(HttpRequestHelper.PAGE_INDEX, "0");
        params.put(HttpRequestHelper.PAGE_SIZE, "200");
        OkHttpUtils.getInstance().commonHttpRequest(context, BONUS_JOURNAL, params, handler, success, fail);
    }

    /**
     * 绑定账户
     *
     * @param context
     * @param params
     * @param handler
     * @param success
     * @param fail
     */
    public static void bindAccount(Context context, Map<String, String> params, final Handler handler, int success, int fail) {
        // The caller builds params in full; nothing is added here.
        OkHttpUtils.getInstance().commonHttpRequest(context, BONUS_WITHDRAWAL_ACCOUNT, params, handler, success, fail);
    }

    /**
     * 奖励金额提现
     *
     * @param context
     * @param handler
     * @param success
     * @param fail
     */
    public static void accountMoney(Context context, final Handler handler, int type, int success, int fail) {
        // type is passed through as the only parameter.
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        OkHttpUtils.getInstance().commonHttpRequest(context, BONUS_WITHDRAWAL, params, handler, success, fail);
    }

    /**
     * 忽略分享
     *
     * @param context
     * @param activityId
     */
    public static void setActivityIgnore(Context context, int activityId) {
        // Both callbacks are empty, so the outcome, success or error, is neither reported nor
        // stored.
        Map<String, String> params = new HashMap<>();
        params.put("activityId", String.valueOf(activityId));
        OkHttpUtils.getInstance().post(context, ACTIVITY_BOOK_SHARE_IGNORE, params, new JsonCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }
            @Override
            public void onResponse(OkHttpResponeResult response, int id) {
            }
        });
    }

    /**
     * h5活动信息
     *
     * @param context
     * @param handler
     * @param success
     * @param fail
     */
    public static void getH5ActivityInfo(Context context, final Handler handler, int success, int fail) {
        // Sends an empty parameter map; the result is delivered under the caller's codes.
        Map<String, String> params = new HashMap<>();
        OkHttpUtils.getInstance().commonHttpRequest(context, ACTIVITY_H5_INFO, params, handler, success, fail);
    }

}
