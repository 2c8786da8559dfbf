/*
 * Reads only "race_type" from JSON into a RaceRankListInfo; RaceRankListInfo's companion then
 * fills the list fields separately.
 */
package com.baidu.gamenow.personalcenter.json;

import org.json.JSONObject;

public class RaceRankListInfoParser {
    public static RaceRankListInfo fillFromJson(RaceRankListInfo raceRankListInfo, JSONObject jSONObject) {
        if (jSONObject == null || raceRankListInfo == null) {
            raceRankListInfo = null;
        } else {
            // An absent key writes 0 over the field's initial -1, so a parsed object never keeps
            // -1 unless the JSON holds it.
            raceRankListInfo.setRaceType(jSONObject.optInt("race_type"));
        }
        return raceRankListInfo;
    }

    public static RaceRankListInfo parseFromJson(JSONObject jSONObject) {
        return jSONObject == null ? null : fillFromJson(new RaceRankListInfo(), jSONObject);
    }
}
