/*
 * Holds one static library-wide Boolean switch, set to false here.
 */
package com.huawei.baselibrary;

public class LibraryConfig {

    /** 是否需要检验安全证书 */
    public static final Boolean isNeedCer = false;
}
