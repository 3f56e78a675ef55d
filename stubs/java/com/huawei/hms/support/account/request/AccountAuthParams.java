package com.huawei.hms.support.account.request;

/** Stand-in for Huawei Account Kit's AccountAuthParams (not served): what a sign-in asks for. */
public class AccountAuthParams {
    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM = new AccountAuthParams(false, false);

    final boolean profile;
    final boolean authorizationCode;

    AccountAuthParams(boolean profile, boolean authorizationCode) {
        this.profile = profile;
        this.authorizationCode = authorizationCode;
    }
}
