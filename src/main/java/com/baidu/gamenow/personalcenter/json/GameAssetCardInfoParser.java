/*
 * Builds an asset card in two passes: the shared card parser fills the base card fields, then the
 * nested "module_data" object is parsed into the card's asset info.
 */
package com.baidu.gamenow.personalcenter.json;

import com.baidu.gamenow.gamedistribute.info.BaseCardInfoParser;

import org.json.JSONObject;

public class GameAssetCardInfoParser {
    public static GameAssetCardInfo fillFromJson(GameAssetCardInfo gameAssetCardInfo, JSONObject jSONObject) {
        // This runs before the null check, so it gets the arguments even when one of them is null.
        BaseCardInfoParser.fillFromJson(gameAssetCardInfo, jSONObject);
        if (jSONObject == null || gameAssetCardInfo == null) {
            gameAssetCardInfo = null;
        } else {
            // If "module_data" is absent or is not an object, the asset info is set to null.
            gameAssetCardInfo.setGameAssetInfo(GameAssetInfoParser.parseFromJson(jSONObject.optJSONObject("module_data")));
        }
        return gameAssetCardInfo;
    }

    public static GameAssetCardInfo parseFromJson(JSONObject jSONObject) {
        return jSONObject == null ? null : fillFromJson(new GameAssetCardInfo(), jSONObject);
    }
}
