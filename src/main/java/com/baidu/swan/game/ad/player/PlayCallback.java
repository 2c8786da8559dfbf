package com.baidu.swan.game.ad.player;

import com.baidu.swan.games.binding.callback.AsyncCallback;

/**
 * Tells the game's JS callback whether the ad showed.
 */
class PlayCallback {
    private final AsyncCallback callback;

    private PlayCallback(AsyncCallback callback) {
        this.callback = callback;
    }

    /**
     * Null for no callback.
     */
    static PlayCallback from(AsyncCallback callback) {
        return callback == null ? null : new PlayCallback(callback);
    }

    void onShowSuccess() {
        callback.onSuccess("");
    }

    void onShowFail(String errMsg) {
        callback.onFail(errMsg);
    }
}
