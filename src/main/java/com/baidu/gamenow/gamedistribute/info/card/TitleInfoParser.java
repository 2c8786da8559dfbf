package com.baidu.gamenow.gamedistribute.info.card;

import org.json.JSONObject;

/**
 * A search card (SearchCardCreator): a title row and its "list" of games.
 */
public class TitleInfoParser extends GameListInfoParser {
    public static TitleInfoParser parseFromJson(JSONObject json) {
        return fill(new TitleInfoParser(), json);
    }
}
