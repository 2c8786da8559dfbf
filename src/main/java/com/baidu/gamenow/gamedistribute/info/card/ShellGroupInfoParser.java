package com.baidu.gamenow.gamedistribute.info.card;

import org.json.JSONObject;

/**
 * A video card (VideoCard); not built from a cached answer: a title row and its "list" of games.
 */
public class ShellGroupInfoParser extends GameListInfoParser {
    public static ShellGroupInfoParser parseFromJson(JSONObject json) {
        return fill(new ShellGroupInfoParser(), json);
    }
}
