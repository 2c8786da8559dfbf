/*
 * Turns a match JSON object into a CashSplitMatchInfo through one static parse method; the private
 * constructor keeps the class from being instantiated.
 */
package com.baidu.gamenow.gamedistribute.cashsplit;

import com.baidu.gamenow.gamedistribute.info.BaseCardInfoParser;
import com.baidu.gamenow.service.game.BaseGameInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads {"race_id", "game": {a game}, "avatar_list": [url, ...]}; null without a race id or game.
 */
public final class CashSplitMatchInfoParser {
    private CashSplitMatchInfoParser() {
    }

    public static CashSplitMatchInfo parse(JSONObject json) {
        JSONObject game = json.optJSONObject("game");
        String raceId = json.optString("race_id");
        // optString gives "" for a missing race_id, so a missing key and an empty id both return
        // null.
        if (game == null || raceId.isEmpty()) {
            return null;
        }
        CashSplitMatchInfo info = new CashSplitMatchInfo();
        info.setRaceId(raceId);
        info.setGameInfo(BaseCardInfoParser.fillGame(new BaseGameInfo(), game));
        JSONArray avatars = json.optJSONArray("avatar_list");
        // A missing avatar_list leaves the list empty; e.g. ["a", 5] adds "a" and "5", since
        // optString turns each entry into a string.
        for (int i = 0; avatars != null && i < avatars.length(); i++) {
            info.getAvatarUrls().add(avatars.optString(i));
        }
        return info;
    }
}
