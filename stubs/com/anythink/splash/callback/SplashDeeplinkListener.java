// Stand-in for the AnyThink ad SDK: a splash listener that also hears whether a deeplink opened.
package com.anythink.splash.callback;

import com.anythink.core.api.AdInfo;

public interface SplashDeeplinkListener extends SplashAdListener {
    void onDeeplinkResult(AdInfo adInfo, boolean success);
}
