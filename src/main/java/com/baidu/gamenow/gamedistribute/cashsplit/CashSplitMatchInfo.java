/*
 * Holds a found cash split match: the race id, activity id, game and the avatar URLs of the
 * players matched, behind plain getters and setters.
 */
package com.baidu.gamenow.gamedistribute.cashsplit;

import com.baidu.gamenow.service.game.BaseGameInfo;

import java.util.ArrayList;
import java.util.List;

/** A cash split match: the race found, its game and the avatars of the players matched. */
public class CashSplitMatchInfo {
    private String raceId;
    private String actId;
    private BaseGameInfo gameInfo;
    /**
     * Created empty and never replaced; callers fill it through getAvatarUrls, which returns this
     * list itself, not a copy.
     */
    private final List<String> avatarUrls = new ArrayList<>();

    public String getRaceId() {
        return raceId;
    }

    public void setRaceId(String raceId) {
        this.raceId = raceId;
    }

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public BaseGameInfo getGameInfo() {
        return gameInfo;
    }

    public void setGameInfo(BaseGameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    public List<String> getAvatarUrls() {
        return avatarUrls;
    }
}
