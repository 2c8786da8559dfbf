package com.baidu.gamenow.gamedistribute.info.card;

import com.baidu.gamenow.gamedistribute.info.BaseCardInfo;
import com.baidu.gamenow.gamedistribute.info.BaseCardInfoParser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A card of two or four race games (DoubleGameMatchCard): the card's fields and its "list".
 */
public class DoubleGameMatchInfo extends BaseCardInfo {
    private final List<GameMatchInfo> gameList = new ArrayList<>();

    public List<GameMatchInfo> getGameList() {
        return gameList;
    }

    /** Null with fewer than two games. */
    public static DoubleGameMatchInfo parseFromJson(JSONObject json) {
        DoubleGameMatchInfo info = BaseCardInfoParser.fillFromJson(new DoubleGameMatchInfo(), json);
        JSONArray list = json.optJSONArray("list");
        for (int i = 0; list != null && i < list.length(); i++) {
            info.gameList.add(GameMatchInfo.parseFromJson(list.optJSONObject(i)));
        }
        return info.gameList.size() < 2 ? null : info;
    }
}
