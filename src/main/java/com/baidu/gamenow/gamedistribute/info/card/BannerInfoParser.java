package com.baidu.gamenow.gamedistribute.info.card;

import org.json.JSONObject;

/**
 * A banner card (no card shows it yet): a title row and its "list" of games.
 */
public class BannerInfoParser extends GameListInfoParser {
    public static BannerInfoParser parseFromJson(JSONObject json) {
        return fill(new BannerInfoParser(), json);
    }
}
