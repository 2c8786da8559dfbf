package com.baidu.gamenow.gamedistribute.h5;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.gamenow.gamedistribute.h5.gamedata.GameDataCache;
import com.baidu.gamenow.gamedistribute.jsbridge.JsBridge;
import com.baidu.gamenow.service.game.BaseGameInfo;

/**
 * Plays an H5 game: a web page of the game's scheme (its url), from the extra "gameInfo"
 * (GameUtils.openGame starts it for result 11). Without a game it closes.
 */
public class H5GameWebViewActivity extends Activity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object gameInfo = getIntent().getSerializableExtra("gameInfo");
        if (!(gameInfo instanceof BaseGameInfo)) {
            finish();
            return;
        }
        setTitle(((BaseGameInfo) gameInfo).getAppName());
        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new JsBridge(webView, new GameDataCache()), JsBridge.NAME);
        setContentView(webView);
        webView.loadUrl(((BaseGameInfo) gameInfo).getScheme());
    }

    /** Back goes back in the game's pages first. */
    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
