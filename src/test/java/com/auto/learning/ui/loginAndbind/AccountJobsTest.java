/*
 * Walks the account flows a user meets, end to end against the stub server under Robolectric:
 * signing in, binding, recharging, buying, payment results, bills, sharing, push and updates. Most
 * tests first sign in on the real sign-in screen through signIn. signIn uses requestCode to ask
 * for a code, reads that code back from StubServer, and waits until UserInfoManager reports a
 * login. Results are checked on screen, through toasts, dialogs and started activities, and also
 * through direct API calls such as fetchUser. Those calls confirm the server's own state, not just
 * the views. A random phone number per test gives each test a new account.
 */
package com.auto.learning.ui.loginAndbind;

import static com.auto.learning.StartApp.find;
import static com.auto.learning.StartApp.idle;
import static com.auto.learning.StartApp.idleUntil;
import static com.auto.learning.StartApp.opened;
import static com.auto.learning.StartApp.started;
import static com.auto.learning.StartApp.tab;
import static com.auto.learning.StartApp.tap;
import static com.auto.learning.StartApp.tapTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.auto.learning.R;
import com.auto.learning.StartApp;
import com.auto.learning.StartApp.UserRefreshes;
import com.auto.learning.net.model.TaskInfoModel;
import com.auto.learning.net.model.UserInfoBean;
import com.auto.learning.net.retrofit.ApiManager;
import com.auto.learning.pay.BuyUtil;
import com.auto.learning.ui.loginAndbind.bind.BindActivity;
import com.auto.learning.ui.loginAndbind.login.LoginActivity;
import com.auto.learning.ui.main.MainActivity;
import com.auto.learning.ui.my.bill.BillActivity;
import com.auto.learning.ui.my.message.MessAgeActivity;
import com.auto.learning.ui.my.recharge.RechargeActivity;
import com.auto.learning.ui.web.WebActivity;
import com.auto.learning.utils.SharedPreferencesUtils;
import com.auto.learning.utils.UserInfoManager;
import com.auto.learning.widget.ShareDialog;
import com.auto.learning.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.time.Duration;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The account side as a user meets it, against the stub server: sign-in by phone and code and
 * through WeChat, binding QQ, a recharge (WeChat, Alipay), a book purchase and the VIP page's
 * purchase that stay unpaid, WeChat's pay result, the bill list, a share, a push opening its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Shared by newPhone calls. It is unseeded, so the numbers differ from one run to the next.
     */
    private static final Random RANDOM = new Random();

    @Before
    public void setUp() {
        StartApp.fresh();
    }

    @Test
    public void signInByPhoneAndTextedCode() {
        String tel = newPhone();
        signIn(tel);
        UserInfoBean user = UserInfoManager.getInstance().getUserInfoBean();
        // The number signed in with becomes the user's tel.
        assertEquals(tel, user.getTel());
        assertEquals(2, user.getIsBindTel());
    }

    @Test
    public void memberCodeTypedBeforeThePhoneCanBeSent() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The member-code option is chosen and its code typed before the phone number. The login
        // button must still become enabled in that order.
        tap(login.findViewById(R.id.ly_vipcode));
        ((EditText) login.findViewById(R.id.edit_code)).setText("VIP20240");
        ((EditText) login.findViewById(R.id.edit_phone)).setText(newPhone());
        assertTrue(login.findViewById(R.id.tv_login).isEnabled());
    }

    @Test
    public void signInThroughWeChat() {
        // The agreement box must be ticked before the WeChat option will sign in. Success both
        // logs the user in and finishes the sign-in screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        tap(login.findViewById(R.id.ly_weixin));
        idleUntil(() -> UserInfoManager.getInstance().isLogined());
        assertEquals(2, UserInfoManager.getInstance().getUserInfoBean().getIsBindWeixin());
        assertTrue(login.isFinishing());
    }

    @Test
    public void bindQQ() {
        signIn(newPhone());
        BindActivity bind = Robolectric.buildActivity(BindActivity.class).setup().get();
        TextView action = bind.findViewById(R.id.tv_bind_qq);
        assertEquals("绑定", action.getText().toString());
        // the bind's answer has the app reload the user: that reload lands here, not in the next test
        UserRefreshes refreshes = new UserRefreshes();
        EventBus.getDefault().register(refreshes);
        tap(action);
        // Waits for both the bind flag and the reload event, so the reload cannot land in a later
        // test.
        idleUntil(() -> UserInfoManager.getInstance().getUserInfoBean().getIsBindQq() == 2 && refreshes.count > 0);
        EventBus.getDefault().unregister(refreshes);
        assertTrue(refreshes.count > 0);
        assertEquals("解绑", action.getText().toString());
        // fetchUser reads the user from the server, so the bind is confirmed as stored there and
        // not only on screen.
        assertEquals(2, fetchUser().getIsBindQq());
    }

    @Test
    public void rechargeStaysUnpaid() {
        signIn(newPhone());
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        tap(recharge.findViewById(R.id.tv_recharge));
        // The tap opens the payment-choice dialog, and getLatestDialog returns it.
        Dialog payDialog = ShadowDialog.getLatestDialog();
        tap(payDialog.findViewById(R.id.img_pay_wechat));
        // the order is made; WeChat (not on this device) never pays it
        idleUntil(() -> "未安装微信".equals(ShadowToast.getTextOfLatestToast()));
        // through Alipay (its SDK, no Alipay app here) the order stays unpaid too
        tap(recharge.findViewById(R.id.tv_recharge));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.img_pay_ali));
        idleUntil(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        // The balance stays "0.00" both on the server and on the screen after both unpaid
        // attempts.
        assertEquals("0.00", fetchUser().getVipInfo().getBalanceYuan());
        assertEquals("0.00", ((TextView) recharge.findViewById(R.id.tv_money)).getText().toString());
    }

    @Test
    public void weChatsPayResultIsShown() {
        // WeChat's app answers through the SDK's channel: the response's bundle, WeChat's token and checksum
        PayResp resp = new PayResp();
        // A user-cancel code is expected to show the "支付未完成" result text.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // The wrapper reports WeChat's package name, so the message looks as if it were sent from
        // WeChat.
        MMessageActV2.send(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        // Robolectric records the intent the SDK sends instead of launching it. The entry activity
        // is then built with that exact intent.
        Intent delivered = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class, delivered).setup().get();
        assertEquals("支付未完成", ((TextView) result.findViewById(R.id.tv_pay_result)).getText().toString());
    }

    @Test
    public void vipPageBuysThroughItsScriptBridgeAndOffersARecharge() {
        signIn(newPhone());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapTab(main, "我的");
        tap(tab(main, 3).findViewById(R.id.vip_info_view).findViewById(R.id.img_icon));
        WebActivity page = opened(main, WebActivity.class);
        // the page's button calls window.ctsTool.buyVip (Robolectric's WebView runs no script)
        WebView web = page.findViewById(R.id.webview);
        ((WebActivity.JsBridge) shadowOf(web).getJavascriptInterface("ctsTool")).buyVip("{\"type\":1,\"callback\":\"vipResult\"}");
        // The short idle lets the confirm dialog be posted before it is tapped.
        idle(Duration.ofMillis(100));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        idleUntil(() -> isShowingText(ShadowDialog.getLatestDialog(), "余额不足"));
        // Confirming on the "余额不足" dialog must start RechargeActivity from the page.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        started(page, RechargeActivity.class);
    }

    @Test
    public void bookPurchaseWithoutBalanceStaysUnbought() {
        signIn(newPhone());
        Activity host = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // The price text is passed through to the question, so the dialog must contain "3.00鹿嘟币"
        // exactly.
        new BuyUtil(host).buyBook(2, "3.00鹿嘟币");
        assertTrue(isShowingText(ShadowDialog.getLatestDialog(), "是否花费3.00鹿嘟币购买本书？"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        idleUntil(() -> isShowingText(ShadowDialog.getLatestDialog(), "余额不足"));
        // An empty first bill page shows that nothing was charged.
        assertEquals(0, ApiManager.getInstance().getService().getUserBill(0).blockingFirst().getData().size());
        // its offer to recharge leads to the recharge screen
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        started(host, RechargeActivity.class);
    }

    @Test
    public void billListShowsThePaidRecharge() {
        signIn(newPhone());
        // the test's own call pays the order (nothing in the program can)
        String payData = ApiManager.getInstance().getService().reCharge(2, 600).blockingFirst().getData().getPayData();
        StubServer.testPay(payData);
        BillActivity bill = Robolectric.buildActivity(BillActivity.class).setup().get();
        RecyclerView list = bill.findViewById(R.id.recyclerview);
        // past the list's load-more footer, which is always there
        idleUntil(() -> list.getAdapter().getItemCount() > 1);
        // Measuring and laying the list out at 480x800 creates its row views. Without that,
        // findViewById would not reach the first row's text views.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("充值", ((TextView) list.findViewById(R.id.tv_bill_des)).getText().toString());
        assertEquals("+6.00", ((TextView) list.findViewById(R.id.tv_bill_price)).getText().toString());
    }

    @Test
    public void shareIsRecordedWithTheServer() {
        signIn(newPhone());
        Activity host = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // The one-element array lets the callback lambda write a result that the wait can read.
        int[] result = {0};
        ShareDialog.shareApp(host).setShareCallBack((type, tag) -> result[0] = type);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ly_wechat));
        // Waits for both the callback (type 1 after the WeChat option) and the server's task flag.
        idleUntil(() -> result[0] == 1 && shareAppDone());
        assertTrue(shareAppDone());
    }

    @Test
    public void tappedPushOpensItsScreen() {
        signIn(newPhone());
        Activity running = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // Builds the broadcast sent when a notification is tapped. Its category is the app's
        // package, and its extra is the JSON {"type":1} that the app reads.
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .addCategory(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":1}");
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        idle(Duration.ofMillis(100));
        // A push of type 1 must start MessAgeActivity on top of the running screen.
        started(running, MessAgeActivity.class);
    }

    @Test
    public void offeredUpdateIsDownloaded() {
        String apk = "https://objs.readapp.example/apk/app-423.apk";
        // The server offers version 423 only for this test. The finally block withdraws the offer
        // so later tests do not see it.
        StubServer.testOfferVersion(423, apk);
        try {
            // a device with the system's downloads provider and mounted storage, which UpdateUtil checks
            PackageInfo downloads = new PackageInfo();
            downloads.packageName = "com.android.providers.downloads";
            downloads.applicationInfo = new ApplicationInfo();
            downloads.applicationInfo.packageName = downloads.packageName;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(downloads);
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            idleUntil(() -> isShowingText(ShadowDialog.getLatestDialog(), "发现新版本"));
            assertTrue(isShowingText(ShadowDialog.getLatestDialog(), "发现新版本"));
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
            // The queued download's id is read from the preferences, with -1 when nothing was
            // stored.
            long id = (long) SharedPreferencesUtils.getParam(main, "DOWN_LOAD_ID", -1L);
            DownloadManager.Request queued = shadowOf((DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(id);
            // The request the shadow recorded for that id must point at the offered apk.
            assertEquals(apk, shadowOf(queued).getUri().toString());
        } finally {
            StubServer.testOfferVersion(0, null);
        }
    }

    // ---- helpers --------------------------------------------------------------------------------

    static String newPhone() {
        // Pads to 8 digits, so a draw of 42 gives "13900000042": always 11 digits starting with
        // 139.
        return "139" + String.format("%08d", RANDOM.nextInt(100_000_000));
    }

    /** Signs in on the sign-in screen with the code the server texted to tel. */
    static LoginActivity signIn(String tel) {
        // requestCode has already made the server record a code for tel, so smsCode returns it
        // here.
        LoginActivity login = requestCode(tel);
        ((EditText) login.findViewById(R.id.edit_code)).setText(StubServer.smsCode(tel));
        tap(login.findViewById(R.id.tv_login));
        idleUntil(() -> UserInfoManager.getInstance().isLogined());
        assertTrue(UserInfoManager.getInstance().isLogined());
        return login;
    }

    /** Opens the sign-in screen, enters tel, ticks the agreement and asks for a code. */
    static LoginActivity requestCode(String tel) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_phone)).setText(tel);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        tap(login.findViewById(R.id.tv_get_code));
        // Returns only once the server has recorded a code, which the caller then types in.
        idleUntil(() -> StubServer.smsCode(tel) != null);
        return login;
    }

    static UserInfoBean fetchUser() {
        return ApiManager.getInstance().getService().getUserInfo().blockingFirst().getData();
    }

    static boolean isShowingText(Dialog dialog, String text) {
        // Guards against no dialog having been shown, or one already dismissed, before searching
        // its views for the text.
        return dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null;
    }

    private static boolean shareAppDone() {
        TaskInfoModel tasks = ApiManager.getInstance().getService().getTaskInfo().blockingFirst().getData();
        // The share task is done when the server reports its flag as 2.
        return tasks.getHasShareApp() == 2;
    }
}
