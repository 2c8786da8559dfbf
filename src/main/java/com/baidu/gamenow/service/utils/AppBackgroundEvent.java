package com.baidu.gamenow.service.utils;

import android.os.Bundle;

import com.baidu.gamenow.asevent.IEvent;

/**
 * The app went to the background (no activity of it started) or came back
 * (ActivityLifecycleHolder sends it).
 */
public final class AppBackgroundEvent implements IEvent {
    public static final String ACTION = "com.baidu.gamenow.app.background";
    private final boolean background;

    public AppBackgroundEvent(boolean background) {
        this.background = background;
    }

    public AppBackgroundEvent(Bundle bundle) {
        background = bundle.getBoolean("background");
    }

    @Override
    public String getAction() {
        return ACTION;
    }

    @Override
    public Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("background", background);
        return bundle;
    }

    public boolean isBackground() {
        return background;
    }
}
