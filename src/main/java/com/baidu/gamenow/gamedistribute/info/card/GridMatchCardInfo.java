package com.baidu.gamenow.gamedistribute.info.card;

import org.json.JSONObject;

/**
 * A grid of race games (GridMatchCardCreator): a title row and its "list" of games.
 */
public class GridMatchCardInfo extends GameListInfoParser {
    public static GridMatchCardInfo parseFromJson(JSONObject json) {
        return fill(new GridMatchCardInfo(), json);
    }
}
