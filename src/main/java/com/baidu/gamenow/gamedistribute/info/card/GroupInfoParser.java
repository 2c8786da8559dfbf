/*
 * Turns a challenger row's JSON into a card: BaseCardInfoParser fills the shared card fields and
 * RaceChallengerInfo reads the nested challenger object.
 */
package com.baidu.gamenow.gamedistribute.info.card;

import com.baidu.gamenow.gamedistribute.info.BaseCardInfo;
import com.baidu.gamenow.gamedistribute.info.BaseCardInfoParser;

import org.json.JSONObject;

/**
 * A race challenger's row (RaceChallengerSingleCard): the card's fields and its "challenger".
 */
public class GroupInfoParser extends BaseCardInfo {
    private RaceChallengerInfo raceChallengerInfo;

    public RaceChallengerInfo getRaceChallengerInfo() {
        return raceChallengerInfo;
    }

    /** Null without a challenger. */
    public static GroupInfoParser parseFromJson(JSONObject json) {
        // optJSONObject gives null both when the key is missing and when its value is not an
        // object, so either case drops the card before any field is filled.
        JSONObject challenger = json.optJSONObject("challenger");
        if (challenger == null) {
            return null;
        }
        GroupInfoParser info = BaseCardInfoParser.fillFromJson(new GroupInfoParser(), json);
        info.raceChallengerInfo = RaceChallengerInfo.parseFromJson(challenger);
        return info;
    }
}
