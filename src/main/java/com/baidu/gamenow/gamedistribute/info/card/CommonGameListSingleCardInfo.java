package com.baidu.gamenow.gamedistribute.info.card;

import com.baidu.gamenow.gamedistribute.info.BaseCardInfo;
import com.baidu.gamenow.service.game.BaseGameInfo;
import com.baidu.gamenow.gamedistribute.info.BaseCardInfoParser;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One row of a game list: the row's card fields, its "game" and the "page" it is reported under.
 */
public class CommonGameListSingleCardInfo implements Serializable {
    private BaseCardInfo cardInfo;
    private BaseGameInfo gameInfo;
    private String page = "";

    public BaseCardInfo getCardInfo() {
        return cardInfo;
    }

    public BaseGameInfo getGameInfo() {
        return gameInfo;
    }

    public String getPage() {
        return page;
    }

    /** Null without a game. */
    public static CommonGameListSingleCardInfo parseFromJson(JSONObject json) {
        CommonGameListSingleCardInfo info = new CommonGameListSingleCardInfo();
        info.cardInfo = BaseCardInfo.parseFromJson(json);
        info.gameInfo = BaseCardInfoParser.fillGame(new BaseGameInfo(), json.optJSONObject("game"));
        info.page = json.optString("page", "listPage");
        return info.gameInfo == null ? null : info;
    }
}
