/*
 * Callback contract for one ad's lifecycle; success-side events carry the ad's AdInfo, failures
 * carry an AdError, and expiry carries nothing.
 */
package com.anythink.ad.callback;

import com.anythink.core.api.AdError;
import com.anythink.core.api.AdInfo;

public interface AdEventListener {

    void onAdStart(AdInfo adInfo);

    void onLoadFailed(AdError adError);


    void onAdExpired();

    void onAdShown(AdInfo adInfo);

    void onAdClicked(AdInfo adInfo);
    void onAdImpressed(AdInfo adInfo);
    void onAdClosed(AdInfo adInfo);

    void onShowFailed(AdError adError, AdInfo adInfo);
}
