package com.baidu.swan.games.view.ad;

import com.baidu.pyramid.runtime.service.ServiceLocator;
import com.baidu.ubc.UBCManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends what the user does with game ads to the statistics service, event "swan_game_ad":
 * type (the ad kind), action, and a value (seconds played, load status or failure message).
 */
public final class AdActionLogger {
    static final String EVENT_ID = "swan_game_ad";

    private AdActionLogger() {
    }

    public static void log(String type, String action) {
        send(type, action, null);
    }

    public static void logAction(String type, String action, int seconds) {
        send(type, action, String.valueOf(seconds));
    }

    public static void logLoad(String type, String status) {
        send(type, "load", status);
    }

    public static void logLoadFail(String type, String status, String msg) {
        send(type, "load_" + status, msg);
    }

    private static void send(String type, String action, String value) {
        Map<String, String> event = new HashMap<>();
        event.put("type", type == null ? "" : type);
        event.put("action", action);
        if (value != null) {
            event.put("value", value);
        }
        UBCManager ubc = (UBCManager) ServiceLocator.getService(UBCManager.SERVICE_REFERENCE);
        if (ubc != null) {
            ubc.onEvent(EVENT_ID, event);
        }
    }
}
