/*
 * Builds Retrofit service proxies that share one lazily created OkHttpClient, with Gson JSON
 * conversion and RxJava2 call adapters. getInstance hands out one process-wide instance.
 * initHttpService builds a new Retrofit on every call, either for the stored base URL or for a URL
 * passed in. getClient creates the client once, choosing the SSL context from a library flag and
 * setting fixed timeouts.
 */
package com.huawei.baselibrary.http;

import com.huawei.baselibrary.LibraryConfig;
import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.Utils.SSLContextUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseHttpManager {

    private static BaseHttpManager mBaseHttpManager;
    private OkHttpClient mOkHttpClient;
    private String baseUrl;
    private Retrofit retrofit;

    private static long CONNECT_TIME_OUT = 5L;
    private static long READ_TIME_OUT = 5L;
    private static long WRITET_TIME_OUT = 20L;


    private BaseHttpManager(String baseUrl) {
        this.baseUrl = baseUrl;

    }

    /**
     * Only the first caller's baseUrl is kept; later calls return the existing instance and ignore
     * their argument.
     */
    public static BaseHttpManager getInstance(String baseUrl) {
        if (mBaseHttpManager == null) {
            synchronized (BaseHttpManager.class) {
                if (mBaseHttpManager == null) {
                    mBaseHttpManager = new BaseHttpManager(baseUrl);
                }
            }
        }
        return mBaseHttpManager;
    }

    private Retrofit getRetrofit(String httpUrl) {
        LogUtil.i("getRetrofit");
        // Reassigning is harmless because getClient returns the already built client after the
        // first call, so every service proxy uses the same OkHttpClient.
        mOkHttpClient = getClient();
        return new Retrofit.Builder()
                .baseUrl(httpUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(mOkHttpClient)
                .build();
    }

    public <T> T initHttpService(Class<T> clazz) {

        // The retrofit field only keeps the most recently built instance; callers work with the
        // returned proxy.
        retrofit = getRetrofit(baseUrl);
        return retrofit.create(clazz);
    }

    public <T> T initHttpService(Class<T> clazz, String otherUrl) {

        retrofit = getRetrofit(otherUrl);
        return retrofit.create(clazz);
    }

    public OkHttpClient getClient() {
        if (mOkHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // The flag chooses between SSLContextUtil.getSSLContext and its default context; the
            // same hostname verifier is installed in both cases.
            if (LibraryConfig.isNeedCer) {
                builder.sslSocketFactory(SSLContextUtil.getSSLContext().getSocketFactory());
            } else {
                builder.sslSocketFactory(SSLContextUtil.getDefaultSLLContext().getSocketFactory());
            }
            builder.hostnameVerifier(SSLContextUtil.HOSTNAME_VERIFIER);
            // Connects and reads time out after 5 seconds, writes after 20 seconds.
            mOkHttpClient = builder
                    .connectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS)
                    .readTimeout(READ_TIME_OUT, TimeUnit.SECONDS)
                    .writeTimeout(WRITET_TIME_OUT, TimeUnit.SECONDS)
                    .build();
        }
        return mOkHttpClient;
    }
}
