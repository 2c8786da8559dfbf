// Stand-in for the AnyThink ad SDK: loads one splash ad (the stand-in always has one to give).
package com.anythink.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.AdSourceConfig;
import com.anythink.core.common.entity.AdCacheInfo;
import com.anythink.core.common.entity.TrackingInfo;
import com.anythink.splash.callback.SplashAdListener;
import com.anythink.splash.show.adapter.SplashAdContent;

final class SplashLoader {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    String placementId = "";
    String requestId = "";
    AdCacheInfo readyCache;
    private boolean cancelled;

    SplashLoader(Context context) {
        this.context = context;
    }

    /** The ad is ready at once; the listener hears of it on the main thread. */
    void load(Context context, String unitId, String adsourceId, AdSourceConfig config,
            final SplashAdListener listener, int fetchTimeout) {
        placementId = unitId;
        requestId = String.valueOf(System.nanoTime());
        TrackingInfo trackingInfo = new TrackingInfo();
        trackingInfo.setPlacementId(unitId);
        trackingInfo.setRequestId(requestId);
        trackingInfo.setUnitId(adsourceId);
        trackingInfo.setFormat("4");
        trackingInfo.setLoadTime(System.currentTimeMillis());
        SplashAdContent content = new SplashAdContent(context == null ? this.context : context);
        content.setTrackingInfo(trackingInfo);
        content.setFetchAdTimeout(fetchTimeout);
        readyCache = new AdCacheInfo(content);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled && listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    boolean hasReadyAd() {
        return readyCache != null && readyCache.getShowCount() <= 0;
    }

    void cancel() {
        cancelled = true;
        readyCache = null;
    }
}
