/*
 * Runs one load of an app's setting and hands its result to every callback. The state only moves
 * forward, INIT to LOADING to FINISHED. start() makes the INIT-to-LOADING step once and calls
 * onStart; the subclass ends the load with finish(), which stores the result. Callbacks added
 * before that are queued and called by finish; those added later get the stored result at once.
 */
package com.baidu.swan.apps.setting.data.loader;

import com.baidu.swan.apps.setting.data.LoadState;
import com.baidu.swan.apps.setting.data.SettingInfo;
import com.baidu.swan.apps.setting.data.SettingResult;
import com.baidu.swan.apps.util.callback.SettingCallbackListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One load of an app's setting. start() runs it once; when it finishes, every callback added
 * before or after gets the result.
 */
public abstract class SettingLoader<R> {
    private final List<SettingCallbackListener<SettingResult<R>>> callbacks = new ArrayList<>();
    private LoadState state = LoadState.INIT;
    private SettingResult<R> result;

    public synchronized LoadState getState() {
        return state;
    }

    public SettingLoader<R> addCallback(SettingCallbackListener<SettingResult<R>> callback) {
        SettingResult<R> done;
        synchronized (this) {
            if (callback == null) {
                return this;
            }
            // Before FINISHED the callback is queued; after it, it gets the stored result at once,
            // on the caller's thread.
            if (state != LoadState.FINISHED) {
                callbacks.add(callback);
                return this;
            }
            done = result;
        }
        callback.onFetched(done);
        return this;
    }

    public void start() {
        synchronized (this) {
            // Calls after the first do nothing, even once FINISHED, so a loader never runs twice.
            if (state != LoadState.INIT) {
                return;
            }
            state = LoadState.LOADING;
        }
        onStart();
    }

    /**
     * Does the load and ends it with finish().
     */
    protected abstract void onStart();

    protected void finish(SettingResult<R> result) {
        List<SettingCallbackListener<SettingResult<R>>> toCall;
        synchronized (this) {
            this.result = result;
            state = LoadState.FINISHED;
            // The queue is copied and cleared under the lock while the state turns FINISHED, so
            // each callback is called exactly once, and never while the lock is held.
            toCall = new ArrayList<>(callbacks);
            callbacks.clear();
        }
        for (SettingCallbackListener<SettingResult<R>> callback : toCall) {
            callback.onFetched(result);
        }
    }

    /**
     * The loaded authorization: granted or not, with the setting it came from.
     */
    public static class SettingData {
        public final boolean granted;
        public final SettingInfo info;

        public SettingData(boolean granted, SettingInfo info) {
            this.granted = granted;
            this.info = info;
        }
    }
}
