/*
 * Central navigation helper that turns taps on banners, books, book lists, bills, messages, splash
 * ads and push notifications into the matching screen. Most entry points read a numeric type code
 * from a model and dispatch through a switch to BookClick, BookListClick, AnchorClick, H5Click or
 * StartVipActivity; unknown codes do nothing. Web pages open in WebActivity with a Banner_H5 that
 * carries the page URL and share data. A {userId} placeholder in that URL is filled with the
 * current user id. BookClick also loads the play list into AudioPlayer before opening the player.
 * pushMessageClick goes through the splash screen when no activity is alive.
 */
package com.auto.learning.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.auto.learning.AutoApplication;
import com.auto.learning.R;
import com.auto.learning.adapter.viewbinder.HomeGroupHeaderBinder;
import com.auto.learning.net.model.ActiveVipModel;
import com.auto.learning.net.model.AnchorModel;
import com.auto.learning.net.model.BannerModel;
import com.auto.learning.bean.Banner_H5;
import com.auto.learning.net.model.BillItemModel;
import com.auto.learning.net.model.BookListModel;
import com.auto.learning.net.model.BookModel;
import com.auto.learning.net.model.BootScreenModel;
import com.auto.learning.net.model.HomeLinkModel;
import com.auto.learning.net.model.MessAgeDeatilModel;
import com.auto.learning.net.model.MessAgeTypeModel;
import com.auto.learning.net.model.RankListModel;
import com.auto.learning.player.AudioPlayer;
import com.auto.learning.ui.anchordetail.AnchorDetailActivity;
import com.auto.learning.ui.booklistdeatil.BookListDetailActivity;
import com.auto.learning.ui.bookrank.BookRankActivity;
import com.auto.learning.ui.booktype.BookTypeActivity;
import com.auto.learning.ui.history.HistoryActivity;
import com.auto.learning.ui.homeitemdetail.HomeItemDetailActivity;
import com.auto.learning.ui.loginAndbind.login.LoginActivity;
import com.auto.learning.ui.main.MainActivity;
import com.auto.learning.ui.my.message.MessAgeActivity;
import com.auto.learning.ui.my.messagelist.MessageListActivity;
import com.auto.learning.ui.mylistendetail.MylistenDetailActivity;
import com.auto.learning.ui.play.PlayActivity;
import com.auto.learning.ui.read.ReadActivity;
import com.auto.learning.ui.search.SearchActivity;
import com.auto.learning.ui.splash.SplashActivit;
import com.auto.learning.ui.web.WebActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class JumpUtil {

    /**
     * 普通跳转
     */
    public static void StartActivity(Context mContext, Class<?> pClass) {
        // Plain explicit intent with no flags, so mContext should be an Activity; Android requires
        // FLAG_ACTIVITY_NEW_TASK when starting from other contexts.
        Intent intent = new Intent(mContext, pClass);
        mContext.startActivity(intent);
    }

    /**
     * Opens the privacy policy page in WebActivity with no share model.
     */
    public static void PolicyClick(Context mContext) {
        String policy = "http://obj.readapp.example/apphtml/policy.html";
        GoToWEBAativity(mContext, policy, "隐私信息保护政策");
    }

    public static void AgreementClick(Context mContext) {
        GoToWEBAativity(mContext, "http://obj.readapp.example/apphtml/agreement.html", "用户服务协议");
    }

    /**
     * 图片点击跳转
     */
    public static void BannerClick(Context mContext, BannerModel model) {
        if (model == null) {
            return;
        }
        // Type codes: 3 opens the H5 page, 1 a book, 4 a book list, 5 and 6 an H5 page but only
        // for a logged-in user; any other code, or a missing or empty target, does nothing.
        switch (model.getType()) {
            case 3:
                if(model.getH5Model()!=null&&!TextUtils.isEmpty(model.getH5Model().getH5())) {
                    H5Click(mContext, model.getH5Model());
                }
                break;
            case 1:
                if(model.getBookModel()!=null) {
                    BookClick(mContext, model.getBookModel());
                }
                break;
            case 4:
                if(model.getBookListModel()!=null) {
                    BookListClick(mContext, model.getBookListModel());
                }
                break;
            case 5:
            case 6:
                // When not logged in, checkLogin opens the login screen instead and the page stays
                // closed; the tap must be repeated after login.
                if(checkLogin(mContext)) {
                    if (model.getH5Model() != null && !TextUtils.isEmpty(model.getH5Model()
                            .getH5())) {
                        H5Click(mContext, model.getH5Model());
                    }
                }
                break;
        }
    }

    /**
     * H5 跳转
     */
    public static void H5Click(Context mContext, Banner_H5 h5Model) {
        // isVipInfo 2 marks the VIP page, which StartVipActivity rebuilds, ignoring the model's
        // own URL. Otherwise {userId} is replaced, e.g. ?uid={userId} with user 42 becomes
        // ?uid=42, and an empty URL opens nothing. h5Model must not be null.
        if (h5Model.getIsVipInfo() == 2) {
            StartVipActivity(mContext);
        } else {
            if (!TextUtils.isEmpty(h5Model.getH5())) {
                String path = h5Model.getH5().replace("{userId}", "" + UserInfoManager.getInstance().getUserId());
                WebActivity.StartActivity(mContext, path, h5Model.getName(), h5Model);
            }
        }
    }

    /**
     * 显示VIP界面
     */
    public static void StartVipActivity(Context mContext) {
        // Builds the VIP page model in code: the session id is appended to the page URL, sharing
        // is on with a fixed title, subtitle, link and image, and isVipInfo 2 gives WebActivity
        // the same marker H5Click checks.
        Banner_H5 h5Model = new Banner_H5();
        h5Model.setH5("https://objs.readapp.example/apphtml/appvip.html?" + UserInfoManager.getInstance().getSessionId());
        h5Model.setIsShare(2);
        h5Model.setShareUrl("https://m.readapp.example/mstatic/vip.html?");
        h5Model.setShareTitle("路上读书VIP");
        h5Model.setShareSmallTitle("订阅VIP，超3000期精品书无限畅听");
        h5Model.setName("我的VIP");
        h5Model.setShareImg("https://objs.readapp.example/apphtml/images/vipshare_icon.jpg");
        h5Model.setIsVipInfo(2);
        String path = h5Model.getH5().replace("{userId}", "" + UserInfoManager.getInstance().getUserId());
        WebActivity.StartActivity(mContext, path, h5Model.getName(), h5Model);
    }

    /**
     * 打开网页
     */
    public static void GoToWEBAativity(Context context, String url, String title) {
        // Passes a null share model, so WebActivity gets only the URL and title.
        WebActivity.StartActivity(context, url, title, null);
    }

    /**
     * VIP 免费领取
     */
    public static void ActiveVIPClick(Context mContext, ActiveVipModel vipModel) {
        // The resolved URL doubles as the share link, so a shared page carries this user's id; the
        // title comes from the free_vip string resource. vipModel and its H5 value must be
        // non-null.
        String path = vipModel.getH5().replace("{userId}", "" + UserInfoManager.getInstance().getUserId());
        String free_vip = mContext.getResources().getString(R.string.free_vip);
        Banner_H5 h5Model = new Banner_H5();
        h5Model.setShareImg("https://objs.readapp.example/20181116143932.jpg");
        h5Model.setShareTitle("免费VIP领取");
        h5Model.setShareSmallTitle("免费领取7天VIP，超3000期精品书无限畅听");
        h5Model.setShareUrl(path);
        h5Model.setIsShare(2);

        WebActivity.StartActivity(mContext, path, free_vip, h5Model);
    }

    /**
     * 回到首页
     */
    public static void GoHome(Context mContext) {
        MainActivity.GoHome(mContext);
    }

    /**
     * 首页分组点击跳转
     */
    public static void HomeLinkClick(Context mContext, HomeLinkModel linkModel) {
        // isSplit 2 opens the history list for the link id; any other value opens the book type
        // screen with the whole link model.
        if (linkModel.getIsSplit() == 2) {
            HistoryActivity.StartActivity(mContext, linkModel.getId());
        } else {
            BookTypeActivity.StartActivity(mContext, linkModel);
        }
    }

    /**
     * 书籍点击跳转
     */
    public static void BookClick(Context mContext, BookModel bookModel) {
        // Default entry point: the book's play list is also loaded into AudioPlayer.
        BookClick(mContext, bookModel, true);
    }

    /**
     * 书籍点击跳转
     */
    public static void BookClick(Context mContext, BookModel bookModel, boolean needPlayList) {
        // A serial book (isSerial 2) opens as its series book list, with the list id taken from
        // serialId, instead of the player.
        if (bookModel.getIsSerial() == 2) {
            BookListModel listModel = new BookListModel();
            listModel.setListId(bookModel.getSerialId());
            listModel.setIsSerial(2);
            BookListClick(mContext, listModel);
            return;
        }
        ArrayList<BookModel> playLists = new ArrayList<>();
        // With no play list, the book itself becomes a one-item list, stored back on bookModel.
        if (needPlayList) {
            if (bookModel.getPlayListBooks() == null || bookModel.getPlayListBooks().size() == 0) {
                ArrayList<BookModel> books = new ArrayList<>();
                books.add(bookModel);
                bookModel.setPlayListBooks(books);
            }
            int size = bookModel.getPlayListBooks().size();
            // Serial entries are removed in place, walking backwards so removals don't shift
            // indexes still to be visited; e.g. [A, S, B] with S serial becomes [A, B]. The
            // caller's list itself is changed.
            for (int i = size - 1; i >= 0; i--) {
                if (bookModel.getPlayListBooks().get(i).getIsSerial() == 2) {
                    bookModel.getPlayListBooks().remove(i);
                }
            }
            // Play order and list are set on the shared AudioPlayer before the player screen
            // opens.
            AudioPlayer.get().setOrderBy(bookModel.getOrderBy());//设置播放列表顺序
            AudioPlayer.get().setPlayList((ArrayList<BookModel>) bookModel.getPlayListBooks());
        }
        // The list is detached while the player is started so only the single book goes to
        // PlayActivity.StartActivity, then reattached so the caller's model keeps it. When
        // needPlayList is false, the player's current list is left untouched.
        List<BookModel> bookList = bookModel.getPlayListBooks();
        bookModel.setPlayListBooks(null);
        PlayActivity.StartActivity(mContext, bookModel);
        bookModel.setPlayListBooks(bookList);
    }

    /**
     * 书籍跳转
     */
    public static void BookReadClick(Context mContext, BookModel bookModel) {
        ReadActivity.StartActivity(mContext, bookModel);
    }

    /**
     * 书单点击跳转
     */
    public static void BookListClick(Context mContext, BookListModel listModel) {
        BookListDetailActivity.StartActivity(mContext, listModel);
    }

    /**
     * 作者点击跳转
     */
    public static void AnchorClick(Context mContext, AnchorModel anchorModel) {
        AnchorDetailActivity.StartActivity(mContext, anchorModel);
    }

    /**
     * 账单点击跳转
     */
    public static void BillItemClick(Context mContext, BillItemModel itemModel) {
        // Buy types: 1 a book, 2 a book list marked extra-charge (isExtraCharge 2), 3 an ordinary
        // book list; an objId of 0 or less, or any other type, does nothing. The new models carry
        // only the id and that flag.
        switch (itemModel.getBuyType()) {
            case 1:
                if (itemModel.getObjId() > 0) {
                    BookModel bookModel = new BookModel();
                    bookModel.setBookId(itemModel.getObjId());
                    // Goes through BookClick, so the player's list becomes just this one book.
                    JumpUtil.BookClick(mContext, bookModel);
                }
                break;
            case 2:
                if (itemModel.getObjId() > 0) {
                    BookListModel listModel = new BookListModel();
                    listModel.setListId(itemModel.getObjId());
                    listModel.setIsExtraCharge(2);
                    JumpUtil.BookListClick(mContext, listModel);
                }
                break;
            case 3:
                if (itemModel.getObjId() > 0) {
                    BookListModel listModel = new BookListModel();
                    listModel.setListId(itemModel.getObjId());
                    JumpUtil.BookListClick(mContext, listModel);
                }
                break;
        }
    }

    /**
     * 排行榜 点击跳转
     */
    public static void BookRankClick(Context mContext, ArrayList<RankListModel> rankListModels) {
        BookRankActivity.StartActivity(mContext, rankListModels);
    }

    /**
     * 我的听单点击跳转
     */
    public static void MyListenDetailClick(Context mContext, int listId) {
        MylistenDetailActivity.StartActivity(mContext, listId);
    }

    /**
     * 搜索点击跳转
     */
    public static void SearchClick(Context mContext, String hotSearch) {
        SearchActivity.StartActivity(mContext, hotSearch);
    }

    /**
     * 首页更多点击跳转
     */
    public static void HomeItemMoreClick(Context mContext, HomeGroupHeaderBinder.UIHomeGroupHeaderModel headerModel) {
        // A header with a link model behaves like a tap on that link; otherwise the detail list
        // opens with the header's title, home model index and book type.
        if (headerModel.getHomeLinkModel() != null) {
            HomeLinkClick(mContext, headerModel.getHomeLinkModel());
        } else {
            HomeItemDetailActivity.StartActivity(mContext, headerModel.getTitle(), headerModel.getHomeModelIndex(), headerModel.getBookType());
        }
    }

    /**
     * 播放历史点击跳转
     */
    public static void HistoryClick(Context mContext, int anchor) {
        HistoryActivity.StartActivity(mContext, anchor);
    }

    /**
     * 消息分类列表点击
     */
    public static void MessageTypeClick(Context mContext, MessAgeTypeModel mModel) {
        MessageListActivity.StartActivity(mContext, mModel);
    }

    /**
     * 消息详情点击
     */
    public static void MessageDetailClick(Context mContext, MessAgeDeatilModel deatilModel) {
        // Notify types: 1 H5 page, 2 book, 3 book list, 4 VIP page, 5 anchor; other types or
        // missing targets do nothing.
        if (deatilModel == null) {
            return;
        }
        switch (deatilModel.getNotifyType()) {
            case 1:
                if (deatilModel.getH5() != null) {
                    H5Click(mContext, deatilModel.getH5());
                }
                break;
            case 2:
                if (deatilModel.getBookInfo() != null) {
                    BookClick(mContext, deatilModel.getBookInfo());
                }
                break;
            case 3:
                if (deatilModel.getBooklistInfo() != null) {
                    BookListClick(mContext, deatilModel.getBooklistInfo());
                }
                break;
            case 4:
                StartVipActivity(mContext);
                break;
            case 5:
                AnchorModel anchorModel = new AnchorModel();
                // For type 5 the anchor id arrives as text in data and must be a decimal integer,
                // since Integer.valueOf throws NumberFormatException otherwise; ids of 0 or less
                // are skipped.
                int id = Integer.valueOf(deatilModel.getData());
                if (id > 0) {
                    anchorModel.setId(id);
                    AnchorClick(mContext, anchorModel);
                }
                break;
        }
    }

    /**
     * 开屏广告点击跳转
     */
    public static void BootScreenClick(Context mContext, BootScreenModel model) {
        if (model == null) {
            return;
        }
        // Splash ad types: 2 H5 page, 3 VIP page, 4 book, 5 book list, 6 extra-charge book list, 7
        // anchor. worksId holds the target id, and 0 skips the jump. Type 2 checks only for a null
        // model, but H5Click itself skips an empty URL.
        switch (model.getType()) {
            case 2:
                if (model.getH5Model() != null) {
                    H5Click(mContext, model.getH5Model());
                }
                break;
            case 3:
                StartVipActivity(mContext);
                break;
            case 4:
                if (model.getWorksId() != 0) {
                    BookModel bookModel = new BookModel();
                    bookModel.setBookId(model.getWorksId());
                    BookClick(mContext, bookModel);
                }
                break;
            case 5:
                if (model.getWorksId() != 0) {
                    BookListModel listModel = new BookListModel();
                    listModel.setListId(model.getWorksId());
                    BookListClick(mContext, listModel);
                }
                break;
            case 6:
                if (model.getWorksId() != 0) {
                    BookListModel listModel = new BookListModel();
                    listModel.setListId(model.getWorksId());
                    listModel.setIsExtraCharge(2);
                    BookListClick(mContext, listModel);
                }
                break;
            case 7:
                if (model.getWorksId() != 0) {
                    AnchorModel anchorModel = new AnchorModel();
                    anchorModel.setId(model.getWorksId());
                    AnchorClick(mContext, anchorModel);
                }
                break;
        }
    }

    /**
     * 推送消息点击
     */
    public static void pushMessageClick(Context mContext, String data) {
        // Anything of two characters or fewer, such as an empty object {}, cannot hold a type and
        // is ignored.
        if (TextUtils.isEmpty(data) || data.length() <= 2) {
            return;
        }
        // With no live activity in AutoApplication.activities, the app starts through the splash
        // screen, which receives the raw JSON in the JPush_Data extra. NEW_TASK lets the start
        // work from a non-activity context, and CLEAR_TOP clears any activities above an existing
        // splash instance.
        if (AutoApplication.activities.size() == 0) {
            Intent intent = new Intent(mContext, SplashActivit.class);
            intent.putExtra("JPush_Data", data);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startActivity(intent);
            return;
        }
        Intent intent = null;
        try {
            // type is required: getInt throws JSONException when it is missing or not numeric, and
            // the catch below swallows it, so nothing opens.
            JSONObject object = new JSONObject(data);
            int notificationType = object.getInt("type");
            if (AutoApplication.activities.isEmpty()) {
                intent = new Intent(mContext, SplashActivit.class);
                intent.putExtra("JPush_Data", data);
            } else {
                // A non-empty h5 field wins over type: it is parsed into a Banner_H5 with Gson and
                // opened through H5Click.
                String h5Str = object.optString("h5", "");
                if (!TextUtils.isEmpty(h5Str)) {
                    Gson gson = new Gson();
                    Banner_H5 h5Model = gson.fromJson(h5Str, new TypeToken<Banner_H5>() {
                    }.getType());
                    if (h5Model != null) {
                        JumpUtil.H5Click(mContext, h5Model);
                    }
                } else {
                    // type 1 opens the message centre; 2 a book from id, faceImg and canRead
                    // (default 2); 3 a book list from id; 4 the VIP page; 5 an anchor when id is
                    // positive. For 2, 3 and 5 a missing id throws and is caught, and 2 also needs
                    // faceImg.
                    switch (notificationType) {
                        case 1:
                            JumpUtil.StartActivity(mContext, MessAgeActivity.class);
                            break;
                        case 2:
                            int bookId = object.getInt("id");
                            String faceImg = object.getString("faceImg");
                            int canRead = object.optInt("canRead", 2);
                            BookModel bookModel = new BookModel();
                            bookModel.setBookId(bookId);
                            bookModel.setFaceImgPlay(faceImg);
                            bookModel.setCanRead(canRead);
                            JumpUtil.BookClick(mContext, bookModel);
                            break;
                        case 3:
                            int listId = object.getInt("id");
                            BookListModel listModel = new BookListModel();
                            listModel.setListId(listId);
                            JumpUtil.BookListClick(mContext, listModel);
                            break;
                        case 4:
                            JumpUtil.StartVipActivity(mContext);
                            break;
                        case 5:
                            int id = object.getInt("id");
                            AnchorModel anchorModel = new AnchorModel();
                            if (id > 0) {
                                anchorModel.setId(id);
                                AnchorClick(mContext, anchorModel);
                            }
                            break;
                    }
                }
            }
            if (intent != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        } catch (Exception e) {
            // Any parse or launch failure is only logged, so a bad payload opens nothing and
            // doesn't reach the caller.
            e.printStackTrace();
        }
    }

    /**
     * 检查登录
     *
     * @return 是否登录
     */
    protected static boolean checkLogin(Context mContext) {
        // Returns true when logged in; otherwise opens LoginActivity and returns false so the
        // caller skips its jump.
        if (UserInfoManager.getInstance().isLogined()) {
            return true;
        } else {
            JumpUtil.StartActivity(mContext, LoginActivity.class);
            return false;
        }
    }
}
