package com.baidu.gamenow.gamedistribute.veloce;

import com.baidu.gamenow.service.game.BaseGameInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The game records of veloce packages, by package name; a silent download passes its game's along.
 */
public final class VeloceGameInfoStore {
    public static final Companion Companion = new Companion();
    private static final Map<String, BaseGameInfo> gameInfoMap = new ConcurrentHashMap<>();

    private VeloceGameInfoStore() {
    }

    public static final class Companion {
        private Companion() {
        }

        public Map<String, BaseGameInfo> getGameInfoMap() {
            return gameInfoMap;
        }
    }
}
