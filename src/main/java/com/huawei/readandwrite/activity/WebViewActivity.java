/*
 * Shows one of two fixed HTML pages in a WebView that has JavaScript, geolocation, file and
 * content access turned off. Callers launch it through startAty, which puts an int "type" extra on
 * the intent, and init reads that extra to choose which page to load. The back icon finishes the
 * activity. isFastClick keeps the time of the last accepted click in lastClickTime to reject taps
 * that come too close together.
 */
package com.huawei.readandwrite.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.OnClick;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.Utils.statusbar.StatusBarHelper;
import com.huawei.baselibrary.base.BaseActivity;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.utils.StatusBarUtils;

public class WebViewActivity extends BaseActivity {

    private WebView mWVmhtml;


    /**
     * The two pages init can load; the "type" intent extra decides which one.
     */
    String agreementUrl = "http://docs.example:18082/pioneer/M00/00/6E/Ch8D6l4T4POAUu0vAAAQ2PeUMmc46.html";
    String privacyUrl = "http://docs.example:18082/pioneer/M00/00/6E/Ch8D6l4T4POAG6ZJAAAPr9rUGKQ10.html";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_web_view;
    }

    /**
     * ButterKnife routes only iv_back clicks here, so the switch handles that single id.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                closeActivity();
                break;
        }
    }


    private void closeActivity() {
        finish();
    }
    @Override
    protected void init() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color_07a7ba);
        StatusBarHelper.statusBarDarkMode(this);
        mWVmhtml = findViewById(R.id.WV_Id);

        // These four settings stop loaded pages from reading local files or content providers,
        // including file URLs reaching other origins.
        mWVmhtml.getSettings().setAllowFileAccess(false);
        mWVmhtml.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mWVmhtml.getSettings().setAllowFileAccessFromFileURLs(false);
        mWVmhtml.getSettings().setAllowContentAccess(false);

        // A cached copy is used whenever one exists, even if it is stale, and the network is used
        // only when nothing is cached.
        mWVmhtml.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWVmhtml.getSettings().setDefaultTextEncodingName("utf-8");
        mWVmhtml.getSettings().setDisplayZoomControls(false);//是否显示缩放按钮
        mWVmhtml.getSettings().setJavaScriptEnabled(false);//是否运行JavaScript脚本
        mWVmhtml.getSettings().setGeolocationEnabled(false);//是否开启地理位置
        mWVmhtml.getSettings().setUseWideViewPort(true);//是否启用webView对wide viewport的支持
        mWVmhtml.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//WebView中的布局算法
        mWVmhtml.getSettings().setLoadWithOverviewMode(false);
        // Both clients are attached before loadUrl below, so the first page load already reports
        // to them.
        mWVmhtml.setWebViewClient(new MyWebViewClient());
        mWVmhtml.setWebChromeClient(new MyWebChromeClient());

        // Any non-zero type shows agreementUrl; zero, or a missing extra, shows privacyUrl.
        int type = getIntent().getIntExtra("type", 0);
        LogUtil.e("type:" + type);
        if (type != 0) {
            mWVmhtml.loadUrl(agreementUrl);
        } else {
            mWVmhtml.loadUrl(privacyUrl);
        }


    }

    /**
     * Returns true when the last accepted click was at most 1000 ms ago, and then leaves
     * lastClickTime unchanged. Example: a click at 5000 ms is accepted and stored, a click at 5800
     * ms returns true, and a click at 6100 ms returns false (1100 > 1000) and becomes the new
     * stored time.
     */
    @Override
    public boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) > 1000) {
            lastClickTime = curClickTime;
        } else {
            flag = true;
        }
        return flag;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Both overrides only delegate to the default WebChromeClient behaviour.
     */
    private static class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

        }

    }

    /**
     * Type 0 opens privacyUrl; any other value opens agreementUrl.
     */
    public static void startAty(Context context, int type) {
        Intent mIntent = new Intent(context, WebViewActivity.class);
        mIntent.putExtra("type", type);
        mIntent.getIntExtra("type", type);
        context.startActivity(mIntent);
    }

    class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        /**
         * Only logs the primary SSL error code; the superclass method is not called here.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            LogUtil.e("error" + error.getPrimaryError());
        }

    }


    /**
     * Time in milliseconds of the last click isFastClick accepted; it starts at 0, so the first
     * click passes.
     */
    private long lastClickTime;


}
