/*
 * Runs the paid-content purchase flow for single books, book lists, subscriptions and courses. A
 * caller builds an instance with a context, an operation type and the item data, then calls buy(),
 * or tomoney() to resume a payment described by a BookMoneyEvent. buy() checks that the user is
 * logged in, then either shows a confirmation popup or dialog, or sends the purchase request
 * through HttpRequestHelper or buyCourse. Every request reports back to the shared handler, as
 * message 1912 with a ResponeResult or 1913 with an error text. The handler switches on the result
 * code, updating cached VIP info, local book rows, event-bus listeners and open screens, and reads
 * the constructor fields again at that point.
 */
package com.auto.learning.pay;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.auto.learning.R;
import com.auto.learning.activity.MyMoneyActivity;
import com.auto.learning.activity.RegeditActivity;
import com.auto.learning.activity.SubscriptionActivity;
import com.auto.learning.activity.WebActivity;
import com.auto.learning.activity.newversion.booklist.BookListActivity;
import com.auto.learning.bean.BookBean;
import com.auto.learning.bean.BookListModel;
import com.auto.learning.bean.ResponeResult;
import com.auto.learning.net.model.UserInfoBean;
import com.auto.learning.net.model.UserVipInfo;
import com.auto.learning.event.BookMoneyEvent;
import com.auto.learning.event.BuySuccessEvent;
import com.auto.learning.event.EventBus;
import com.auto.learning.event.ToastEvent;
import com.auto.learning.event.listener.DialogListener;
import com.auto.learning.net.HttpRequestHelper;
import com.auto.learning.okhttp.OkHttpUtils;
import com.auto.learning.okhttp.callback.JsonCallBack;
import com.auto.learning.okhttp.result.OkHttpResponeResult;
import com.auto.learning.service.MyUserInfo;
import com.auto.learning.store.core.StaticReference;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.TemporaryVariable;
import com.auto.learning.utils.H5CallBack;
import com.auto.learning.utils.SharedPreferencesUtils;
import com.auto.learning.view.UserViewPopWindow;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class UserBuyUtils {

    //播放
    public static final int OPERATOR_PLAY = 0;

    //购买
    public static final int OPERATOR_BUY = 1;

    //订阅
    public static final int OPERATOR_SUB = 2;

    //阅读
    public static final int OPERATOR_READ = 3;

    //书单下载购买
    public static final int OPERATOR_BUY_BOOKLIST = 4;

    /**
     * Message code the handler uses to start a free download in BookListActivity; its value must
     * stay different from the other codes in the handler switch (17, 1912, 1913).
     */
    public static final int BOOK_LIST_DOWNLOAD_FREE = 10;

    /**
     * Picks the login prompt, the confirmation path and the success handling. Besides the named
     * constants, the code also branches on 5, 6 and 7. Constructors that leave it unset keep 0,
     * which is OPERATOR_PLAY.
     */
    private int operatorType = 0;

    /**
     * Read only when the balance is too low, to pass the book name to MyMoneyActivity.
     */
    private String bookName;

    /**
     * When the response handler sees 0 here, it treats a success as a subscription purchase rather
     * than the purchase of one book.
     */
    private int bookId;

    /**
     * Price text, formatted into the purchase popup and parsed with Double.parseDouble for the
     * recharge screen; when it is empty, buyConfirm buys without asking.
     */
    private String priceTag;

    /**
     * Used for strings and for starting activities. Its runtime class (WebActivity,
     * SubscriptionActivity, MyMoneyActivity, BookListActivity) also decides which screen is
     * finished or receives the JavaScript callback.
     */
    private Context context;

    /**
     * Forwarded unchanged to UserViewPopWindow; it stays 1 unless the six-argument constructor
     * sets it.
     */
    public int currentPage = 1;

    //购买书单
    private BookListModel bookListModel;

    /**
     * Leaves bookId at 0 and priceTag null, so a later buyConfirm sends a purchase for bookId 0
     * without showing the popup.
     */
    public UserBuyUtils(Context context, int operatorType) {
        this.context = context;
        this.operatorType = operatorType;
    }

    /**
     * operatorType stays 0, so buy() uses the play prompt and goes through buyConfirm.
     */
    public UserBuyUtils(Context context, int bookId, String priceTag, String bookName) {
        this.context = context;
        this.bookId = bookId;
        this.priceTag = priceTag;
        this.bookName = bookName;
    }

    /**
     * Used for the book-list flows (4 and 5) and for the course flow (7), which all read
     * bookListModel.
     */
    public UserBuyUtils(Context context, BookListModel bookListModel, int operatorType) {
        this.context = context;
        this.bookListModel = bookListModel;
        this.operatorType = operatorType;
    }

    /**
     * Describes a pending payment. Its type selects the action in tomoney(): 2 buys a book, 3 buys
     * with bookId 0, 4 buys a course. With operatorType 6, type 1 to 4 selects the success
     * handling. The handler resets the type to 0 after most messages.
     */
    private BookMoneyEvent bookmoney;

    /**
     * Used with tomoney() and with operatorType 6; bookmoney must be non-null for those paths,
     * since both dereference it.
     */
    public UserBuyUtils(Context context, BookMoneyEvent bookmoney, int operatorType) {
        this.context = context;
        this.operatorType = operatorType;
        this.bookmoney = bookmoney;
    }

    /**
     * Name of a JavaScript function in the hosting page; jSCallBack passes it to loadJS together
     * with the JSON result.
     */
    private String jsCallBack;

    /**
     * Same as the three-argument bookmoney constructor, but also stores the JavaScript function
     * name so subscription results can be reported back to a web page.
     */
    public UserBuyUtils(Context context, BookMoneyEvent bookmoney, int operatorType, String jsCallBack) {
        this.context = context;
        this.operatorType = operatorType;
        this.bookmoney = bookmoney;
        this.jsCallBack = jsCallBack;
    }

    /**
     * Reuses the four-argument constructor, then overrides the default operatorType of 0.
     */
    public UserBuyUtils(Context context, int bookId, String priceTag, int operatorType, String bookName) {
        this(context, bookId, priceTag, bookName);
        this.operatorType = operatorType;
    }


    /**
     * Same as the previous constructor, plus the page number forwarded to the purchase popup.
     */
    public UserBuyUtils(Context context, int bookId, String priceTag, int operatorType, String bookName, int currentPage) {
        this(context, bookId, priceTag, bookName);
        this.operatorType = operatorType;
        this.currentPage = currentPage;
    }

    /**
     * Serializes the callback with Gson and hands it to the page's loadJS. Nothing happens when
     * jsCallBack is empty, when the callback is null, or when the context is neither WebActivity
     * nor SubscriptionActivity.
     */
    public void jSCallBack(H5CallBack shareCallBack) {
        if (!(TextUtils.isEmpty(jsCallBack) || shareCallBack == null)) {
            if (context instanceof WebActivity) {
                ((WebActivity) context).loadJS(jsCallBack, new Gson().toJson(shareCallBack));
            } else if (context instanceof SubscriptionActivity) {
                ((SubscriptionActivity) context).loadJS(jsCallBack, new Gson().toJson(shareCallBack));
            }
        }
    }

    /**
     * Returns true only from the book-list path (4 or 5), when the list has no positive id or
     * getCanBuy() is not 1. For example, operatorType 4 with canBuy 0 returns true, so the caller
     * can treat the list as free. Every other case returns false, including a user who is not
     * logged in.
     */
    public boolean buy() {
        boolean flag = false;
        String alertMsg = "";
        // Only chooses the text passed to the login check. Types 5 and 6 fall to default and pass
        // an empty message.
        switch (operatorType) {
            case OPERATOR_PLAY:
                alertMsg = context.getString(R.string.text_play_bef_login);
                break;
            case OPERATOR_BUY:
            case OPERATOR_BUY_BOOKLIST:
                alertMsg = context.getString(R.string.text_buy_bef_login);
                break;
            case OPERATOR_SUB:
                alertMsg = context.getString(R.string.text_sub_bef_login);
                break;
            case OPERATOR_READ:
                alertMsg = context.getString(R.string.text_read_bef_login);
                break;
            case 7:
                alertMsg = context.getString(R.string.text_sub_bef_login);
                break;
            default:
                break;
        }
        // Nothing further runs unless checkUserLogin, given the top activity, reports a logged-in
        // user.
        if (CommonMethod.checkUserLogin(TemporaryVariable.getTopActivity(), alertMsg, 1)) {
            // Type 7 buys the course only when a bookListModel with a positive list id is present;
            // otherwise buy() returns false and does nothing.
            if (operatorType == 7) {
                if (bookListModel != null && bookListModel.getListId() > 0) {
                    buyCourse(context, bookListModel.getListId());
                }
            } else if (operatorType != OPERATOR_BUY_BOOKLIST && operatorType != 5) {
                buyConfirm();
            } else {
                flag = buyBookListConfirm();
            }
        }

        return flag;
    }

    /**
     * With a price, opens UserViewPopWindow showing it. Its VIP choice opens SubscriptionActivity,
     * and its single-book choice sends the buy request. With no price, the request is sent at
     * once. In both cases the result reaches the handler as 1912 or 1913.
     */
    private void buyConfirm() {
        if (!TextUtils.isEmpty(priceTag)) {
            String[] ss = new String[]{"购买", "取消"};
            String alertMsg = "";
            switch (operatorType) {
                case OPERATOR_PLAY:
                case OPERATOR_READ:
                    alertMsg = context.getString(R.string.text_confirm_read);
                    break;
                case OPERATOR_BUY:
                    alertMsg = context.getString(R.string.text_confirm_buy);
                    ss = new String[]{"是", "否"};
                    break;
                default:
                    alertMsg = context.getString(R.string.text_confirm_buy);
                    break;
            }
            if (!TextUtils.isEmpty(priceTag))
                alertMsg = String.format(alertMsg, priceTag);
            // The price text shown in the popup is priceTag as given, with no currency conversion.
            String bookPrice = String.format("%s", priceTag);
            UserViewPopWindow userViewPopWindow = new UserViewPopWindow(context, bookPrice, new UserViewPopWindow.OnUserBuyClick() {
                @Override
                public void buyVIP() {
                    Intent intent = new Intent(context, SubscriptionActivity.class);
                    context.startActivity(intent);
                }

                @Override
                public void buyOnlyBook() {
                    // Passes the same two message codes the handler switches on, so the result is
                    // handled like every other purchase in this class.
                    HttpRequestHelper.buy(context, handler, bookId, 1912, 1913);
                }
            }, currentPage);
        } else
            HttpRequestHelper.buy(context, handler, bookId, 1912, 1913);
    }

    /**
     * Resumes a payment described by bookmoney without any dialog. Type 2 buys that book, type 3
     * sends a buy with bookId 0, and type 4 buys the course identified by getListid(). Any other
     * type, including 0 after a reset, does nothing.
     */
    public void tomoney() {
        switch (bookmoney.getType()) {
            case 2:
                HttpRequestHelper.buy(context, handler, bookmoney.getBookId(), 1912, 1913);
                break;
            case 3:
                HttpRequestHelper.buy(context, handler, 0, 1912, 1913);
                break;
            case 4:
                buyCourse(context, bookmoney.getListid());
                break;
        }
    }

    //是否免费
    private boolean buyBookListConfirm() {
        // Starts as free; it becomes false only when the list reports getCanBuy() == 1. The
        // dialogs answer later through callbacks, so the return value never reflects the user's
        // choice.
        boolean isFree = true;
        if (bookListModel != null && bookListModel.getListId() > 0) {
            // %s receives the price in yuan, taken from getLimitedTimePrice, getBuyPrice or
            // getNeedMoneyYuan depending on the branch.
            String alertMsg = "购买该书单需要￥%s元，确定购买吗？";
            String[] ss = new String[]{"购买", "取消"};
            if (bookListModel.getCanBuy() == 1) {
                isFree = false;
                if (operatorType == 5) {
                    String limitedTimePrice;
                    // A running countdown selects the limited-time price. For example, countDown
                    // 120 uses getLimitedTimePrice(), while countDown 0 uses getBuyPrice(). The
                    // chosen value is both shown and sent with the request.
                    if (bookListModel.getCountDown() > 0) {
                        //倒计时中使用限时价格
                        limitedTimePrice = bookListModel.getLimitedTimePrice();
                    } else {
                        limitedTimePrice = bookListModel.getBuyPrice();
                    }
                    alertMsg = String.format(alertMsg, limitedTimePrice + "");
                    ss = new String[]{"购买书单", "放弃购买"};
                    CommonMethod.showDialog(context, ss, alertMsg, "书单购买", new DialogListener() {
                        @Override
                        public void otherButtonClick(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void okButtonClick(Dialog dialog) {
                            dialog.dismiss();
                            // Sends the same price the dialog showed; the response reaches the
                            // handler as 1912 or 1913.
                            HttpRequestHelper.buyBookList(context, handler, bookListModel.getListId(), limitedTimePrice, 1912, 1913);
                        }

                        @Override
                        public void cancelButtonClick(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });

                } else if (operatorType == OPERATOR_BUY_BOOKLIST) {//下载
                    // For type 4 the dialog shows the amount still needed. One button sends
                    // BOOK_LIST_DOWNLOAD_FREE to the handler, and the cancel button switches to
                    // the purchase dialog.
                    alertMsg = String.format(alertMsg, bookListModel.getNeedMoneyYuan() + "");
                    ss = new String[]{"下载免费书籍", "购买付费书籍"};
                    CommonMethod.showDialog(context, ss, alertMsg, new DialogListener() {
                        @Override
                        public void otherButtonClick(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void okButtonClick(Dialog dialog) {
                            dialog.dismiss();
                            handler.sendEmptyMessage(BOOK_LIST_DOWNLOAD_FREE);
                        }

                        @Override
                        public void cancelButtonClick(Dialog dialog) {
                            dialog.dismiss();
                            // Changes operatorType for good, so the later response is handled as a
                            // book-list purchase and later buy() calls on this instance also take
                            // the type 5 path. The recursive call then shows the priced purchase
                            // dialog.
                            operatorType = 5;
                            buyBookListConfirm();
                        }
                    }, true);

                }
            }

        }

        return isFree;
    }

    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that creates this object; both request callbacks and dialog buttons post to it.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                // Reads userId from the JSON string, registers it through setAliasAndTags and
                // stores it in preferences. It then replaces the cached user info with a fresh
                // bean holding only that id. A parse failure is printed and ignored.
                case 17:
                    String result = (String) msg.obj;
                    try {
                        JSONObject jo = new JSONObject(result);
                        int userId = jo.getInt("userId");
                        CommonMethod.setAliasAndTags(context, userId);
                        SharedPreferencesUtils.setParam(context, "userId", userId);
                        UserInfoBean userInfoBean = new UserInfoBean();
                        userInfoBean.setUserId(userId);
                        MyUserInfo.getInstance().setUserInfoBean(userInfoBean);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Ignored unless the context is a BookListActivity.
                case BOOK_LIST_DOWNLOAD_FREE:
                    if (context != null && context instanceof BookListActivity)
                        ((BookListActivity) context).downloadByFree();
                    break;
                case 1912:

                    // 1912 always carries a ResponeResult; buyCourse builds one from the OkHttp
                    // response before posting.
                    ResponeResult responeResult = (ResponeResult) msg.obj;
                    switch (responeResult.getCode()) {
                        // Code 1 shows the server message, then logs out with the stored session
                        // id, or an empty string if none, handing this same handler to the logout
                        // request.
                        case 1:
                            CommonMethod.makeNotice(context, responeResult.getMsg() + "");
                            UserInfoBean userInfoBean = MyUserInfo.getInstance().getUserInfoBean();
                            if (userInfoBean != null) {
                                HttpRequestHelper.logout(context, TextUtils.isEmpty(userInfoBean.getSessionId()) ? "" : userInfoBean.getSessionId(), handler);
                            }
                            break;
                        // Code -201 offers a dialog whose confirm button opens RegeditActivity
                        // with type 3 and gotoBunding 1.
                        case -201:
                            String[] permis;
                            String content;

                            permis = new String[]{"现在绑定", "取消"};
                            content = responeResult.getMsg() + "";

                            CommonMethod.showDialog(TemporaryVariable.getTopActivity(), permis, content,
                                    new DialogListener() {
                                        @Override
                                        public void otherButtonClick(Dialog dialog) {
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void okButtonClick(Dialog dialog) {
                                            dialog.dismiss();
                                            Intent intent = new Intent(context,
                                                    RegeditActivity.class);
                                            intent.putExtra("type", 3);
                                            intent.putExtra("gotoBunding", 1);
                                            context.startActivity(intent);
                                        }

                                        @Override
                                        public void cancelButtonClick(Dialog dialog) {
                                            dialog.dismiss();
                                        }
                                    });
                            break;
                        // Success. The data is parsed into UserVipInfo, which may be null, so most
                        // branches check it before storing it in the cached user info.
                        case 0:
                            UserVipInfo userVipInfo = new Gson().fromJson(responeResult.getData(), new TypeToken<UserVipInfo>() {
                            }.getType());
                            // The bookmoney paths. Type 1 is a book list, 2 a single book, 3 a
                            // purchase with bookId 0 that marks every book, and 4 a course. Types
                            // 1 and 2 finish MyMoneyActivity when it is the context, and otherwise
                            // finish the top activity.
                            if (operatorType == 6) {
                                switch (bookmoney.getType()) {
                                    case 1:
                                        if (userVipInfo != null) {
                                            MyUserInfo.getInstance().getUserInfoBean().setVipInfo(userVipInfo);
                                            EventBus.getEventBus("m_buy_book_list_success").post(bookmoney.getListid());
                                            if (context instanceof MyMoneyActivity) {
                                                ((MyMoneyActivity) context).finish();
                                            } else
                                                TemporaryVariable.getTopActivity().finish();
                                        }
                                        break;
                                    case 2:
                                        // Sets needBuy to 1 only on the row of the purchased book,
                                        // then announces it with BuySuccessEvent.
                                        String sql = " update book set needBuy = 1  where bookId = " + bookmoney.getBookId();
                                        try {
                                            StaticReference.mutilDBSupport.getDao(BookBean.class).queryRaw(sql);
                                        } catch (SQLException e) {
                                            e.printStackTrace();
                                        }
                                        EventBus.getEventBus("m_buy_success").post(new BuySuccessEvent(bookmoney.getBookId()));
                                        MyUserInfo.getInstance().getUserInfoBean().setVipInfo(userVipInfo);
                                        if (userVipInfo != null) {
                                            // The balance shown comes from getBalanceFen() passed
                                            // through CommonMethod.calculationMoney; the raw value
                                            // is what weixin_recharge_success receives.
                                            EventBus.getEventBus("m_show_toast_self").post(new ToastEvent("充值成功", "您已成功购买本书，消费￥" + bookmoney.getBookMoney() + "，账户余额￥" + CommonMethod.calculationMoney(userVipInfo.getBalanceFen())));
                                            EventBus.getEventBus("weixin_recharge_success").post(userVipInfo.getBalanceFen());
                                        }
                                        if (context instanceof MyMoneyActivity) {
                                            ((MyMoneyActivity) context).finish();
                                        } else
                                            TemporaryVariable.getTopActivity().finish();
                                        break;
                                    case 3:
                                        MyUserInfo.getInstance().getUserInfoBean().setVipInfo(userVipInfo);
                                        // No where clause, so needBuy is set to 1 on every stored
                                        // book, and BuySuccessEvent carries 0 instead of a book
                                        // id.
                                        sql = " update book set needBuy = 1 ";
                                        try {
                                            StaticReference.mutilDBSupport.getDao(BookBean.class).queryRaw(sql);
                                        } catch (SQLException e) {
                                            e.printStackTrace();
                                        }
                                        EventBus.getEventBus("m_buy_success").post(new BuySuccessEvent(0));
                                        if (userVipInfo != null) {
                                            EventBus.getEventBus("m_show_toast_self").post(new ToastEvent("", String.format(context.getString(R.string.user_pay_vip_time), "" + CommonMethod.formDate(userVipInfo.getVipExpired()))));
                                        }
                                        // A SubscriptionActivity gets the JavaScript callback and
                                        // is then closed with result 560. A WebActivity only gets
                                        // the callback and stays open. Any other context closes
                                        // the top activity with result 560.
                                        if (context instanceof SubscriptionActivity) {
                                            jSCallBack(new H5CallBack(1, "订阅成功"));
                                            ((SubscriptionActivity) context).setResult(560);
                                            ((SubscriptionActivity) context).finish();
                                        } else if (context instanceof WebActivity) {
                                            jSCallBack(new H5CallBack(1, "订阅成功"));
                                        } else {
                                            TemporaryVariable.getTopActivity().setResult(560);
                                            TemporaryVariable.getTopActivity().finish();
                                        }
                                        break;
                                    // Course success only shows a notice and posts 0 to
                                    // m_buy_course_success; no local book rows change.
                                    case 4:
                                        CommonMethod.makeNotice(context, "购买课程成功");
                                        if (userVipInfo != null) {
                                            MyUserInfo.getInstance().getUserInfoBean().setVipInfo(userVipInfo);
                                        }
                                        EventBus.getEventBus("m_buy_course_success").post(0);
                                        break;
                                }
                                //直接返回，不重置 bookmoney 的类型
                                return;

                            } else {
                                // For courses, the list id announced comes from
                                // TemporaryVariable.bookmoney when its type is above 0, and
                                // otherwise from bookListModel.
                                if (operatorType == 7) {
                                    if (userVipInfo != null) {
                                        MyUserInfo.getInstance().getUserInfoBean().setVipInfo(userVipInfo);
                                    }
                                    if (TemporaryVariable.bookmoney.getType() > 0) {
                                        EventBus.getEventBus("m_buy_course_success").post(TemporaryVariable.bookmoney.getListid());
                                    } else {
                                        EventBus.getEventBus("m_buy_course_success").post(bookListModel.getListId());
                                    }
                                } else if (operatorType == OPERATOR_BUY_BOOKLIST || operatorType == 5) {
                                    if (userVipInfo != null) {
                                        MyUserInfo.getInstance().getUserInfoBean().setVipInfo(userVipInfo);
                                        EventBus.getEventBus("m_buy_book_list_success").post(bookListModel.getListId());
                                    }
                                } else {
                                    // Single-book or subscription success. When getVipType() is 1,
                                    // every book row gets needBuy 1; any other VIP type marks only
                                    // bookId. A bookId of 0 shows the VIP success notice, and when
                                    // the context is a SubscriptionActivity it also closes that
                                    // screen with result 560. Any other id shows the book-bought
                                    // notice.
                                    if (userVipInfo != null) {
                                        MyUserInfo.getInstance().getUserInfoBean().setVipInfo(userVipInfo);
                                        String sql = null;
                                        if (userVipInfo.getVipType() != 1) {
                                            sql = " update book set needBuy = 1  where bookId = " + bookId;
                                        } else {
                                            sql = " update book set needBuy = 1 ";
                                        }
                                        try {
                                            StaticReference.mutilDBSupport.getDao(BookBean.class).queryRaw(sql);
                                        } catch (SQLException e) {
                                            e.printStackTrace();
                                        }
                                        EventBus.getEventBus("m_buy_success").post(new BuySuccessEvent(bookId));
                                        if (bookId == 0) {
                                            if (context instanceof SubscriptionActivity) {
                                                ((SubscriptionActivity) context).setResult(560);
                                                ((SubscriptionActivity) context).finish();
                                            }
                                        }
                                        if (bookId == 0) {
                                            CommonMethod.makeNotice(context, context.getString(R.string.user_pay_vip_success));
                                        } else {
                                            CommonMethod.makeNotice(context, context.getString(R.string.user_pay_buy_aut_success));
                                        }
                                    }
                                }
                                // Posted after every success outside the operatorType 6 branch,
                                // whether or not VIP info was returned.
                                EventBus.getEventBus("m_recharge_success_refresh").post(0);
                            }
                            break;
                        case -200:
                            // Code -200 only shows the server message.
                            CommonMethod.makeNotice(context, responeResult.getMsg() + "");
                            break;
                        // Opens MyMoneyActivity with a type telling it what to pay for afterwards.
                        // Type 4 is a course list when operatorType is 7, type 1 is any other
                        // list, type 2 is a single book with a positive id, and 0 is anything
                        // else. For example, bookId 12 with priceTag "9.9" sends type 2 and
                        // bookMoney 9.9.
                        case -203://余额不足
                            if (operatorType == 6 && bookmoney.getType() == 1) {
                                CommonMethod.makeNotice(context, "购买书单失败");
                            }
                            Intent intent = new Intent(context, MyMoneyActivity.class);
                            // A price that fails Double.parseDouble lands in the catch, so the
                            // recharge screen is not opened at all.
                            try {
                                int type = 0;
                                if (operatorType == 7) {
                                    if (bookListModel != null && bookListModel.getListId() > 0) {
                                        type = 4;
                                        intent.putExtra("listId", bookListModel.getListId());
                                        intent.putExtra("listName", bookListModel.getName());
                                        intent.putExtra("bookMoney", bookListModel.getBuyPrice());
                                    }
                                } else {
                                    if (bookListModel != null && bookListModel.getListId() > 0) {
                                        type = 1;
                                        intent.putExtra("listId", bookListModel.getListId());
                                        intent.putExtra("listName", bookListModel.getName());
                                        intent.putExtra("bookMoney", Double.parseDouble(bookListModel.getNeedMoneyYuan()));
                                    } else if (bookId > 0) {
                                        type = 2;
                                        intent.putExtra("bookId", bookId);
                                        intent.putExtra("bookName", bookName);
                                        intent.putExtra("bookMoney", Double.parseDouble(priceTag));
                                    }
                                }
                                intent.putExtra("type", type);
                                context.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                    break;
                case 1913:
                    // Shows the error text carried by the message, such as the connection error
                    // string from buyCourse.
                    if(msg.obj != null){
                        CommonMethod.makeNotice(context, msg.obj + "");
                    }
                    break;

            }
            // Resets the event type after each message except success under operatorType 6, which
            // returns earlier. Later messages to this instance then match none of the bookmoney
            // cases.
            if (bookmoney != null)
                bookmoney.setType(0);
        }
    };

    /**
     * Posts the session id and the list id, sent as courseId, to /pay/buy-course. A network error
     * becomes message 1913 with the connection error text, and a response is copied into a
     * ResponeResult and sent as 1912. Course results therefore pass through the same code switch
     * as book purchases. The context parameter serves only the request and the error string; the
     * handler keeps using the field.
     */
    public void buyCourse(final Context context, int listId) {
        Map<String, String> paramsMap = new HashMap<>();
        String sessionId = MyUserInfo.getInstance().getUserInfoBean().getSessionId();
        paramsMap.put("sessionId", sessionId + "");
        paramsMap.put("courseId", listId + "");
        OkHttpUtils.getInstance().post(context, "/pay/buy-course", paramsMap, new JsonCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                handler.obtainMessage(1913, context.getResources().getString(R.string.connect_err_io)).sendToTarget();
            }

            @Override
            public void onResponse(OkHttpResponeResult response, int id) {
                ResponeResult responeResult = new ResponeResult();
                responeResult.setCode(response.getResult().getCode());
                responeResult.setMsg(response.getResult().getMsg() + "");
                responeResult.setData(response.getData());
                handler.obtainMessage(1912, responeResult).sendToTarget();
            }
        });

    }
}
