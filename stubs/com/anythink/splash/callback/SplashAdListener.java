// Stand-in for the AnyThink ad SDK: the app's splash ad callbacks.
package com.anythink.splash.callback;

import com.anythink.core.api.AdError;
import com.anythink.core.api.AdInfo;

public interface SplashAdListener {
    void onAdLoaded();

    void onNoAd(AdError adError);

    void onAdShow(AdInfo adInfo);

    void onAdClick(AdInfo adInfo);

    void onAdDismiss(AdInfo adInfo);
}
