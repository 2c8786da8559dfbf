package com.baidu.gamenow.gamedistribute.info.card;

import org.json.JSONObject;

/**
 * A race card (no card shows it yet): a title row and its "list" of games.
 */
public class RaceInfoParser extends GameListInfoParser {
    public static RaceInfoParser parseFromJson(JSONObject json) {
        return fill(new RaceInfoParser(), json);
    }
}
