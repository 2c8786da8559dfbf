/*
 * Bridges a splash ad's impression events to the app's SplashAdListener. Show and click are
 * tracked and logged before the listener is told. Close logs the event, notifies dismissal, then
 * detaches and destroys the ad. After close the listener is null, so later show or click events
 * are still tracked but not forwarded.
 */
package com.anythink.splash;

import com.anythink.core.api.AdInfo;
import com.anythink.core.common.base.Constants;
import com.anythink.core.common.base.SdkManager;
import com.anythink.core.common.entity.TrackingInfo;
import com.anythink.core.common.track.EventTracker;
import com.anythink.core.common.utils.AdTrackUtils;
import com.anythink.splash.callback.SplashAdListener;
import com.anythink.splash.callback.SplashDeeplinkListener;
import com.anythink.splash.show.adapter.SplashAdContent;
import com.anythink.splash.show.adapter.SplashImpressionListener;

public final class SplashImpressionCallback implements SplashImpressionListener {
    /**
     * Holds the wrapped ad and the caller's listener; close clears the listener but keeps the ad
     * reference.
     */
    SplashAdContent ad;
    SplashAdListener listener;

    public SplashImpressionCallback(SplashAdContent splashAdContent, SplashAdListener listener) {
        this.ad = splashAdContent;
        this.listener = listener;
    }

    @Override
    public final void onShown() {
        if (ad != null) {
            TrackingInfo trackingInfo = ad.getTrackingInfo();
            EventTracker.getInstance(SdkManager.getInstance().getContext()).trackEvent(4, trackingInfo);
            AdTrackUtils.logEvent(trackingInfo, Constants.TrackEvent.SHOW, Constants.TrackEvent.SUCCESS, "");
        }
        if (listener != null) {
            listener.onAdShow(AdInfo.fromAd(ad));
        }
    }

    @Override
    public final void onClicked() {
        if (ad != null) {
            TrackingInfo trackingInfo = ad.getTrackingInfo();
            EventTracker.getInstance(SdkManager.getInstance().getContext()).trackEvent(6, trackingInfo);
            AdTrackUtils.logEvent(trackingInfo, Constants.TrackEvent.CLICK, Constants.TrackEvent.SUCCESS, "");
        }
        if (listener != null) {
            listener.onAdClick(AdInfo.fromAd(ad));
        }
    }

    @Override
    public final void onClosed() {
        if (!(ad == null || ad.getTrackingInfo() == null)) {
            AdTrackUtils.logEvent(ad.getTrackingInfo(), Constants.TrackEvent.CLOSE, Constants.TrackEvent.SUCCESS, "");
        }
        if (listener != null) {
            // Dismissal is reported before destory runs, so AdInfo is built from the ad first.
            listener.onAdDismiss(AdInfo.fromAd(ad));
        }
        if (ad != null) {
            ad.cleanImpressionListener();
        }
        if (ad != null) {
            ad.destory();
        }
        // Dropping the listener stops any later show, click or deeplink events from reaching the
        // app.
        this.listener = null;
    }

    @Override
    public final void onDeeplinkCallback(boolean success) {
        // Deeplink results reach only listeners that also implement SplashDeeplinkListener; other
        // listeners get nothing.
        if (listener != null && (listener instanceof SplashDeeplinkListener)) {
            ((SplashDeeplinkListener) listener).onDeeplinkResult(AdInfo.fromAd(ad), success);
        }
    }
}
