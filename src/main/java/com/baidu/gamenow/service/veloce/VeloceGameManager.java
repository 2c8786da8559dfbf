package com.baidu.gamenow.service.veloce;

import android.os.Bundle;

import com.baidu.gamenow.service.stats.UBCStatisticsManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The statistics of veloce games: what the user did with one (click, ...) and its launches.
 */
public final class VeloceGameManager {
    public static final VeloceGameManager INSTANCE = new VeloceGameManager();
    /** The veloce game events' id. */
    public static final String UBC_ID = "1279";

    private VeloceGameManager() {
    }

    /** An event of the game with this resource key; content is the event (UbcEventBuilder). */
    public void report(String ubcId, String resourceKey, String value, JSONObject content) {
        UBCStatisticsManager.INSTANCE.onEvent(ubcId, content);
    }

    /** The user's action on the game, with the extras' strings ("from", ...). */
    public void reportAction(String action, String resourceKey, Bundle extras) {
        try {
            JSONObject content = new JSONObject().put("type", action).put("id", resourceKey);
            if (extras != null) {
                for (String key : extras.keySet()) {
                    content.put(key, String.valueOf(extras.get(key)));
                }
            }
            UBCStatisticsManager.INSTANCE.onEvent(UBC_ID, content);
        } catch (JSONException e) {
        }
    }
}
