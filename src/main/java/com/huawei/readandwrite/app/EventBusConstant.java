/*
 * Int codes for event messages: three consecutive codes from 110 to 112, and a separate loading
 * code of 1001.
 */
package com.huawei.readandwrite.app;

public class EventBusConstant {
    public static final int REFRESH_USERINFO = 110;//刷新用户信息
    public static final int REFRESH_PAPER = 111;//“重传报告”Fragment是否被Attatch
    public static final int CANCEL_TASK = 112;//取消答题

    public static final int TYPE_LOADING_SPLASH = 1001;

}
