/*
 * Maps one player's ranking row from JSON onto a card: BaseCardInfoParser fills the shared card
 * fields first, then the row's own keys are read from the same object.
 */
package com.baidu.gamenow.gamedistribute.info.card;

import com.baidu.gamenow.gamedistribute.info.BaseCardInfo;
import com.baidu.gamenow.gamedistribute.info.BaseCardInfoParser;

import org.json.JSONObject;

/**
 * A player's row of a race ranking (ItemPlayerRankCard): "rank", "player_name", "portrait_url",
 * "player_score", "award_beans" and "is_current_user".
 */
public class WebViewInfoParser extends BaseCardInfo {
    private int rank;
    private String playerName;
    private String portraitUrl;
    private int playerScore;
    private int awardBeans;
    private boolean currentUser;

    public int getRank() {
        return rank;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public int getPlayerScore() {
        return playerScore;
    }

    public int getAwardBeans() {
        return awardBeans;
    }

    public boolean isCurrentUser() {
        return currentUser;
    }

    public static WebViewInfoParser parseFromJson(JSONObject json) {
        WebViewInfoParser info = BaseCardInfoParser.fillFromJson(new WebViewInfoParser(), json);
        // Rank, score and beans fall back to 0 and the current-user flag to false when a key is
        // missing, since the plain opt getters are used; nothing here checks their ranges.
        info.rank = json.optInt("rank");
        info.playerName = json.optString("player_name");
        info.portraitUrl = json.optString("portrait_url");
        info.playerScore = json.optInt("player_score");
        info.awardBeans = json.optInt("award_beans");
        // optBoolean also accepts the strings "true" and "false", not only JSON booleans.
        info.currentUser = json.optBoolean("is_current_user");
        return info;
    }
}
