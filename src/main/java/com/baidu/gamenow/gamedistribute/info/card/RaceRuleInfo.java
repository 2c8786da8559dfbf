/*
 * Parses one race rule from JSON into a serializable holder: title, description and type are
 * copied as strings, and the rewards go into a final list filled once during parsing.
 */
package com.baidu.gamenow.gamedistribute.info.card;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One rule of a race: "title", "desc" (HTML), "type" ("reward": its "reward_list" of
 * {"rank", "reward"} is shown instead of desc).
 */
public class RaceRuleInfo implements Serializable {
    private String title;
    private String desc;
    private String type;
    /**
     * Final and created empty, so a rule without reward_list yields an empty list, never null.
     */
    private final List<Reward> rewardList = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getType() {
        return type;
    }

    public List<Reward> getRewardList() {
        return rewardList;
    }

    public static RaceRuleInfo parseFromJson(JSONObject json) {
        RaceRuleInfo info = new RaceRuleInfo();
        info.title = json.optString("title");
        info.desc = json.optString("desc");
        info.type = json.optString("type");
        JSONArray rewards = json.optJSONArray("reward_list");
        // The null check in the loop condition makes a missing or non-array reward_list run zero
        // times; the array's order is kept in the list.
        for (int i = 0; rewards != null && i < rewards.length(); i++) {
            Reward reward = new Reward();
            // Both values stay strings with no check, and a missing key gives an empty string.
            reward.rank = rewards.optJSONObject(i).optString("rank");
            reward.reward = rewards.optJSONObject(i).optString("reward");
            info.rewardList.add(reward);
        }
        return info;
    }

    /** A place (or range of places) and what it wins. */
    public static class Reward implements Serializable {
        private String rank;
        private String reward;

        public String getRank() {
            return rank;
        }

        public String getReward() {
            return reward;
        }
    }
}
