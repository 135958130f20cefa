/*
 * Loads a web page in an embedded WebView with JavaScript turned on, taking the address from the
 * "url" extra of the launching intent. dealLogicBeforeInitView must set mUrl, and initView must
 * bind mWebView, before dealLogicAfterInitView loads the page.
 */
package com.sytavik.downloader.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.sytavik.downloader.R;
import com.sytavik.downloader.base.BaseActivity;

public class HtmlActivity extends BaseActivity {

    private Button mButton;
    private WebView mWebView;
    private String mUrl;
    private String mTitle;

    @Override
    public void dealLogicAfterInitView() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("tag", "url=============" + url);
                // Returning false lets the WebView load every link itself instead of handing it to
                // another app.
                return false;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                Log.e("tag", "url=======onPageFinished======" + url);
            }
        });
        mWebView.loadUrl(mUrl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing true clears the cached disk files as well as the in-memory cache.
        mWebView.clearCache(true);
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_html);
    }

    @Override
    public void dealLogicBeforeInitView() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        mUrl = bundle.getString("url");
        mTitle = bundle.getString("title");
    }

    @Override
    public void initView() {
        mButton = (Button) findViewById(R.id.download_btn);
        mWebView = (WebView) findViewById(R.id.webview_content);
        mWebView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's page history; only when no history is left does
        // the key fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
