/*
 * Reads a title and an integer coin total from JSON into a GameTotalCoinCardItemInfo;
 * parseFromJson allocates the object and fillFromJson fills it.
 */
package com.baidu.gamenow.personalcenter.json;

import org.json.JSONObject;

public class GameTotalCoinCardItemInfoParser {
    public static GameTotalCoinCardItemInfo fillFromJson(GameTotalCoinCardItemInfo gameTotalCoinCardItemInfo, JSONObject jSONObject) {
        if (jSONObject == null || gameTotalCoinCardItemInfo == null) {
            gameTotalCoinCardItemInfo = null;
        } else {
            gameTotalCoinCardItemInfo.setTitle(jSONObject.optString("title"));
            // A missing "coin_total" gives 0, which looks the same as a real total of zero.
            gameTotalCoinCardItemInfo.setCoinTotal(jSONObject.optInt("coin_total"));
        }
        return gameTotalCoinCardItemInfo;
    }

    public static GameTotalCoinCardItemInfo parseFromJson(JSONObject jSONObject) {
        // A null input, as when the card has no "module_data", returns null.
        return jSONObject == null ? null : fillFromJson(new GameTotalCoinCardItemInfo(), jSONObject);
    }
}
