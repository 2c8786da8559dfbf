// Stand-in for the AnyThink ad SDK: what a shown splash ad reports.
package com.anythink.splash.show.adapter;

public interface SplashImpressionListener {
    void onShown();

    void onClicked();

    void onClosed();

    void onDeeplinkCallback(boolean success);
}
