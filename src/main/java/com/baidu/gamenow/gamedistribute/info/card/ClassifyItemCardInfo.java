package com.baidu.gamenow.gamedistribute.info.card;

import com.baidu.gamenow.gamedistribute.info.BaseCardInfo;
import com.baidu.gamenow.gamedistribute.info.BaseCardInfoParser;
import com.baidu.gamenow.service.game.BaseGameInfo;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One game of a classify list or of search results: the card it belongs to, its "game" and the
 * "highlight_name" a search gives (matches wrapped in em tags).
 */
public class ClassifyItemCardInfo implements Serializable {
    private BaseCardInfo parentCard;
    private BaseGameInfo gameInfo;
    private String highlightName = "";

    public BaseCardInfo getParentCard() {
        return parentCard;
    }

    public BaseGameInfo getGameInfo() {
        return gameInfo;
    }

    public String getHighlightName() {
        return highlightName;
    }

    /** Null without a game. */
    public static ClassifyItemCardInfo parseFromJson(JSONObject json) {
        ClassifyItemCardInfo info = new ClassifyItemCardInfo();
        info.parentCard = BaseCardInfo.parseFromJson(json);
        info.gameInfo = BaseCardInfoParser.fillGame(new BaseGameInfo(), json.optJSONObject("game"));
        info.highlightName = json.optString("highlight_name");
        return info.gameInfo == null ? null : info;
    }
}
