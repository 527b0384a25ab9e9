/*
 * Shows a plain web page, such as the privacy terms, with JavaScript enabled. The address comes
 * from the privacy_url extra.
 */
package cn.com.garrolix.xrm.app;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.garrolix.corelib.app.BaseActivity;
import cn.com.garrolix.xrm.R;

/**
 * 打开隐私协议等普通网页：地址由 extra privacy_url 给出。
 */
public class NormalWebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_webview);
        WebView webView = findViewById(R.id.normal_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A bare WebViewClient keeps followed links inside this WebView instead of handing them to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("privacy_url"));
    }
}
