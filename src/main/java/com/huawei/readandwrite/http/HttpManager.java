/*
 * Builds one BaseHttpManager whose base address comes from the readandwrite.server system property
 * or an HTTPS default. It then obtains two HttpServer services from that manager. The second
 * service is given an explicit address, which is the same property or Api.HTTP_ADDRESS.
 */
package com.huawei.readandwrite.http;

import com.huawei.baselibrary.http.BaseHttpManager;

public class HttpManager {
    public static final BaseHttpManager BASE_HTTP_MANAGER = BaseHttpManager.getInstance(System.getProperty("readandwrite.server", "https://203.0.113.1:18843/"));
    public static final HttpServer mHttpServer = BASE_HTTP_MANAGER.initHttpService(HttpServer.class);

    public static final HttpServer mHttpServer2 = BASE_HTTP_MANAGER.initHttpService(HttpServer.class, System.getProperty("readandwrite.server", Api.HTTP_ADDRESS));


}
