/*
 * Fills a SignDayInfo from JSON with an integer type and a "day_text" label; parseFromJson
 * allocates the object and fillFromJson populates it.
 */
package com.baidu.gamenow.personalcenter.json;

import org.json.JSONObject;

public class SignDayInfoParser {
    public static SignDayInfo fillFromJson(SignDayInfo signDayInfo, JSONObject jSONObject) {
        if (jSONObject == null || signDayInfo == null) {
            signDayInfo = null;
        } else {
            // The type code is passed through unchanged, and a missing key gives 0.
            signDayInfo.setType(jSONObject.optInt("type"));
            signDayInfo.setDayText(jSONObject.optString("day_text"));
        }
        return signDayInfo;
    }

    public static SignDayInfo parseFromJson(JSONObject jSONObject) {
        return jSONObject == null ? null : fillFromJson(new SignDayInfo(), jSONObject);
    }
}
