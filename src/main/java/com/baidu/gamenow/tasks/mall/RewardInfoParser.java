/*
 * Copies one reward entry's id, icon, name, coin amount and jump action from JSON into a
 * RewardInfo. parseFromJson returns null only for null JSON.
 */
package com.baidu.gamenow.tasks.mall;

import com.baidu.gamenow.service.action.ActionInfoParser;

import org.json.JSONObject;

public class RewardInfoParser {

    public static RewardInfo fillFromJson(RewardInfo info,
                                          JSONObject jsonObject) {
        if (jsonObject != null && info != null) {
            // optString gives an empty string for absent keys, and optInt gives 0 for the coin
            // amount.
            info.setRewardId(jsonObject.optString("reward_id"));
            info.setRewardIcon(jsonObject.optString("reward_icon"));
            info.setRewardName(jsonObject.optString("reward_name"));
            info.setRewardCoin(jsonObject.optInt("reward_coin"));
            info.setRewardJump(ActionInfoParser.parseFromJson(jsonObject.optJSONObject("reward_jump")));
            return info;
        }
        return null;
    }

    public static RewardInfo parseFromJson(JSONObject jsonObject) {
        return jsonObject == null ? null : fillFromJson(new RewardInfo(), jsonObject);
    }

}
