/*
 * Builds a total-coin card: the shared card parser fills the base fields, then "module_data" is
 * parsed into the single item holding the title and coin total.
 */
package com.baidu.gamenow.personalcenter.json;

import com.baidu.gamenow.gamedistribute.info.BaseCardInfoParser;

import org.json.JSONObject;

public class GameTotalCoinCardInfoParser {
    public static GameTotalCoinCardInfo fillFromJson(GameTotalCoinCardInfo gameTotalCoinCardInfo, JSONObject jSONObject) {
        // This runs before the null check, so null arguments reach it unchanged.
        BaseCardInfoParser.fillFromJson(gameTotalCoinCardInfo, jSONObject);
        if (jSONObject == null || gameTotalCoinCardInfo == null) {
            gameTotalCoinCardInfo = null;
        } else {
            // If "module_data" is absent or is not an object, the parsers pass null along and the
            // card's item info becomes null.
            gameTotalCoinCardInfo.setGameTotalCoinCardItemInfo(GameTotalCoinCardItemInfoParser.parseFromJson(jSONObject.optJSONObject("module_data")));
        }
        return gameTotalCoinCardInfo;
    }

    public static GameTotalCoinCardInfo parseFromJson(JSONObject jSONObject) {
        return jSONObject == null ? null : fillFromJson(new GameTotalCoinCardInfo(), jSONObject);
    }
}
