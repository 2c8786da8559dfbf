// Stand-in for the AnyThink ad SDK: its context and main-thread runner.
package com.anythink.core.common.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile Context context;

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
