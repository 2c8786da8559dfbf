package com.baidu.gamenow.gamedistribute.info.card;

import com.baidu.gamenow.gamedistribute.info.BaseCardInfo;
import com.baidu.gamenow.gamedistribute.info.BaseCardInfoParser;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid card of recommended games (three or six tiles): the base fields and its "list".
 */
public class RecommendInfoParser extends BaseCardInfo {
    private List<GameWithThemeInfo> gameList = new ArrayList<>();

    public List<GameWithThemeInfo> getGameList() {
        return gameList;
    }

    /** Null with fewer than three games, which the grid cannot show. */
    public static RecommendInfoParser parseFromJson(JSONObject json) {
        RecommendInfoParser info = BaseCardInfoParser.fillFromJson(new RecommendInfoParser(), json);
        info.gameList = GameWithThemeInfo.parseList(json);
        return info.gameList.size() < 3 ? null : info;
    }
}
