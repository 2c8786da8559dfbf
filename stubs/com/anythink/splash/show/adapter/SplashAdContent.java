// Stand-in for the AnyThink ad SDK: a plain splash ad. Shown as a coloured panel in the container;
// a tap on it is a click, and it closes itself after its display time.
package com.anythink.splash.show.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.BaseAd;

public class SplashAdContent extends BaseAd {
    /** How long the ad stays up. */
    public static final long DISPLAY_MILLIS = 5000L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private SplashImpressionListener impressionListener;
    private int fetchAdTimeout;
    private View adView;

    public SplashAdContent(Context context) {
        this.context = context;
    }

    public void setFetchAdTimeout(int fetchAdTimeout) {
        this.fetchAdTimeout = fetchAdTimeout;
    }

    public void refreshActivityContext(Activity activity) {
        this.context = activity;
    }

    public void cleanImpressionListener() {
        impressionListener = null;
    }

    public void internalShow(Activity activity, final ViewGroup container, SplashImpressionListener listener) {
        impressionListener = listener;
        adView = new View(activity);
        adView.setBackgroundColor(Color.DKGRAY);
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (impressionListener != null) {
                    impressionListener.onClicked();
                }
            }
        });
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (impressionListener != null) {
            impressionListener.onShown();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adView != null && adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                if (impressionListener != null) {
                    impressionListener.onClosed();
                }
            }
        }, DISPLAY_MILLIS);
    }

    public void destory() {
        handler.removeCallbacksAndMessages(null);
        adView = null;
    }
}
