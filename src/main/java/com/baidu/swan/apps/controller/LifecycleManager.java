package com.baidu.swan.apps.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

/**
 * Stops the app's service a while after the app leaves the screen, unless it comes back first.
 * The service counts as needed while any context is attached.
 */
public class LifecycleManager {
    static final long STOP_DELAY_MS = 10_000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<Context> attached = new HashSet<>();
    private SwanAppManager manager;

    private final Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            if (manager != null) {
                manager.markAppStopped();
            }
        }
    };

    void bind(SwanAppManager manager) {
        this.manager = manager;
    }

    void cancelPending() {
        handler.removeCallbacks(stopRunnable);
    }

    /**
     * The app is marked stopped after STOP_DELAY_MS.
     */
    void stopService() {
        cancelPending();
        handler.postDelayed(stopRunnable, STOP_DELAY_MS);
    }

    void onAttach(Context context) {
        attached.add(context);
        cancelPending();
    }

    void onDetach(Context context) {
        attached.remove(context);
        if (attached.isEmpty()) {
            stopService();
        }
    }
}
