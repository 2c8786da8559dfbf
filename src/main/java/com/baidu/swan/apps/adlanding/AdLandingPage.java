package com.baidu.swan.apps.adlanding;

import android.content.Context;

import com.baidu.swan.game.ad.player.AdEventTracker;

import org.json.JSONObject;

/**
 * An ad's landing page; what happens on it is reported to the ad's tracking URLs (monitors, by
 * event name).
 */
public class AdLandingPage {
    private final JSONObject monitors;
    private final AdEventTracker tracker;

    public AdLandingPage(Context context, JSONObject monitors) {
        this.monitors = monitors == null ? new JSONObject() : monitors;
        this.tracker = new AdEventTracker(context);
    }

    public void reportEvent(String event) {
        tracker.send(monitors.optJSONArray(event));
    }
}
