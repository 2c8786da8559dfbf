package com.baidu.gamenow.gamedistribute.info.card;

import com.baidu.gamenow.gamedistribute.info.BaseCardInfo;
import com.baidu.gamenow.gamedistribute.info.BaseCardInfoParser;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The popular games card: four games on coloured tiles.
 */
public class PopularCardInfo extends BaseCardInfo {
    private List<GameWithThemeInfo> gameList = new ArrayList<>();

    public List<GameWithThemeInfo> getGameList() {
        return gameList;
    }

    /** Null with fewer than four games, which the card cannot show. */
    public static PopularCardInfo parseFromJson(JSONObject json) {
        PopularCardInfo info = BaseCardInfoParser.fillFromJson(new PopularCardInfo(), json);
        info.gameList = GameWithThemeInfo.parseList(json);
        return info.gameList.size() < 4 ? null : info;
    }
}
