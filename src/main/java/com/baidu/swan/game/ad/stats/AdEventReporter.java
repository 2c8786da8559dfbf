/*
 * Static helpers that look up an ad's monitor URL list by event name and hand it to the tracker,
 * plus one that counts a show with the statistics service. A null ad makes the monitor-based calls
 * return without sending. The play-progress report goes through AdEventUtils, so its URLs carry
 * the played range in their query.
 */
package com.baidu.swan.game.ad.stats;

import com.baidu.pyramid.runtime.service.ServiceLocator;
import com.baidu.swan.game.ad.entity.AdElementInfo;
import com.baidu.swan.game.ad.player.AdEventTracker;
import com.baidu.ubc.UBCManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports of rewarded ads: the ad's tracking URLs by event (show, click, close, play_start,
 * play_progress with ?begin=&end= in seconds), and a show count to the statistics service.
 */
public final class AdEventReporter {
    static final String SHOW_EVENT_ID = "swan_game_ad_show";

    private AdEventReporter() {
    }

    /**
     * An event the monitors lack gives null from optJSONArray, which the tracker's send ignores.
     */
    private static void track(AdElementInfo info, String event, AdEventTracker tracker) {
        if (info != null) {
            tracker.send(info.getMonitors().optJSONArray(event));
        }
    }

    public static void reportShow(AdElementInfo info, AdEventTracker tracker) {
        track(info, "show", tracker);
    }

    public static void reportClick(AdElementInfo info, AdEventTracker tracker) {
        track(info, "click", tracker);
    }

    public static void reportClose(AdElementInfo info, AdEventTracker tracker) {
        track(info, "close", tracker);
    }

    public static void reportPlayStart(AdElementInfo info, AdEventTracker tracker) {
        track(info, "play_start", tracker);
    }

    public static void reportPlayProgress(int progress, int lastProgress, AdElementInfo info, AdEventTracker tracker) {
        if (info == null) {
            return;
        }
        // Only beginTime and endTime are set, so only begin_time and end_time are added to each
        // play_progress URL; lastProgress 5 and progress 10 give begin_time=5&end_time=10.
        AdReportParams params = new AdReportParams();
        params.beginTime = String.valueOf(lastProgress);
        params.endTime = String.valueOf(progress);
        AdEventUtils.reportPlayProgress(params, info, tracker);
    }

    public static void reportShowStatistics(String adId, String slotId, String sourceId, AdEventTracker tracker) {
        Map<String, String> event = new HashMap<>();
        event.put("ad_id", adId);
        event.put("slot_id", slotId);
        event.put("source_id", sourceId == null ? "" : sourceId);
        // When the statistics service is not registered the lookup gives null and the show is not
        // counted.
        UBCManager ubc = (UBCManager) ServiceLocator.getService(UBCManager.SERVICE_REFERENCE);
        if (ubc != null) {
            ubc.onEvent(SHOW_EVENT_ID, event);
        }
    }
}
