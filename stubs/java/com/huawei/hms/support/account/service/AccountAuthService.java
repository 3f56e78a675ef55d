package com.huawei.hms.support.account.service;

import android.content.Intent;
import android.os.Build;

import com.huawei.hms.support.account.AccountAuthManager;

/**
 * Stand-in for Huawei Account Kit's AccountAuthService (not served). Its sign-in intent names the
 * HMS sign-in page and carries this device's Huawei ID (an id derived from the device), which the
 * page hands back as its result.
 */
public class AccountAuthService {
    public Intent getSignInIntent() {
        // A hash of build fingerprint and model, so the ID stays fixed while those stay fixed.
        String device = Integer.toHexString((Build.FINGERPRINT + Build.MODEL).hashCode());
        Intent intent = new Intent(AccountAuthManager.ACTION_SIGN_IN);
        intent.putExtra(AccountAuthManager.EXTRA_OPEN_ID, "huawei_" + device);
        intent.putExtra(AccountAuthManager.EXTRA_DISPLAY_NAME, "华为用户");
        intent.putExtra(AccountAuthManager.EXTRA_AVATAR, "");
        return intent;
    }
}
