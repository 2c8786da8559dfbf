package com.baidu.swan.games.view;

/**
 * Told when the game's screen comes to the front, leaves it, or goes away.
 */
public interface ScreenStateListener {
    void onActive();

    void onInactive();

    void onDestroy();
}
