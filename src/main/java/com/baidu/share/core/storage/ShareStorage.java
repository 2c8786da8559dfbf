/*
 * Keeps share settings in the private SharedPreferences file "bdshare" through one shared
 * instance, built on the first request.
 */
package com.baidu.share.core.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The share SDK's saved settings.
 */
public class ShareStorage {

    private static ShareStorage instance;

    private final SharedPreferences prefs;

    private ShareStorage(Context context) {
        prefs = context.getSharedPreferences("bdshare", Context.MODE_PRIVATE);
    }

    public static synchronized ShareStorage getInstance(Context context) {
        if (instance == null) {
            // Storing the application context keeps the static instance from holding on to a
            // caller's activity.
            instance = new ShareStorage(context.getApplicationContext());
        }
        return instance;
    }

    public void setChannelId(String channelId) {
        prefs.edit().putString("channel_id", channelId).apply();
    }
}
