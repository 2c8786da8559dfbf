/*
 * Builds a coin card: base card fields come from the shared card parser first, then the nested
 * "module_data" object becomes the card's coin info through GameCoinInfoParser.
 */
package com.baidu.gamenow.personalcenter.json;

import com.baidu.gamenow.gamedistribute.info.BaseCardInfoParser;

import org.json.JSONObject;

public class GameCoinCardInfoParser {
    public static GameCoinCardInfo fillFromJson(GameCoinCardInfo gameCoinCardInfo, JSONObject jSONObject) {
        // This is called ahead of the null check, so it also receives null arguments.
        BaseCardInfoParser.fillFromJson(gameCoinCardInfo, jSONObject);
        if (jSONObject == null || gameCoinCardInfo == null) {
            gameCoinCardInfo = null;
        } else {
            // If "module_data" is missing or is not an object, the coin info is null.
            gameCoinCardInfo.setGameCoinInfo(GameCoinInfoParser.parseFromJson(jSONObject.optJSONObject("module_data")));
        }
        return gameCoinCardInfo;
    }

    public static GameCoinCardInfo parseFromJson(JSONObject jSONObject) {
        return jSONObject == null ? null : fillFromJson(new GameCoinCardInfo(), jSONObject);
    }
}
