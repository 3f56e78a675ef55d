package com.huawei.hms.support.account.request;

/**
 * Stand-in for Huawei Account Kit's AccountAuthParams (not served): what a sign-in asks for; this
 * stand-in's sign-in hands back the same account whatever is asked, so nothing is kept.
 */
public class AccountAuthParams {
    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM = new AccountAuthParams();

    AccountAuthParams() {
    }
}
