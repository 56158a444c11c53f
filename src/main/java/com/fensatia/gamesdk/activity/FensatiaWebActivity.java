/*
 * Shows a payment page in a WebView and routes each navigation: app-scheme links are handed to
 * other apps through ACTION_VIEW, and other URLs are loaded again in place with a Referer header.
 * onCreate reads the start URL from the pay_url extra and computes the two install flags first,
 * then initWebView loads the URL and installs the client that reads those flags.
 */
package com.fensatia.gamesdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fensatia.gamesdk.utils.BzUtils;
import com.fensatia.gamesdk.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class FensatiaWebActivity extends Activity {
    private WebView mWebView;
    private String mPath;
    private boolean isWeixin, isAliPay;

    /**
     * Intent extra key for the first URL to load; onCreate reads it into mPath.
     */
    private final String PAY_URL = "pay_url";

    private void initWebView() {
        mWebView = findViewById(BzUtils.addRInfo("id", "fensatia_wb_pay"));
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.loadUrl(mPath);
        Log.e("fensatia", mPath);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("fensatiaPay", "url: " + url);
                // weixin: links open only when isWeixin is true; otherwise a toast asks the user
                // to install the app. The activity closes in both cases.
                if (url.startsWith("weixin:")) {
                    if (isWeixin) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        finish();
                    } else {
                        ToastUtil.showShort(FensatiaWebActivity.this, "请安装微信后再尝试支付");
                        finish();
                    }
                } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        if (isAliPay)
                            finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showShort(FensatiaWebActivity.this, "请安装支付宝后再尝试支付");
                        finish();
                    }
                } else if (url.startsWith("upwrp://")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        finish();
                    } catch (Exception e) {
                        return false;
                    }
                } else {
                    // Any other URL is loaded again by hand so that the Referer header is sent
                    // with it.
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer", "http://gamevendor.example");
                    view.loadUrl(url, extraHeaders);
                }
                // true tells the WebView not to load the original URL itself.
                return true;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(BzUtils.addRInfo("layout", "fensatia_webview_pay"));
        mPath = getIntent().getStringExtra(PAY_URL);
        Log.d("fensatia", "url: " + mPath);
        isWeixin = BzUtils.isWxInstall(this);
        isAliPay = BzUtils.checkAliPayInstalled(this);
        initWebView();
    }
}
