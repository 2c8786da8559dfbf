/*
 * Fills a GameCoinInfo from one JSON object with its type, status, title, time and number;
 * parseFromJson allocates the object and fillFromJson populates it.
 */
package com.baidu.gamenow.personalcenter.json;

import org.json.JSONObject;

public class GameCoinInfoParser {
    public static GameCoinInfo fillFromJson(GameCoinInfo gameCoinInfo, JSONObject jSONObject) {
        if (jSONObject == null || gameCoinInfo == null) {
            gameCoinInfo = null;
        } else {
            // The "type" and "status" codes are copied unchanged, and absent keys become 0.
            gameCoinInfo.setType(jSONObject.optInt("type"));
            gameCoinInfo.setStatus(jSONObject.optInt("status"));
            gameCoinInfo.setTitle(jSONObject.optString("title"));
            // "time" is read as a string and is passed through unparsed, unlike the long
            // timestamps in other parsers here.
            gameCoinInfo.setTime(jSONObject.optString("time"));
            gameCoinInfo.setNumber(jSONObject.optInt("number"));
        }
        return gameCoinInfo;
    }

    public static GameCoinInfo parseFromJson(JSONObject jSONObject) {
        return jSONObject == null ? null : fillFromJson(new GameCoinInfo(), jSONObject);
    }
}
