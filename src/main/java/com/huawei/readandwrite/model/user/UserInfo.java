/*
 * Holds one user's account fields as a mutable bean with a no-argument constructor and plain
 * setters. Every String getter except getPassword turns a null or empty value into an empty
 * string, so callers reading hwid, phone number, nickname, image or role never get null, while
 * getPassword and toString give back what was stored.
 */
package com.huawei.readandwrite.model.user;

import android.text.TextUtils;

public class UserInfo {
    private int id;
    private String password;
    private String hwid = "";
    private String phoneNumber = "";
    private String nickname = "";
    private String image = "";
    private int state;
    /**
     * Unlike the String fields above, role and password have no initializer and start as null;
     * getRole still reads back as an empty string.
     */
    private String role;

    public UserInfo() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }


    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public void setHwid(String hwid) {
        this.hwid = hwid;
    }

    public String getHwid() {
        // TextUtils.isEmpty is true for both null and a zero-length string, so after setHwid(null)
        // this still returns "".
        return TextUtils.isEmpty(hwid) ? "" : hwid;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return TextUtils.isEmpty(phoneNumber) ? "" : phoneNumber;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return TextUtils.isEmpty(nickname) ? "" : nickname;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return TextUtils.isEmpty(image) ? "" : image;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getRole() {
        return TextUtils.isEmpty(role) ? "" : role;
    }

    @Override
    public String toString() {
        // Reads the raw fields, not the getters, so a null role or password prints as null here
        // rather than as an empty string.
        return "UserInfo{" +
                "id=" + id +
                ", password='" + password + '\'' +
                ", hwid='" + hwid + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", nickname='" + nickname + '\'' +
                ", image='" + image + '\'' +
                ", state=" + state +
                ", role='" + role + '\'' +
                '}';
    }
}
