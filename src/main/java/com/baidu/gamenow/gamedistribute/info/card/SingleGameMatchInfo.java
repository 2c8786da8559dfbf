/*
 * Builds a big race card from JSON: the nested game object is required, then BaseCardInfoParser
 * fills the card fields and GameMatchInfo parses the game with its race data.
 */
package com.baidu.gamenow.gamedistribute.info.card;

import com.baidu.gamenow.gamedistribute.info.BaseCardInfo;
import com.baidu.gamenow.gamedistribute.info.BaseCardInfoParser;

import org.json.JSONObject;

/**
 * A big race card (SingleGameMatchCard): the card's fields and its race "game".
 */
public class SingleGameMatchInfo extends BaseCardInfo {
    private GameMatchInfo gameMatchInfo;

    public GameMatchInfo getGameMatchInfo() {
        return gameMatchInfo;
    }

    /** Null without a game. */
    public static SingleGameMatchInfo parseFromJson(JSONObject json) {
        // Checked first, so a card lacking a game object costs no further parsing.
        JSONObject game = json.optJSONObject("game");
        if (game == null) {
            return null;
        }
        SingleGameMatchInfo info = BaseCardInfoParser.fillFromJson(new SingleGameMatchInfo(), json);
        info.gameMatchInfo = GameMatchInfo.parseFromJson(game);
        return info;
    }
}
