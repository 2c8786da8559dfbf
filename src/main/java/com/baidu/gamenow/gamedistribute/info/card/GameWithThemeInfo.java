package com.baidu.gamenow.gamedistribute.info.card;

import android.graphics.drawable.Drawable;

import com.baidu.gamenow.gamedistribute.info.BaseCardInfoParser;
import com.baidu.gamenow.service.game.BaseGameInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A game shown on a coloured tile: a game with its tile's "background_url", "game_desc" and
 * "theme_color" (#RRGGBB).
 */
public class GameWithThemeInfo extends BaseGameInfo {
    private String backgroundUrl = "";
    private String gameDesc = "";
    private String themeColor = "";
    private transient Drawable bottomDrawable;

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public String getGameDesc() {
        return gameDesc;
    }

    public String getThemeColor() {
        return themeColor;
    }

    /** A picture under the tile, when one was made for it. */
    public Drawable getBottomDrawable() {
        return bottomDrawable;
    }

    /** The games of a card's "list". */
    static List<GameWithThemeInfo> parseList(JSONObject json) {
        List<GameWithThemeInfo> games = new ArrayList<>();
        JSONArray list = json.optJSONArray("list");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            GameWithThemeInfo game = BaseCardInfoParser.fillGame(new GameWithThemeInfo(), item);
            if (game != null) {
                game.backgroundUrl = item.optString("background_url");
                game.gameDesc = item.optString("game_desc");
                game.themeColor = item.optString("theme_color");
                games.add(game);
            }
        }
        return games;
    }
}
