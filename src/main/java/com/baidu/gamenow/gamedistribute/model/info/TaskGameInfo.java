package com.baidu.gamenow.gamedistribute.model.info;

import com.baidu.gamenow.service.game.BaseGameInfo;

/**
 * A game of a task: opened by its task's route url when it has one.
 */
public class TaskGameInfo extends BaseGameInfo {
    private String routeUrl;

    public String getRouteUrl() {
        return routeUrl;
    }

    public void setRouteUrl(String routeUrl) {
        this.routeUrl = routeUrl;
    }
}
