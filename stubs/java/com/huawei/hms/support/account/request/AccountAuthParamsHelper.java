package com.huawei.hms.support.account.request;

/** Stand-in for Huawei Account Kit's AccountAuthParamsHelper (not served): builds AccountAuthParams. */
public class AccountAuthParamsHelper {
    private boolean profile;
    private boolean authorizationCode;

    public AccountAuthParamsHelper(AccountAuthParams params) {
        profile = params.profile;
        authorizationCode = params.authorizationCode;
    }

    public AccountAuthParamsHelper setProfile() {
        profile = true;
        return this;
    }

    public AccountAuthParamsHelper setAuthorizationCode() {
        authorizationCode = true;
        return this;
    }

    public AccountAuthParams createParams() {
        return new AccountAuthParams(profile, authorizationCode);
    }
}
