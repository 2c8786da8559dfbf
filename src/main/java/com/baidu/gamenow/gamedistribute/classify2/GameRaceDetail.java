package com.baidu.gamenow.gamedistribute.classify2;

import com.baidu.gamenow.service.game.BaseGameInfo;

/**
 * A race game: a game with the activity of its race (0: none; the game then opens directly).
 */
public class GameRaceDetail extends BaseGameInfo {
    private int activityId;

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }
}
