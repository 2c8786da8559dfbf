package com.baidu.gamenow.gamedistribute.info.card;

import org.json.JSONObject;

/**
 * An H5 race card (H5GameRaceListCardCreator): a title row, its games, its "race_id" and the
 * player's "my_rank" in it (0: none yet).
 */
public class CommonRuleInfoParser extends GameListInfoParser {
    private int raceId;
    private int myRank;

    public int getRaceId() {
        return raceId;
    }

    public int getMyRank() {
        return myRank;
    }

    public void setMyRank(int myRank) {
        this.myRank = myRank;
    }

    public static CommonRuleInfoParser parseFromJson(JSONObject json) {
        CommonRuleInfoParser info = fill(new CommonRuleInfoParser(), json);
        info.raceId = json.optInt("race_id");
        info.myRank = json.optInt("my_rank");
        return info;
    }
}
