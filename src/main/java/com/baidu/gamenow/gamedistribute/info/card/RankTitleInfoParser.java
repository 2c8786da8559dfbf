package com.baidu.gamenow.gamedistribute.info.card;

import org.json.JSONObject;

/**
 * A rank title card (no card shows it yet): a title row and its "list" of games.
 */
public class RankTitleInfoParser extends GameListInfoParser {
    public static RankTitleInfoParser parseFromJson(JSONObject json) {
        return fill(new RankTitleInfoParser(), json);
    }
}
