// Stand-in for the AnyThink ad SDK: a plain reward video. A load gives an ad on the main thread;
// a show plays it: start, then, when the viewer watches to the end, end and reward; then close.
// The stand-in's viewer stops before the end (no reward) unless watchToEnd is set (tests only).
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ErrorCode;

public class ATRewardVideoAd {
    /** Whether the viewer watches each video to its end. */
    public static volatile boolean watchToEnd;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private ATRewardVideoListener listener;
    private boolean ready;
    private boolean loading;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public boolean isAdReady() {
        return ready;
    }

    public void load() {
        if (loading || ready) {
            return;
        }
        loading = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                ready = true;
                if (listener != null) {
                    listener.onRewardedVideoAdLoaded();
                }
            }
        });
    }

    public void show(Activity activity) {
        final ATRewardVideoListener l = listener;
        if (l == null) {
            return;
        }
        if (!ready || activity == null) {
            l.onRewardedVideoAdPlayFailed(ErrorCode.getErrorCode("4001", "", "No ad ready."), new ATAdInfo(placementId));
            return;
        }
        ready = false;
        final ATAdInfo info = new ATAdInfo(placementId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                l.onRewardedVideoAdPlayStart(info);
                if (watchToEnd) {
                    l.onRewardedVideoAdPlayEnd(info);
                    l.onReward(info);
                }
                l.onRewardedVideoAdClosed(info);
            }
        });
    }
}
