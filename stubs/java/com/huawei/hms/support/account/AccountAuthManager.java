package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

/** Stand-in for Huawei Account Kit's AccountAuthManager (not served): starts and reads a sign-in. */
public class AccountAuthManager {
    public static final String ACTION_SIGN_IN = "com.huawei.hms.account.SIGN_IN";
    public static final String EXTRA_OPEN_ID = "openId";
    public static final String EXTRA_DISPLAY_NAME = "displayName";
    public static final String EXTRA_AVATAR = "avatarUri";

    /**
     * The activity, params and flag are ignored; each call gives a new service.
     */
    public static AccountAuthService getService(Activity activity, AccountAuthParams params, int flag) {
        return new AccountAuthService();
    }

    /** A cancelled sign-in returns no data (or no account), and the task is not successful. */
    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_OPEN_ID) == null) {
            return new Task<>(null);
        }
        return new Task<>(new AuthAccount(data.getStringExtra(EXTRA_OPEN_ID),
                data.getStringExtra(EXTRA_DISPLAY_NAME), data.getStringExtra(EXTRA_AVATAR)));
    }
}
