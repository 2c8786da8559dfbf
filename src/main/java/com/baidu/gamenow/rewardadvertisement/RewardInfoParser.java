/*
 * Copies the "id", "multiple" and "remain_time" JSON fields onto a RewardInfo; fromJson fills a
 * new instance through fillFromJson, and either returns null on null input.
 */
package com.baidu.gamenow.rewardadvertisement;

import org.json.JSONObject;

public class RewardInfoParser {
    public static RewardInfo fillFromJson(RewardInfo info, JSONObject jsonObject) {
        RewardInfo cloudPlayResult = info;
        JSONObject jSONObject = jsonObject;
        if (!(jSONObject == null || cloudPlayResult == null)) {
            // The opt getters do not throw on missing keys; they fall back to empty or zero
            // values.
            cloudPlayResult.setId(jSONObject.optString("id"));
            cloudPlayResult.setMultiple(jSONObject.optInt("multiple"));
            cloudPlayResult.setRemainTime(jSONObject.optLong("remain_time"));
            return cloudPlayResult;
        }
        return null;
    }

    public static RewardInfo fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        return fillFromJson(new RewardInfo(), json);
    }
}
