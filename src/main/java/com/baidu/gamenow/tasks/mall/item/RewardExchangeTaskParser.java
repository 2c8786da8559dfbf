/*
 * Card listing the awards that coins can be exchanged for, together with its parser.
 */
package com.baidu.gamenow.tasks.mall.item;

import com.baidu.gamenow.gamedistribute.info.BaseCardInfo;
import com.baidu.gamenow.gamedistribute.info.BaseCardInfoParser;
import com.baidu.gamenow.tasks.mall.RewardInfo;
import com.baidu.gamenow.tasks.mall.RewardInfoParser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A card of awards to exchange coins for, and its reader: module_data {"reward_list": [...]};
 * null without an award.
 */
public final class RewardExchangeTaskParser extends BaseCardInfo {
    private final ArrayList<RewardInfo> rewards = new ArrayList<>();

    public ArrayList<RewardInfo> getRewards() {
        return rewards;
    }

    public static RewardExchangeTaskParser parseFromJson(JSONObject json) {
        JSONObject data = json.optJSONObject("module_data");
        JSONArray array = data == null ? null : data.optJSONArray("reward_list");
        RewardExchangeTaskParser info = new RewardExchangeTaskParser();
        // Checking array != null inside the loop condition lets a missing list fall through to the
        // empty check below.
        for (int i = 0; array != null && i < array.length(); i++) {
            RewardInfo reward = RewardInfoParser.parseFromJson(array.optJSONObject(i));
            if (reward != null) {
                info.rewards.add(reward);
            }
        }
        // Entries that RewardInfoParser rejects are not counted, so a list with only bad entries
        // also gives null.
        if (info.rewards.isEmpty()) {
            return null;
        }
        // Base fields are filled only after at least one award is found, so a rejected card skips
        // this step.
        BaseCardInfoParser.fillFromJson(info, json);
        return info;
    }
}
