/*
 * Collects load callbacks in one process-wide instance, and on dispatch hands the result to every
 * callback gathered so far and then forgets them, so each later load needs its callbacks added
 * again.
 */
package com.baidu.swan.game.ad.player;

import java.util.ArrayList;
import java.util.List;

/**
 * Load callbacks that came while a load was running; the load's end (16 loaded, 17 failed) goes
 * to each of them once.
 */
final class AdCallbackDispatcher {
    static final int LOAD_SUCCESS = 16;
    static final int LOAD_FAIL = 17;
    private static final AdCallbackDispatcher INSTANCE = new AdCallbackDispatcher();

    private final List<LoadCallback> loadCallbacks = new ArrayList<>();

    static AdCallbackDispatcher getInstance() {
        return INSTANCE;
    }

    synchronized void addLoadCallback(LoadCallback callback) {
        if (callback != null) {
            loadCallbacks.add(callback);
        }
    }

    void dispatch(int what, String msg) {
        List<LoadCallback> callbacks;
        synchronized (this) {
            // The list is copied and cleared under the lock and walked outside it, so a callback
            // added while the loop runs waits for the next dispatch instead of changing the list
            // being walked.
            callbacks = new ArrayList<>(loadCallbacks);
            loadCallbacks.clear();
        }
        for (LoadCallback callback : callbacks) {
            // Any other code still empties the list but calls none of the callbacks.
            if (what == LOAD_SUCCESS) {
                callback.onLoadSuccess();
            } else if (what == LOAD_FAIL) {
                callback.onLoadFail(msg);
            }
        }
    }
}
