/*
 * A WebView with JavaScript and DOM storage turned on. Its WebViewClient and WebChromeClient pass
 * page start, page finish, main-frame load errors, progress and title on to one WebViewCallBack.
 * The callback sits in a field that setWebViewCallBack may set, replace or clear at any time. Each
 * forwarding method checks it for null first, so events that come before it is set are dropped.
 * The callback is asked about a url only when it does not ask to skip that check; with no
 * callback, the WebView loads every url itself.
 */
package com.baidu.gamenow.gamedistribute.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The app's WebView: scripts on, and the page's progress, title, loading and url changes told to
 * its WebViewCallBack.
 */
public class GameNowWebView extends WebView {

    /** What a page of a GameNowWebView tells its owner. */
    public interface WebViewCallBack {
        void onProgressChanged(int newProgress);

        void onReceiveTitle(String title);

        /** True: every url is loaded here without asking shouldOverrideUrlLoading. */
        boolean isAlwaysSkipOverrideUrl();

        void onPageFinished();

        void onPageStarted();

        /** True when the owner handled the url itself. */
        boolean shouldOverrideUrlLoading(WebView view, String url);

        void onPageLoadFail();
    }

    private WebViewCallBack callBack;

    public GameNowWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returns false, so the WebView loads the url, unless a callback exists, does not
                // ask to skip, and says it handled the url itself.
                return callBack != null && !callBack.isAlwaysSkipOverrideUrl()
                        && callBack.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (callBack != null) {
                    callBack.onPageStarted();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (callBack != null) {
                    callBack.onPageFinished();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Failures of sub-resources such as images or scripts are ignored. Only a failed
                // main page is reported as a load failure.
                if (callBack != null && request.isForMainFrame()) {
                    callBack.onPageLoadFail();
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (callBack != null) {
                    callBack.onProgressChanged(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (callBack != null) {
                    callBack.onReceiveTitle(title);
                }
            }
        });
    }

    public void setWebViewCallBack(WebViewCallBack callBack) {
        this.callBack = callBack;
    }
}
