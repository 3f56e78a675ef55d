package com.huawei.hms.support.account.request;

/** Stand-in for Huawei Account Kit's AccountAuthParamsHelper (not served): builds AccountAuthParams. */
public class AccountAuthParamsHelper {

    public AccountAuthParamsHelper(AccountAuthParams params) {
    }

    public AccountAuthParamsHelper setProfile() {
        return this;
    }

    public AccountAuthParamsHelper setAuthorizationCode() {
        return this;
    }

    /**
     * Settings are ignored; returns new, empty params each time.
     */
    public AccountAuthParams createParams() {
        return new AccountAuthParams();
    }
}
