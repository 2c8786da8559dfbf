package com.baidu.gamenow.gamedistribute.info.card;

import org.json.JSONObject;

/**
 * A game detail card (DetailCardCreator): a title row and its "list" of games.
 */
public class BottomEntryInfoParser extends GameListInfoParser {
    public static BottomEntryInfoParser parseFromJson(JSONObject json) {
        return fill(new BottomEntryInfoParser(), json);
    }
}
