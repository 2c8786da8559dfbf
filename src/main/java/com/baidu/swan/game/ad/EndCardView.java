package com.baidu.swan.game.ad;

import android.content.Context;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.baidu.swan.game.ad.entity.AdElementInfo;

/**
 * The ad's end card: the page at its end card URL.
 */
public class EndCardView extends WebView {
    public EndCardView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }

    /**
     * container is the reward screen the card covers.
     */
    public void bindData(AdElementInfo info, RelativeLayout container) {
        loadUrl(info.getEndCardUrl());
    }
}
