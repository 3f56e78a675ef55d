/*
 * Checks the account rules of the app end to end under Robolectric, against the stub server. Each
 * test starts from StartApp.fresh() and drives the real screens by typing into EditTexts and
 * tapping views. It then waits with idleUntil for a toast or a state change, and asserts on
 * UserInfoManager's in-memory session, the copy kept by SharedPreferencesUtils and what the stub
 * server reports. Phone numbers, code requests and full sign-ins come from the AccountJobsTest
 * helpers, so the two classes share one way of getting a signed-in user.
 */
package com.auto.learning.ui.loginAndbind;

import static com.auto.learning.StartApp.idleUntil;
import static com.auto.learning.StartApp.tap;
import static com.auto.learning.ui.loginAndbind.AccountJobsTest.fetchUser;
import static com.auto.learning.ui.loginAndbind.AccountJobsTest.newPhone;
import static com.auto.learning.ui.loginAndbind.AccountJobsTest.requestCode;
import static com.auto.learning.ui.loginAndbind.AccountJobsTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.widget.EditText;

import com.auto.learning.R;
import com.auto.learning.StartApp;
import com.auto.learning.net.model.UserInfoBean;
import com.auto.learning.net.retrofit.ApiManager;
import com.auto.learning.ui.loginAndbind.bindPhone.BindPhoneActivity;
import com.auto.learning.ui.loginAndbind.login.LoginActivity;
import com.auto.learning.ui.my.setting.SettingActivity;
import com.auto.learning.utils.SharedPreferencesUtils;
import com.auto.learning.utils.UserInfoManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The rules sign-in and binding rest on: a wrong code signs no one in, a phone bound to another
 * account can't be bound again, the session is kept after sign-in and cleared by logging out.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    @Before
    public void setUp() {
        // Runs before every test, so each test begins from the state StartApp.fresh() sets up
        // rather than from the previous test's session.
        StartApp.fresh();
    }

    @Test
    public void aWrongCodeSignsNoOneIn() {
        String tel = newPhone();
        LoginActivity login = requestCode(tel);
        // Picks a code that is sure to differ from the one the stub server issued for this phone.
        // If the server's code is "0000" the test types "1111"; for any other code it types
        // "0000".
        String wrong = "0000".equals(StubServer.smsCode(tel)) ? "1111" : "0000";
        ((EditText) login.findViewById(R.id.edit_code)).setText(wrong);
        tap(login.findViewById(R.id.tv_login));
        // The wait is followed by the same check as an assertion, so the test fails with the toast
        // actually shown if the wait ends without the expected one.
        idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A rejected code must leave no session behind, and the login screen must stay open for
        // another try.
        assertFalse(UserInfoManager.getInstance().isLogined());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aPhoneBoundToAnotherAccountIsNotBound() {
        String taken = newPhone();
        // Signing in with this number first ties it to an account. Clearing the user bean
        // afterwards lets the next signIn create a second, separate account.
        signIn(taken);
        UserInfoManager.getInstance().setUserInfoBean(null);
        String own = newPhone();
        signIn(own);
        // Opened directly while the second account is signed in, so the bind attempt runs on
        // behalf of that account.
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.edit_phone)).setText(taken);
        tap(bind.findViewById(R.id.tv_get_code));
        // Typing the code is only possible once the stub server has issued one for the taken
        // number.
        idleUntil(() -> StubServer.smsCode(taken) != null);
        ((EditText) bind.findViewById(R.id.edit_code)).setText(StubServer.smsCode(taken));
        tap(bind.findViewById(R.id.tv_sure));
        idleUntil(() -> "该手机号已绑定其他账号".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("该手机号已绑定其他账号", ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isFinishing());
        // Both the local bean and the server's user record must still carry the account's own
        // number, so a refused bind changed nothing on either side.
        assertEquals(own, UserInfoManager.getInstance().getUserInfoBean().getTel());
        assertEquals(own, fetchUser().getTel());
    }

    @Test
    public void theSessionIsKeptAndLoggingOutClearsIt() {
        // SharedPreferencesUtils reads the stored user through the application context.
        Context app = RuntimeEnvironment.getApplication();
        signIn(newPhone());
        UserInfoBean user = UserInfoManager.getInstance().getUserInfoBean();
        UserInfoBean stored = SharedPreferencesUtils.getUserInfo(app);
        // The persisted copy must carry the same session id as the one in memory.
        assertEquals(user.getSessionId(), stored.getSessionId());
        // The server resolves the live session to the same user id.
        assertEquals(user.getUserId(), fetchUser().getUserId());

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(setting.findViewById(R.id.tv_login_out));
        // Logging out goes through a confirmation dialog; only its confirm button ends the
        // session.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        idleUntil(() -> !UserInfoManager.getInstance().isLogined());
        assertFalse(UserInfoManager.getInstance().isLogined());
        // Logging out clears the stored user as well as the one in memory.
        assertNull(SharedPreferencesUtils.getUserInfo(app));
        // the server no longer knows the old session either
        UserInfoManager.getInstance().setUserInfoBean(stored);
        // blockingFirst waits for the first response, which turns the observable call into a
        // synchronous check. The expected result code is 401.
        assertEquals(401, ApiManager.getInstance().getService().getUserInfo().blockingFirst().getResult().getCode());
    }
}
