/*
 * Reads one challenger's JSON into a serializable value object whose private fields are set only
 * by parseFromJson and have no setters.
 */
package com.baidu.gamenow.gamedistribute.info.card;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A challenger of a race: "user_icon", "user_name", "score" and "coin_number" (-1: none to show),
 * "order_number" (the place) and "highlight" (the player's own row).
 */
public class RaceChallengerInfo implements Serializable {
    private String userIcon;
    private String userName;
    private int score;
    private int coinNumber;
    private int orderNumber;
    private boolean highlighted;

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserName() {
        return userName;
    }

    public int getScore() {
        return score;
    }

    public int getCoinNumber() {
        return coinNumber;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public static RaceChallengerInfo parseFromJson(JSONObject json) {
        RaceChallengerInfo info = new RaceChallengerInfo();
        info.userIcon = json.optString("user_icon");
        info.userName = json.optString("user_name");
        // Score and coins fall back to -1 rather than 0 when the key is missing or not a number,
        // so a sent 0 stays distinct from an absent value.
        info.score = json.optInt("score", -1);
        info.coinNumber = json.optInt("coin_number", -1);
        // The place falls back to 0 and the highlight flag to false, since these two use the
        // getters without a fallback.
        info.orderNumber = json.optInt("order_number");
        info.highlighted = json.optBoolean("highlight");
        return info;
    }
}
