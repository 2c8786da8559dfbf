package com.baidu.swan.game.ad;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.swan.game.ad.common.AdEventListener;
import com.baidu.swan.game.ad.entity.AdElementInfo;

/**
 * An HTML part of an ad (its end frame or its banner); the page's ad actions go to the listener.
 */
public class HtmlEndFrameView extends WebView {
    static final String END_FRAME = "reward_end_frame_html";
    static final String BANNER = "reward_banner_html";

    public HtmlEndFrameView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }

    /**
     * name picks the ad's HTML: END_FRAME or BANNER.
     */
    public void loadHtml(String name, AdElementInfo info, final AdEventListener listener) {
        if (listener != null) {
            listener.attachPage(this);
        }
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return listener != null && listener.onAdEvent(Uri.parse(url));
            }
        });
        String html = END_FRAME.equals(name) ? info.getEndFrameHtml() : info.getBannerHtml();
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
