package com.baidu.swan.game.ad.common;

import android.net.Uri;
import android.webkit.WebView;

import com.baidu.swan.game.ad.action.AdActionType;
import com.baidu.swan.game.ad.listener.AdListeners;

import org.json.JSONObject;

/**
 * The bridge between an ad's HTML page and the ad's controller: the page asks for actions by
 * loading swanad://ACTION?token=..., and answers go back to the page's swanAdCallback(token, result).
 */
public class AdEventListener {
    static final String SCHEME = "swanad";

    private AdListeners.OnAdClickListener actionListener;
    private WebView page;

    public void setActionListener(AdListeners.OnAdClickListener listener) {
        actionListener = listener;
    }

    /**
     * The page that gets the answers.
     */
    public void attachPage(WebView page) {
        this.page = page;
    }

    /**
     * True when the URL was an ad action, which then went to the action listener.
     */
    public boolean onAdEvent(Uri uri) {
        if (uri == null || !SCHEME.equals(uri.getScheme())) {
            return false;
        }
        AdActionType type = AdActionType.fromName(uri.getHost());
        if (type != null && actionListener != null) {
            actionListener.handleAdAction(type, uri);
        }
        return true;
    }

    public void sendCallback(String token, String result) {
        if (page != null) {
            page.evaluateJavascript("window.swanAdCallback && swanAdCallback(" + JSONObject.quote(token) + ","
                    + JSONObject.quote(result) + ")", null);
        }
    }
}
