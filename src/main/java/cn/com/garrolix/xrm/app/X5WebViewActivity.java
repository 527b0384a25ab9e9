/*
 * Hosts the app's main web UI in a WebView. The start URL is built from the intent: either the
 * local HTML5 bundle, with offline and push parameters, or a given address. onNewIntent reloads in
 * the same way. Every page start records whether the page lies inside the bundle folder, and the
 * window.XrmApp bridge answers only for such local pages. Links that carry
 * third_login_callback_data end the activity with that data as its result. A connectivity
 * receiver, registered in onCreate and removed in onDestroy, tells the page about network changes.
 */
package cn.com.garrolix.xrm.app;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.com.garrolix.corelib.app.BaseActivity;
import cn.com.garrolix.corelib.utils.AppUtils;
import cn.com.garrolix.xrm.R;
import cn.com.garrolix.xrm.util.StatusBarUtils;
import cn.com.garrolix.xrm.version.VersionManager;

import com.blankj.utilcode.util.LogUtils;

import java.io.File;
import java.io.IOException;

/**
 * 网页主界面：extra.url 为 "main" 时打开本地网页包 files/www/index.html，否则打开给定地址（或 Intent 的 data）。
 * app_offline=2 表示离线进入；extra.back.finish 返回键直接关闭页面；extra.back.and.close 显示返回与关闭按钮。
 * 第三方登录页跳转到带 third_login_callback_data 参数的地址时，把它作为结果返回给登录页。
 */
public class X5WebViewActivity extends BaseActivity {
    public static final String EXTRA_URL = "extra.url";
    public static final String EXTRA_BACK_FINISH = "extra.back.finish";
    public static final String EXTRA_BACK_AND_CLOSE = "extra.back.and.close";
    public static final String THIRD_LOGIN_CALLBACK_DATA = "third_login_callback_data";

    private WebView mWebView;
    private boolean mBackFinish;
    private NetworkChangedReceiver mNetworkChangedReceiver;
    /**
     * Written on the UI thread by page loads and read by bridge methods on the WebView's
     * JavaScript thread, hence volatile.
     */
    private volatile boolean mLocalPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#FFFFFF"), true);
        setContentView(R.layout.activity_x5webview);

        // When set, the back key closes the page instead of stepping back through the web history.
        mBackFinish = getIntent().getBooleanExtra(EXTRA_BACK_FINISH, false);
        boolean backAndClose = getIntent().getBooleanExtra(EXTRA_BACK_AND_CLOSE, false);
        // The header with its back and close buttons is shown only when the back-and-close extra
        // is true.
        findViewById(R.id.layout_header).setVisibility(backAndClose ? View.VISIBLE : View.GONE);
        findViewById(R.id.close_layout).setOnClickListener(v -> finish());
        findViewById(R.id.back_layout).setOnClickListener(v -> onBackPressed());

        mWebView = findViewById(R.id.x5WebView);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // File access lets the WebView open the bundle's index.html from app storage.
        settings.setAllowFileAccess(true);
        // Added before loadUrl; addJavascriptInterface takes effect from the next page load.
        mWebView.addJavascriptInterface(new XrmApp(), "XrmApp");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the URL, and only login callback
                // URLs are consumed this way.
                return handleUrl(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Recomputed at every page start, so the bridge checks follow the page that is
                // currently loading.
                mLocalPage = isLocalPage(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                ((TextView) findViewById(R.id.txt_header_title)).setText(view.getTitle());
            }
        });
        String url = pageUrl(getIntent());
        // Also set here because onPageStarted has not yet run for the first load.
        mLocalPage = isLocalPage(url);
        mWebView.loadUrl(url);

        // 网络变化通知网页 (getChangeNetWorkStatus)；软键盘弹出时调整页面高度
        mNetworkChangedReceiver = new NetworkChangedReceiver(this, mWebView);
        // The receiver holds the WebView and is unregistered in onDestroy.
        registerReceiver(mNetworkChangedReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        new AndroidBug5497Workaround(this, StatusBarUtils.getStateBarHeight(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new extras.
        setIntent(intent);
        String url = pageUrl(intent);
        mLocalPage = isLocalPage(url);
        mWebView.loadUrl(url);
    }

    /**
     * 页面地址：本地网页包或给定地址，离线标志与推送消息以参数带给网页。
     */
    private String pageUrl(Intent intent) {
        // The extra is read first, then the intent's data URI. An empty result or "main" selects
        // the local bundle.
        String url = intent.getStringExtra(EXTRA_URL);
        if (TextUtils.isEmpty(url) && intent.getData() != null) {
            url = intent.getData().toString();
        }
        if (TextUtils.isEmpty(url) || "main".equals(url)) {
            File index = new File(VersionManager.getInstance(this).getHtml5Dir(), "index.html");
            Uri.Builder builder = Uri.fromFile(index).buildUpon();
            int offline = intent.getIntExtra("app_offline", 0);
            if (offline != 0) {
                builder.appendQueryParameter("app_offline", String.valueOf(offline));
            }
            String message = intent.getStringExtra("JMessageExtra");
            if (!TextUtils.isEmpty(message)) {
                builder.appendQueryParameter("JMessageExtra", message);
            }
            return builder.build().toString();
        }
        // Any other address is returned unchanged, with no offline or push parameters.
        return url;
    }

    private boolean isLocalPage(String url) {
        // Only file: URIs can count as local; http pages and every other scheme give false.
        Uri uri = Uri.parse(url);
        if (!"file".equals(uri.getScheme()) || uri.getPath() == null) {
            return false;
        }
        try {
            // Canonical paths resolve ".." and symbolic links, so .../www/../x is not counted as
            // inside the bundle. The trailing separator keeps a sibling folder such as www2 out.
            String dir = new File(VersionManager.getInstance(this).getHtml5Dir(), "index.html").getParentFile().getCanonicalPath();
            return new File(uri.getPath()).getCanonicalPath().startsWith(dir + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 第三方登录回调：把 token 返回给打开本页面的登录页。
     */
    boolean handleUrl(String url) {
        // E.g. a link ending in ?third_login_callback_data=abc finishes the page with "abc" as its
        // result; links without that parameter load normally.
        String data = Uri.parse(url).getQueryParameter(THIRD_LOGIN_CALLBACK_DATA);
        if (TextUtils.isEmpty(data)) {
            return false;
        }
        LogUtils.d("third login callback received");
        // The opener reads the data from the result intent under the same key.
        setResult(RESULT_OK, new Intent().putExtra(THIRD_LOGIN_CALLBACK_DATA, data));
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        // With mBackFinish set, back closes the activity even when there is web history.
        if (!mBackFinish && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Null only if onCreate never reached the registration.
        if (mNetworkChangedReceiver != null) {
            unregisterReceiver(mNetworkChangedReceiver);
        }
        if (mWebView != null) {
            // destroy releases the WebView, which must not be used after this.
            mWebView.destroy();
        }
        super.onDestroy();
    }

    /**
     * 网页调用的原生接口（window.XrmApp）。
     */
    public class XrmApp {
        /** 网页切换离线模式：1 开启，0 关闭 */
        @JavascriptInterface
        public void setOffLineStatus(int status) {
            // Calls from pages outside the local bundle are ignored.
            if (!mLocalPage) {
                return;
            }
            AppUtils.setoffLineStatus(X5WebViewActivity.this, status);
        }

        @JavascriptInterface
        public String getUserInfo() {
            // Pages outside the bundle get null instead of the signed-in user's data.
            return mLocalPage ? XrmApplication.gUserInfoStr : null;
        }
    }
}
