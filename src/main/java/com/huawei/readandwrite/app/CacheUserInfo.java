/*
 * Singleton holding the logged-in user's state. The user type, the user objects and the
 * student-info visibility flag live only in memory, while role, id, Huawei open id, account and
 * password are saved through PreferencesUtils. Role and id are re-read from storage on every get;
 * the strings are read only while their cached copy is empty. resetUserType sets the type and
 * wipes the stored login data of the other login kind, and loginOut returns everything to the
 * logged-out state. The type drives isLogin, isStudentAccount and isTeacherAccount, which
 * TestUserInfoNewAdapter uses to decide masking.
 */
package com.huawei.readandwrite.app;

import android.text.TextUtils;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.Utils.PreferencesUtils;
import com.huawei.readandwrite.model.studest.StudentInfo;
import com.huawei.readandwrite.model.user.UserInfo;
import com.huawei.readandwrite.model.user.UserType;

/**
 * 用户信息
 */

public class CacheUserInfo {
    private static final String USER_ROLE_KEY = "userRole_new";
    private static final String USER_ID_KEY = "userId_new";
    private static final String USER_OPENID_KEY = "hw_open_id";
    private static final String USER_ACCOUNT_KEY = "userAccount_new";
    private static final String USER_PASSWORD_KEY = "password_new";

    private CacheUserInfo() {
    }

    private static class Single {
        private static CacheUserInfo cacheUserInfo = new CacheUserInfo();
        private static PreferencesUtils preferencesUtils = new PreferencesUtils();
    }

    public static CacheUserInfo getInstance() {
        return Single.cacheUserInfo;
    }

    private int userId = -1;
    private String hwOpenId = "";
    private String userAccount = "";
    private String password = "";
    /**
     * Starts as UNKNOW, so isLogin is false until resetUserType runs.
     */
    private UserType userType = UserType.UNKNOW;//用户类型
    private UserInfo userInfo;
    private StudentInfo studentUser;
    private boolean StudInfoIsVisible = false;
    private int userRole = -1; //用户角色

    /**
     * Non-student accounts get a new, empty StudentInfo on each call; a student account gets the
     * stored value, which is null until setStudentUser is called.
     */
    public StudentInfo getStudentUser() {
        if (getInstance().isStudentAccount()) {
            return studentUser;
        }
        return new StudentInfo();

    }

    public void setStudentUser(StudentInfo studentUser) {
        this.studentUser = studentUser;
    }

    public UserType getUserType() {
        return userType;
    }

    public UserInfo getUserInfo() {
        // A fresh UserInfo is returned but not stored, so changes to it are lost and the next call
        // builds another.
        if (userInfo == null) {
            LogUtil.i("tag-userInfo==null");
            return new UserInfo();
        }
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }


    public int getUserRole() {
        userRole = Single.preferencesUtils.getInt(USER_ROLE_KEY, -1);
        return userRole;
    }

    public void setUserRole(int userRole) {
        Single.preferencesUtils.saveInt(USER_ROLE_KEY, userRole);
        this.userRole = userRole;
    }

    public int getUserId() {
        // Read from storage on every call, with -1 when nothing was saved, and logged.
        userId = Single.preferencesUtils.getInt(USER_ID_KEY, -1);
        LogUtil.i("getUserId==" + userId);
        return userId;
    }

    public void setUserId(int userId) {
        Single.preferencesUtils.saveInt(USER_ID_KEY, userId);
        this.userId = userId;
    }

    public String getHwOpenId() {
        // Read from storage only while the cached value is empty; after clearHwUserInfo the stored
        // "" is read back.
        if (TextUtils.isEmpty(hwOpenId)) {
            hwOpenId = Single.preferencesUtils.getString(USER_OPENID_KEY, "");
        }
        return hwOpenId;
    }

    public void setHwOpenId(String hwOpenId) {
        Single.preferencesUtils.saveString(USER_OPENID_KEY, hwOpenId);
        this.hwOpenId = hwOpenId;
    }

    public String getUserAccount() {
        if (TextUtils.isEmpty(userAccount)) {
            userAccount = Single.preferencesUtils.getString(USER_ACCOUNT_KEY, "");
        }
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        Single.preferencesUtils.saveString(USER_ACCOUNT_KEY, userAccount);
        this.userAccount = userAccount;
    }

    public String getPassword() {
        if (TextUtils.isEmpty(password)) {
            password = Single.preferencesUtils.getString(USER_PASSWORD_KEY, "");
        }
        return password;
    }

    public void setPassword(String password) {
        Single.preferencesUtils.saveString(USER_PASSWORD_KEY, password);
        this.password = password;
    }

    /**
     * 是否是考生用户
     */
    public boolean isStudentAccount() {
        return userType.equals(UserType.STUDENT_USER);
    }

    /**
     * 是否是老师账户
     */
    public boolean isTeacherAccount() {
        // Teacher accounts are the NORMAL_USER type.
        return userType.equals(UserType.NORMAL_USER);
    }

    public void setStudInfoVisible(boolean isVisible) {
        StudInfoIsVisible = isVisible;
    }

    public boolean isStudInfoVisible() {
        return StudInfoIsVisible;
    }

    /**
     * 是否登陆
     *
     * @return 是否登陆 true 登陆 false 未登录
     */
    public boolean isLogin() {
        return !userType.equals(UserType.UNKNOW);
    }


    /**
     * 退出
     */
    public void loginOut() {
        // Goes through the setters, so role and id are stored as -1 and open id, account and
        // password as ""; the objects become null and the type becomes UNKNOW, making isLogin
        // false.
        setUserRole(-1);
        setUserId(-1);
        setUserInfo(null);
        setStudentUser(null);
        clearHwUserInfo();
        clearNormalUserInfo();
        userType = UserType.UNKNOW;
        setStudInfoVisible(false);
    }

    /**
     * 重置用户信息
     */
    public void resetUserType(UserType userType) {
        LogUtil.i("tag-userType:" + userType);
        this.userType = userType;
        // HUAWEI_USER clears the account and password; every other type, including UNKNOW, clears
        // the open id.
        if (userType == UserType.HUAWEI_USER) {
            clearNormalUserInfo();
        } else {
            clearHwUserInfo();
        }
    }

    /**
     * 清除华为用户缓存
     */
    private void clearHwUserInfo() {
        setHwOpenId("");//置空
    }

    /**
     * 清除普通用户账号密码
     */
    private void clearNormalUserInfo() {
        setPassword("");//置空
        setUserAccount("");//置空
    }
}
