package com.huawei.hms.support.account.result;

/** Stand-in for Huawei Account Kit's AuthAccount (not served): the signed-in Huawei ID. */
public class AuthAccount {
    /**
     * Only these three of the library account's values exist here.
     */
    private final String openId;
    private final String displayName;
    private final String avatarUri;

    public AuthAccount(String openId, String displayName, String avatarUri) {
        this.openId = openId;
        this.displayName = displayName;
        this.avatarUri = avatarUri;
    }

    public String getOpenId() {
        return openId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAvatarUriString() {
        return avatarUri;
    }
}
