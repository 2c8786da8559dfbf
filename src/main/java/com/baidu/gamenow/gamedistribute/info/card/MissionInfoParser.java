package com.baidu.gamenow.gamedistribute.info.card;

import org.json.JSONObject;

/**
 * A mission card (MissionCardCreator): a title row and its "list" of games.
 */
public class MissionInfoParser extends GameListInfoParser {
    public static MissionInfoParser parseFromJson(JSONObject json) {
        return fill(new MissionInfoParser(), json);
    }
}
