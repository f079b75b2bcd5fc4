/*
 * Holds a fixed plain-HTTP server base address that HttpManager uses as a fallback.
 */
package com.huawei.readandwrite.http;

public class Api {

    public static final String HTTP_ADDRESS = "http://203.0.113.1:18082/";

}
