package com.baidu.gamenow.service.game;

import java.io.Serializable;

/**
 * A game as the server lists it.
 */
public class BaseGameInfo implements Serializable {
    private String gameId = "";
    private String appName = "";
    private long appSize;
    private String sourcePage = "";

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public long getAppSize() {
        return appSize;
    }

    public void setAppSize(long appSize) {
        this.appSize = appSize;
    }

    /**
     * The page the game was shown on, for the statistics.
     */
    public String getSourcePage() {
        return sourcePage;
    }

    public void setSourcePage(String sourcePage) {
        this.sourcePage = sourcePage;
    }
}
