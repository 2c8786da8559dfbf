/*
 * Manages splash ads for one placement on top of BaseAdManager. loadSplash packs its arguments
 * into a SplashRequest, and the overridden hooks unpack it to build a SplashCache, start a
 * SplashLoader and forward load results to the caller's SplashAdListener. showSplash takes a ready
 * ad, records and tracks the show in a TaskManager task, then displays it on the main thread
 * behind a SplashImpressionCallback. The loader field is the shared state: startLoad sets it, and
 * release and onFetchTimeout cancel and clear it along with the placement's cache.
 */
package com.anythink.splash;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.anythink.core.api.AdError;
import com.anythink.core.api.AdSourceConfig;
import com.anythink.core.api.ErrorCode;
import com.anythink.core.common.AdCache;
import com.anythink.core.common.BaseAdManager;
import com.anythink.core.common.CacheKeyManager;
import com.anythink.core.common.LoadRequest;
import com.anythink.core.common.ShowRecordManager;
import com.anythink.core.common.base.SdkManager;
import com.anythink.core.common.entity.AdCacheInfo;
import com.anythink.core.common.entity.TrackingInfo;
import com.anythink.core.common.track.AdErrorTracker;
import com.anythink.core.common.track.EventTracker;
import com.anythink.core.common.utils.AdTrackUtils;
import com.anythink.core.common.utils.TrackingInfoHelper;
import com.anythink.core.common.utils.task.TaskManager;
import com.anythink.splash.callback.SplashAdListener;
import com.anythink.splash.show.adapter.SplashAdContent;

public final class SplashAd extends BaseAdManager {
    /**
     * Null before the first load and after release or onFetchTimeout, which makes isReady false.
     */
    SplashLoader loader;

    public SplashAd(Context context, String placementId) {
        super(context, placementId);
    }

    public final void loadSplash(Context context, AdSourceConfig adSourceConfig, SplashAdListener listener, int splashAdTimeout) {
        SplashRequest splashRequest = new SplashRequest();
        splashRequest.context = context;
        splashRequest.listener = listener;
        splashRequest.sourceConfig = adSourceConfig;
        splashRequest.fetchTimeout = splashAdTimeout;
        // The load itself uses the manager's own context, while the request keeps the caller's
        // context for the loader and the cache.
        super.loadAd(this.context, "4", this.placementId, splashRequest);
    }

