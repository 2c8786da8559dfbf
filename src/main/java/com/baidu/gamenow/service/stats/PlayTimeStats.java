package com.baidu.gamenow.service.stats;

import android.os.SystemClock;

import com.baidu.gamenow.service.config2.AppPreferences;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Times how long a game is played: from startPlayTime to endPlayTime for the same game; the
 * length of the last session is kept as the last game time (AppPreferences).
 */
public final class PlayTimeStats {
    public static final PlayTimeStats instance = new PlayTimeStats();

    private final Map<String, Long> startTimes = new ConcurrentHashMap<>();

    private PlayTimeStats() {
    }

    public void startPlayTime(String type, String gameType, String gameKey) {
        startTimes.put(type + "_" + gameKey, SystemClock.elapsedRealtime());
    }

    /**
     * Returns the session's length in ms, or -1 when it was not started.
     */
    public long endPlayTime(String type, String gameKey) {
        Long start = startTimes.remove(type + "_" + gameKey);
        if (start == null) {
            return -1;
        }
        long playTime = SystemClock.elapsedRealtime() - start;
        AppPreferences.setLastGameTime(playTime);
        return playTime;
    }
}
