package com.baidu.gamenow.gamedistribute.info;

import com.baidu.gamenow.service.game.BaseGameInfo;
import com.baidu.gamenow.service.link.LinkInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the fields every card has, and the games cards list:
 * {"module_type", "card_id", "title", "title_icon", "show_title" (default: a non-empty title),
 * "more": {"title", "url"}, "pos", "logid"}; a game is {"game_id", "app_name", "icon_url", "img_url",
 * "desc", "play_info", "award_text", "game_type", "package_name", "resource_key", "scheme",
 * "app_id", "app_key", "date_time"}.
 */
public final class BaseCardInfoParser {
    private BaseCardInfoParser() {
    }

    public static <T extends BaseCardInfo> T fillFromJson(T info, JSONObject json) {
        info.setModuleType(json.optInt("module_type"));
        info.setCardId(json.optString("card_id"));
        info.setTitle(json.optString("title"));
        info.setTitleIcon(json.optString("title_icon"));
        info.setTitleVisible(json.optBoolean("show_title", !info.getTitle().isEmpty()));
        info.setMoreLink(LinkInfo.parseFromJson(json.optJSONObject("more")));
        info.setPos(json.optInt("pos"));
        info.setLogId(json.optString("logid"));
        return info;
    }

    /** Null for a null json. */
    public static <T extends BaseGameInfo> T fillGame(T game, JSONObject json) {
        if (json == null) {
            return null;
        }
        game.setGameId(json.optString("game_id"));
        game.setAppName(json.optString("app_name"));
        game.setIconUrl(json.optString("icon_url"));
        game.setImgUrl(json.optString("img_url"));
        game.setDesc(json.optString("desc"));
        game.setPlayInfo(json.optString("play_info"));
        game.setAwardText(json.optString("award_text"));
        game.setGameType(json.optInt("game_type", -1));
        game.setPackageName(json.optString("package_name"));
        game.setResourceKey(json.optString("resource_key"));
        game.setScheme(json.optString("scheme"));
        game.setAppId(json.optString("app_id"));
        game.setAppKey(json.optString("app_key"));
        game.setDateTime(json.optLong("date_time"));
        return game;
    }

    /** The games of the card's "list". */
    public static List<BaseGameInfo> parseGameList(JSONObject json) {
        List<BaseGameInfo> games = new ArrayList<>();
        JSONArray list = json.optJSONArray("list");
        for (int i = 0; list != null && i < list.length(); i++) {
            BaseGameInfo game = fillGame(new BaseGameInfo(), list.optJSONObject(i));
            if (game != null) {
                games.add(game);
            }
        }
        return games;
    }
}
