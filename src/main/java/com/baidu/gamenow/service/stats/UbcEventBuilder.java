package com.baidu.gamenow.service.stats;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a stats event of the app's form (type, page, value, ext), as UBCStatisticsManager sends.
 */
public final class UbcEventBuilder {
    private UbcEventBuilder() {
    }

    public static JSONObject build(String type, String page, JSONObject ext, String value) throws JSONException {
        return UBCStatisticsManager.INSTANCE.generateUbcExt(type, value, page, ext);
    }
}
