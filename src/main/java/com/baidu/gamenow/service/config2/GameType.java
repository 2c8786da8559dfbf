package com.baidu.gamenow.service.config2;

/**
 * How a game is run (GameUtils.getGameType gives it from the server's number).
 */
public enum GameType {
    SWAN_GAME, H5_GAME, CLOUD_GAME, VELOCE_GAME, UNKOWN
}
