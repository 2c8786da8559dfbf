package com.baidu.gamenow.personalcenter.cache;

import com.baidu.gamenow.service.game.BaseGameInfo;

/**
 * A game kept on the device and the space its files take.
 */
public final class VeloceGameCacheInfo {
    private final BaseGameInfo gameInfo;
    private final long cacheSize;

    public VeloceGameCacheInfo(BaseGameInfo gameInfo, long cacheSize) {
        this.gameInfo = gameInfo;
        this.cacheSize = cacheSize;
    }

    public BaseGameInfo getGameInfo() {
        return gameInfo;
    }

    public long getCacheSize() {
        return cacheSize;
    }
}
