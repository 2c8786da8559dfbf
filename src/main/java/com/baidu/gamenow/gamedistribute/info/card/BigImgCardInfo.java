package com.baidu.gamenow.gamedistribute.info.card;

import com.baidu.gamenow.gamedistribute.info.BaseCardInfo;
import com.baidu.gamenow.gamedistribute.info.BaseCardInfoParser;
import com.baidu.gamenow.service.game.BaseGameInfo;

import org.json.JSONObject;

/**
 * A big picture of one game: the base fields and its "game" (whose img_url is the picture).
 */
public class BigImgCardInfo extends BaseCardInfo {
    private BaseGameInfo gameInfo;

    public BaseGameInfo getGameInfo() {
        return gameInfo;
    }

    /** Null without a game. */
    public static BigImgCardInfo parseFromJson(JSONObject json) {
        BigImgCardInfo info = BaseCardInfoParser.fillFromJson(new BigImgCardInfo(), json);
        info.gameInfo = BaseCardInfoParser.fillGame(new BaseGameInfo(), json.optJSONObject("game"));
        return info.gameInfo == null ? null : info;
    }
}
