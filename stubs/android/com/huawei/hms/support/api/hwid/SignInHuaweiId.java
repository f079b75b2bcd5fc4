package com.huawei.hms.support.api.hwid;

/**
 * Stand-in for a signed-in Huawei ID account: its open id, display name and photo URL.
 */
public class SignInHuaweiId {

    private final String openId;
    private final String displayName;
    private final String photoUrl;

    public SignInHuaweiId(String openId, String displayName, String photoUrl) {
        this.openId = openId;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    public String getOpenId() {
        return openId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    @Override
    public String toString() {
        return "SignInHuaweiId{openId='" + openId + "', displayName='" + displayName
                + "', photoUrl='" + photoUrl + "'}";
    }
}
