package com.baidu.swan.game.ad.player;

import com.baidu.swan.games.binding.callback.AsyncCallback;

/**
 * Tells the game's JS callback how an ad load ended.
 */
class LoadCallback {
    private final AsyncCallback callback;

    private LoadCallback(AsyncCallback callback) {
        this.callback = callback;
    }

    /**
     * Null for no callback.
     */
    static LoadCallback from(AsyncCallback callback) {
        return callback == null ? null : new LoadCallback(callback);
    }

    void onLoadSuccess() {
        callback.onSuccess("");
    }

    void onLoadFail(String errMsg) {
        callback.onFail(errMsg);
    }
}
