/*
 * Caches splash ads and forwards load results to a SplashAdListener until release or clearListener
 * nulls it. It passes its fetch timeout to any SplashAdContent given to setTimeout and reports a
 * fetch-timeout error built from its own request fields.
 */
package com.anythink.splash;

import android.content.Context;

import com.anythink.core.api.AdError;
import com.anythink.core.api.BaseAd;
import com.anythink.core.api.ErrorCode;
import com.anythink.core.common.AdCache;
import com.anythink.core.common.track.AdErrorTracker;
import com.anythink.core.common.utils.TrackingInfoHelper;
import com.anythink.splash.callback.SplashAdListener;
import com.anythink.splash.show.adapter.SplashAdContent;

public final class SplashCache extends AdCache {
    /**
     * Both fields are set by SplashAd.createAdCache from the load request.
     */
    SplashAdListener listener;
    int fetchAdTimeout;

    protected SplashCache(Context context) {
        super(context);
    }

    @Override
    public final void notifyLoaded() {
        if (this.listener != null) {
            this.listener.onAdLoaded();
        }
    }

    @Override
    public final void notifyLoadFailed(AdError adError) {
        if (this.listener != null) {
            this.listener.onNoAd(adError);
        }
    }

    @Override
    public final void clearListener() {
        this.listener = null;
    }

    @Override
    protected final void handleFailure(BaseAd adCacheItem, AdError adError) {
        // After the base handling, a failed splash item loses its impression listener so it cannot
        // report show events later.
        super.handleFailure(adCacheItem, adError);
        if (adCacheItem instanceof SplashAdContent) {
            ((SplashAdContent) adCacheItem).cleanImpressionListener();
        }
    }

    @Override
    public final void setTimeout(BaseAd adCacheItem) {
        if (adCacheItem instanceof SplashAdContent) {
            ((SplashAdContent) adCacheItem).setFetchAdTimeout(this.fetchAdTimeout);
        }
    }

    @Override
    public final void release() {
        super.release();
        // The base release runs first, then the listener is dropped so no further load results are
        // forwarded.
        this.listener = null;
    }

    public final void onFetchTimeout() {
        // placeStrategy must be non-null here, because its unit group id is read to build the
        // tracking info.
        AdErrorTracker.trackError(TrackingInfoHelper.createTrackingInfo(this.requestId, this.placementId, this.adFormat, this.placeStrategy, "", this.placeStrategy.getUnitGroupId(), this.refreshFlag),
                ErrorCode.getErrorCode("2001", "", "Splash FetchAd Timeout."));
    }
}
