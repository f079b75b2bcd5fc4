package com.huawei.readandwrite.model.user;

/**
 * Kinds of user account. UNKNOW is declared first, so its ordinal is 0.
 */
public enum UserType {
    //未知
    UNKNOW,
    //华为用户
    HUAWEI_USER,
    //普通用户
    NORMAL_USER,
    //学生用户
    STUDENT_USER

}