    public final void showSplash(Activity activity, ViewGroup container, SplashAdListener listener) {
        final AdCacheInfo cacheAd;
        // Lookup, cache removal and the show-count bump share one lock, so two concurrent calls
        // cannot take the same ad; with no ready SplashAdContent nothing happens and the listener
        // hears nothing.
        synchronized (this) {
            cacheAd = getReadyAd(activity, true);
            if (cacheAd != null && cacheAd.getBaseAd() instanceof SplashAdContent) {
                removeAdCache(cacheAd);
                refreshStatus();
                // Raising the count past zero stops getReadyAd from handing out the loader's
                // readyCache again: a count of 0 passes the <= 0 check once, then 1 fails it and
                // the lookup falls back to the base cache.
                cacheAd.setShowCount(cacheAd.getShowCount() + 1);
                TaskManager.getInstance().runTask(new Runnable() {
                    @Override
                    public final void run() {
                        final SplashAdContent content = (SplashAdContent) cacheAd.getBaseAd();
                        if (activity != null) {
                            content.refreshActivityContext(activity);
                        }
                        TrackingInfo trackingInfo = cacheAd.getBaseAd().getTrackingInfo();
                        long currentTimeMillis = System.currentTimeMillis();
                        if (trackingInfo != null) {
                            trackingInfo.showScenario = SplashAd.this.scenario;
                            // The show id is built from the load time, the unit id and the same
                            // timestamp later given to trackEventAt.
                            trackingInfo.setShowId(AdTrackUtils.createShowId(trackingInfo.getLoadTime(), trackingInfo.getUnitId(), currentTimeMillis));
                            TrackingInfoHelper.sendShowTracking(SplashAd.this.context, trackingInfo);
                        }
                        if (content.getmUnitgroupInfo() != null) {
                            ShowRecordManager.getInstance().record(SplashAd.this.context, cacheAd);
                        }
                        EventTracker.getInstance(SplashAd.this.context).trackEventAt(13, trackingInfo, currentTimeMillis);
                        // Display runs on the main thread, and the wrapper routes show, click and
                        // dismiss back to the caller's listener.
                        SdkManager.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public final void run() {
                                content.internalShow(activity, container, new SplashImpressionCallback(content, listener));
                            }
                        });
                    }
                });
            }
        }
    }

    @Override
    public final boolean isReady() {
        // Readiness comes only from the current loader, so it is false once release or
        // onFetchTimeout clears it.
        return this.loader != null && this.loader.hasReadyAd();
    }

    public final void release() {
        if (this.loader != null) {
            this.loader.cancel();
            this.loader = null;
        }
        String key = CacheKeyManager.getInstance().getCacheKey(this.placementId);
        // If the cache is a SplashCache, releasing it also nulls its listener, so late load
        // results stop reaching the caller.
        if (!TextUtils.isEmpty(key)) {
            AdCache waterfallCache = adCacheMap.get(key);
            if (waterfallCache != null) {
                waterfallCache.release();
            }
        }
    }

    public final void onFetchTimeout() {
        // An active loader's timeout is reported against its placement and request ids with the
        // timeout flag set, and then the loader is cancelled and dropped.
        if (loader != null) {
            TrackingInfo trackingInfo = new TrackingInfo();
            trackingInfo.setPlacementId(loader.placementId);
            trackingInfo.setRequestId(loader.requestId);
            trackingInfo.setFormat("4");
            trackingInfo.setSegmentId("0");
            trackingInfo.setTimeoutFlag(true);
            AdErrorTracker.trackError(trackingInfo, ErrorCode.getErrorCode("2001", "", "Splash FetchAd Timeout."));
            loader.cancel();
            this.loader = null;
        }

        String key = CacheKeyManager.getInstance().getCacheKey(this.placementId);
        if (!TextUtils.isEmpty(key)) {
            AdCache waterfallCache = adCacheMap.get(key);
            // Only a SplashCache is timed out and released here; any other cache type under the
            // key is left alone.
            if (waterfallCache instanceof SplashCache) {
                ((SplashCache) waterfallCache).onFetchTimeout();
                waterfallCache.release();
            }
        }
    }

    @Override
    protected final AdCacheInfo getReadyAd(Context context, boolean forShow) {
        AdCacheInfo cacheAd = null;
        // The loader's readyCache wins only while it is unshown (show count 0 or less); otherwise
        // the base manager's lookup decides.
        if (loader != null && loader.readyCache != null && loader.readyCache.getShowCount() <= 0) {
            cacheAd = loader.readyCache;
        }
        return cacheAd == null ? super.getReadyAd(context, forShow) : cacheAd;
    }

    @Override
    public final AdCache createAdCache(LoadRequest config) {
        SplashRequest splashRequest = (SplashRequest) config;
        SplashCache splashCache = new SplashCache(splashRequest.context);
        splashCache.fetchAdTimeout = splashRequest.fetchTimeout;
        splashCache.listener = splashRequest.listener;
        return splashCache;
    }

    @Override
    public final void onLoadSuccess(LoadRequest config) {
        SplashRequest splashRequest = (SplashRequest) config;
        if (splashRequest.listener != null) {
            splashRequest.listener.onAdLoaded();
        }
    }

    @Override
    public final void onLoadFail(LoadRequest config, AdError adError) {
        SplashRequest splashRequest = (SplashRequest) config;
        if (splashRequest.listener != null) {
            splashRequest.listener.onNoAd(adError);
        }
    }

    @Override
    public final boolean startLoad(String unitId, String adsourceId, LoadRequest request) {
        SplashRequest splashRequest = (SplashRequest) request;
        // Each call replaces the loader with a fresh SplashLoader, which the methods above then
        // use; the method always returns true.
        loader = new SplashLoader(this.context);
        loader.load(splashRequest.context, unitId, adsourceId, splashRequest.sourceConfig, splashRequest.listener, splashRequest.fetchTimeout);
        return true;
    }

}
