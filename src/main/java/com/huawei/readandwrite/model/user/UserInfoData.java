package com.huawei.readandwrite.model.user;

/**
 * Body of user/add: the account a Huawei ID sign-in creates. The field names follow UserInfo.
 */
public class UserInfoData {
    private String hwid;
    private String image;
    private String nickname;
    private int role;
    private int state;

    public UserInfoData(String hwid, String image, String nickname, int role, int state) {
        this.hwid = hwid;
        this.image = image;
        this.nickname = nickname;
        this.role = role;
        this.state = state;
    }
}
