/*
 * Runs the purchase flows for single books, book lists, courses, VIP memberships and a free VIP
 * grant. Each flow first calls checkLogin. The paid ones then show a confirm dialog and send the
 * API request through ResponseObserver only on confirmation. On success they show a toast and post
 * an EventBus event so other screens can refresh. Every failure goes through buyError, which
 * routes two server codes to a bind-phone or recharge dialog and shows a toast for anything else.
 * The VIP flow can also report its result to a web page: buyVip stores a script function name in
 * jsCallBackString and jSCallBack reads it.
 */
package com.auto.learning.pay;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.auto.learning.AutoApplication;
import com.auto.learning.R;
import com.auto.learning.event.EventBuyBook;
import com.auto.learning.event.EventBuyBookList;
import com.auto.learning.event.EventBuyVIP;
import com.auto.learning.net.model.BookListModel;
import com.auto.learning.net.model.ExprienceVIPInfo;
import com.auto.learning.net.model.UserInfoBean;
import com.auto.learning.net.model.UserVipInfo;
import com.auto.learning.net.retrofit.ApiManager;
import com.auto.learning.net.retrofit.ResponseObserver;
import com.auto.learning.net.retrofit.UIException;
import com.auto.learning.ui.loginAndbind.bindPhone.BindPhoneActivity;
import com.auto.learning.ui.loginAndbind.login.LoginActivity;
import com.auto.learning.ui.my.recharge.RechargeActivity;
import com.auto.learning.ui.web.WebActivity;
import com.auto.learning.utils.H5CallBack;
import com.auto.learning.utils.JumpUtil;
import com.auto.learning.utils.TimeUtil;
import com.auto.learning.utils.ToastUtils;
import com.auto.learning.utils.UserInfoManager;
import com.auto.learning.widget.CommomDialog;
import com.google.gson.Gson;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class BuyUtil {


    /**
     * Used for dialogs, toasts, string resources and starting activities. jSCallBack reaches a web
     * page only when this is a WebActivity.
     */
    private Context context;

    /**
     * 申请购买VIP时，调用的 jsfunction 名称。
     * 在 H5中,创建购买Vip的入口时,如果需要执行回调则 传递此参数,否则 可以不传
     */
    private String jsCallBackString;

    public BuyUtil(Context context) {
        this.context = context;
    }

    /**
     * 检查是否已经登陆
     * 如果没有 自动跳转到登陆界面
     *
     * @return 是否已登录
     */
    public static boolean checkLogin() {
        // Static and tied to no instance: the login screen is started from
        // AutoApplication.getTopActivity(), not from a BuyUtil context.
        if (UserInfoManager.getInstance().isLogined()) {
           return true;
        } else {
            // 跳转 登陆界面
            JumpUtil.StartActivity(AutoApplication.getTopActivity() , LoginActivity.class);
            return false;
        }
    }



    /**
     * 购买课程
     *
     * @param bookId 课程id
     * @param price  价格，仅用于提示
     */
    public void buyBook(final int bookId, String price) {

        // A false result means the login screen has already been opened, so the caller just stops.
        if (!checkLogin()) {
            return;
        }

        final CommomDialog dialog = new CommomDialog(context);
        String content = "";
        // The price only picks the prompt text. With a price such as "12", it is formatted into
        // buy_book_notic. With null or empty, the no-price text is used. The price is never sent
        // to the server.
        if (!TextUtils.isEmpty(price)) {
            content = String.format(context.getResources().getString(R.string.buy_book_notic), price);
        } else {
            content = context.getResources().getString(R.string.buy_book_notic_no_price);
        }
        // Touching outside cannot dismiss the dialog, so the user must choose yes or no.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle(context.getResources().getString(R.string.buy))
                .setContent(content)
                .setConfirmString(context.getResources().getString(R.string.yes))
                .setCancelString(context.getResources().getString(R.string.no))
                .setOnCloseListener(new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // Cancelling does nothing; only confirmation sends the request.
                        if (confirm) {
                            //购买课程
                            ApiManager.getInstance().getService()
                                    .buyBook(bookId)
                                    .compose(ApiManager.schedulersTransformer())
                                    .subscribe(new ResponseObserver<UserVipInfo>() {

                                        // EventBuyBook carries the bookId so listeners can tell
                                        // which book was bought.
                                        @Override
                                        public void onSuccess(UserVipInfo response) {

                                            //购买课程成功
                                            ToastUtils.showToast(context, context.getResources().getString(R.string.buy_success));
                                            //发送消息通知刷新数据
                                            EventBus.getDefault().post(new EventBuyBook(bookId));
                                        }

                                        @Override
                                        public void onFail(UIException e) {
                                            buyError(e);
                                        }

                                        @Override
                                        public void onStart(Disposable d) {
                                        }
                                    });
                        }
                    }
                }).show();

    }


    /**
     * 购买书单
     *
     * @param listModel
     */
    public void buyBookList(final BookListModel listModel) {
        if (!checkLogin()) {
            return;
        }

        String currentPrice;
        // A positive countdown means the limited-time offer is still running. For example,
        // getCountDown() of 3600 takes getLimitedTimePrice(), while zero or less takes
        // getBuyPrice().
        if (listModel.getCountDown() > 0) {
            //限时购买
            currentPrice = listModel.getLimitedTimePrice();
        } else {
            currentPrice = listModel.getBuyPrice();
        }

        final CommomDialog dialog = new CommomDialog(context);
        String content = "";
        if (!TextUtils.isEmpty(currentPrice)) {
            content = String.format(context.getResources().getString(R.string.buy_booklist_notic), currentPrice);
        } else {
            content = context.getResources().getString(R.string.buy_booklist_notic_no_price);
        }
        dialog.setCanceledOnTouchOutside(false);
        // Copied into a final local so the listener sends the same price the dialog showed.
        final String price = currentPrice;
        dialog.setTitle(context.getResources().getString(R.string.buy))
                .setContent(content)
                .setConfirmString(context.getResources().getString(R.string.yes))
                .setCancelString(context.getResources().getString(R.string.no))
                .setOnCloseListener(new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // Unlike buyBook, the chosen price is sent to the server along with the
                        // list id.
                        if (confirm) {
                            //购买书单
                            ApiManager.getInstance().getService()
                                    .buyBookList(listModel.getListId(), price)
                                    .compose(ApiManager.schedulersTransformer())
                                    .subscribe(new ResponseObserver<UserVipInfo>() {

                                        @Override
                                        public void onSuccess(UserVipInfo response) {

                                            //购买成功
                                            ToastUtils.showToast(context, context.getResources().getString(R.string.buy_success));
                                            //发送消息通知刷新数据
                                            EventBus.getDefault().post(new EventBuyBookList(listModel.getListId()));
                                        }

                                        @Override
                                        public void onFail(UIException e) {
                                            buyError(e);
                                        }

                                        @Override
                                        public void onStart(Disposable d) {

                                        }
                                    });
                        }
                    }
                }).show();

    }


    /**
     * 购买课程
     *
     * @param listModel
     */
    public void buyCourse(final BookListModel listModel) {
        // Follows buyBookList step for step, with the course prompt strings and the buyCourse
        // endpoint. Success also posts EventBuyBookList with the list id.
        if (!checkLogin()) {
            return;
        }

        String currentPrice;
        if (listModel.getCountDown() > 0) {
            //限时购买
            currentPrice = listModel.getLimitedTimePrice();
        } else {
            currentPrice = listModel.getBuyPrice();
        }

        final CommomDialog dialog = new CommomDialog(context);
        String content = "";
        if (!TextUtils.isEmpty(currentPrice)) {
            content = String.format(context.getResources().getString(R.string.buy_course_notic), currentPrice);
        } else {
            content = context.getResources().getString(R.string.buy_course_notic_no_price);
        }
        dialog.setCanceledOnTouchOutside(false);
        final String price = currentPrice;
        dialog.setTitle(context.getResources().getString(R.string.buy))
                .setContent(content)
                .setConfirmString(context.getResources().getString(R.string.yes))
                .setCancelString(context.getResources().getString(R.string.no))
                .setOnCloseListener(new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            //购买课程
                            ApiManager.getInstance().getService()
                                    .buyCourse(listModel.getListId(), price)
                                    .compose(ApiManager.schedulersTransformer())
                                    .subscribe(new ResponseObserver<UserVipInfo>() {

                                        @Override
                                        public void onSuccess(UserVipInfo response) {

                                            //购买课程成功
                                            ToastUtils.showToast(context, context.getResources().getString(R.string.buy_success));
                                            //发送消息通知刷新数据
                                            EventBus.getDefault().post(new EventBuyBookList(listModel.getListId()));
                                        }

                                        @Override
                                        public void onFail(UIException e) {
                                            buyError(e);
                                        }

                                        @Override
                                        public void onStart(Disposable d) {

                                        }
                                    });
                        }
                    }
                }).show();

    }


    /**
     * 购买vip
     *
     * @param type 1 代表购买年VIP,其他代表月VIP
     */
    public void buyVip(final int type, String jsCallString) {
        if (!checkLogin()) {
            return;
        }

        final CommomDialog dialog = new CommomDialog(context);
        dialog.setTitle(context.getString(R.string.order_vip));

        Date d = new Date();// 取当前日期。
        Calendar calendar = Calendar.getInstance();
        UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfoBean();
        if (UserInfoManager.getInstance().isVip()) {
            //如果是VIP 续费,则从到期日的下一天开始计算
            calendar.setTime(TimeUtil.strConvertDate("" + userInfoBean.getVipInfo().getVipExpired()));
            calendar.add(Calendar.DATE, 1);
        } else {
            calendar.setTime(d);
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        format.format(calendar.getTime());

        if (type == 1) {
            calendar.add(Calendar.YEAR, 1);//把日期往后增加一年
        } else {
            calendar.add(Calendar.MONTH, 1);//把日期往后增加一个月
        }

        format.format(calendar.getTime());

        dialog.setContent(context.getString(R.string.sub_vip_hint));

        dialog.setOnCloseListener(new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    //购买VIP
                    jsCallBackString = jsCallString;
                    ApiManager.getInstance().getService()
                            .buyVip(type)
                            .compose(ApiManager.schedulersTransformer())
                            .subscribe(new ResponseObserver<UserVipInfo>() {
                                @Override
                                public void onSuccess(UserVipInfo response) {

                                    //购买vip成功
                                    ToastUtils.showToast(context, context.getResources().getString(R.string.buy_vip_success));
                                    // Writes the returned VIP info into the cached user bean, so
                                    // later reads of the cached user see the new membership
                                    // without another request.
                                    if (UserInfoManager.getInstance().getUserInfoBean() != null) {
                                        UserInfoManager.getInstance().getUserInfoBean().setVipInfo(response);
                                    }
                                    EventBus.getDefault().post(new EventBuyVIP());

                                    // Only success is reported to the page. Failures go to
                                    // buyError and send no script callback.
                                    jSCallBack(new H5CallBack(1, "购买成功"));

                                }

                                @Override
                                public void onFail(UIException e) {
                                    buyError(e);
                                }

                                @Override
                                public void onStart(Disposable d) {

                                }
                            });
                }
            }
        });
        dialog.show();

    }


    /**
     * 回调给 h5 购买状态信息
     *
     * @param h5CallBack
     */
    public void jSCallBack(H5CallBack h5CallBack) {
        // A null or empty function name means the page asked for no result, so nothing is sent.
        if (TextUtils.isEmpty(jsCallBackString)) {
            //如果H5需要回调则传递给他。如果没有回调则说明是 不需要知道是否购买成功的
            return;
        }

        // The result is delivered only when this utility was built with a WebActivity. For any
        // other context the call returns without doing anything.
        if (h5CallBack != null && context instanceof WebActivity) {

            WebActivity webActivity = (WebActivity) context;

            Gson gson = new Gson();
            // Gson serialises the H5CallBack fields to JSON, and loadJS passes that JSON to the
            // named script function.
            String json = gson.toJson(h5CallBack);
            //回调 购买状态给H5
            webActivity.loadJS(jsCallBackString, json);
        }
    }

    /**
     * 获取免费vip
     */
    public void getFreeVip() {
        if (!checkLogin()) {
            return;
        }

        // No confirm dialog here: the request is sent as soon as the user is logged in.
        ApiManager.getInstance().getService()
                .getFreeVip()
                .compose(ApiManager.schedulersTransformer())
                .subscribe(new ResponseObserver<ExprienceVIPInfo>() {
                    @Override
                    public void onSuccess(ExprienceVIPInfo response) {
                        //返回状态。 1 代表成功领取免费vip 其他 代表失败
                        String message;
                        // State 1 means the grant succeeded. Any other state shows the server's
                        // own info text in the dialog.
                        if (response.getState() == 1) {
                            // Both the cached user and the returned VIP info must be present.
                            // Otherwise the success message still shows, but the cache is not
                            // updated.
                            if (UserInfoManager.getInstance().getUserInfoBean() != null && response.getUserVipInfo() != null) {
                                //领取成功,更新 VIP 信息
                                UserInfoManager.getInstance().getUserInfoBean().setVipInfo(response.getUserVipInfo());
                            }
                            message = context.getResources().getString(R.string.get_free_vip_success);
                        } else {
                            message = response.getInfo();
                        }
                        new CommomDialog(context)
                                .setContent(message)
                                .setAloneConfirm()
                                .show();
                    }

                    @Override
                    public void onFail(UIException e) {
                        buyError(e);
                    }

                    @Override
                    public void onStart(Disposable d) {
                    }

                });
    }

    /**
     * Error types come from ResponseObserver, which passes a nonzero server code through as the
     * type. So -201 opens the bind-phone dialog and -203 the recharge dialog. Transport errors
     * such as type 6 fall through to a toast with UIException.getMessage().
     */
    private void buyError(UIException e) {
        if (e.getErrorType() == -201) {
            // 未绑定手机
            showBindPhoneDialog();
        } else if (e.getErrorType() == -203) {
            //鹿嘟币不足
            showRechargeDialog();
        } else {
            ToastUtils.showToast(context, e.getMessage());
        }
    }

    /**
     * 绑定手机
     */
    private void showBindPhoneDialog() {
        final CommomDialog dialog = new CommomDialog(context);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle(context.getResources().getString(R.string.bind_phone))
                .setContent(context.getResources().getString(R.string.not_bind_phone))
                .setConfirmString(context.getResources().getString(R.string.yes))
                .setCancelString(context.getResources().getString(R.string.no))
                .setOnCloseListener(new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // Confirming opens BindPhoneActivity with this object's context;
                        // cancelling just closes the dialog.
                        if (confirm) {
                            JumpUtil.StartActivity(context, BindPhoneActivity.class);
                        }
                    }
                }).show();
    }

    /**
     * 充值
     */
    private void showRechargeDialog() {
        final CommomDialog dialog = new CommomDialog(context);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle(context.getResources().getString(R.string.no_balance))
                .setContent(context.getResources().getString(R.string.sure_recharge_ludubi))
                .setConfirmString(context.getResources().getString(R.string.yes))
                .setCancelString(context.getResources().getString(R.string.no))
                .setOnCloseListener(new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // Confirming opens RechargeActivity with this object's context; cancelling
                        // just closes the dialog.
                        if (confirm) {
                            JumpUtil.StartActivity(context, RechargeActivity.class);
                        }
                    }
                }).show();
    }

}
