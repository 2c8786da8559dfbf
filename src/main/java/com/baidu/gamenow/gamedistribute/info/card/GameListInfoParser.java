package com.baidu.gamenow.gamedistribute.info.card;

import com.baidu.gamenow.gamedistribute.info.BaseCardInfo;
import com.baidu.gamenow.gamedistribute.info.BaseCardInfoParser;
import com.baidu.gamenow.service.game.BaseGameInfo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A card of a row of games (the cross slide card): the base fields and its "list" of games.
 */
public class GameListInfoParser extends BaseCardInfo {
    private List<BaseGameInfo> gameList = new ArrayList<>();

    public List<BaseGameInfo> getGameList() {
        return gameList;
    }

    /** Null when the card lists no game. */
    public static GameListInfoParser parseFromJson(JSONObject json) {
        GameListInfoParser info = fill(new GameListInfoParser(), json);
        return info.gameList.isEmpty() ? null : info;
    }

    static <T extends GameListInfoParser> T fill(T info, JSONObject json) {
        BaseCardInfoParser.fillFromJson(info, json);
        ((GameListInfoParser) info).gameList = BaseCardInfoParser.parseGameList(json);
        return info;
    }
}
