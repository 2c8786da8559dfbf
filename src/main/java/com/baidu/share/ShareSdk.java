/*
 * Keeps the application context for SDK-wide use and stores the channel id in ShareStorage.
 * getAppContext returns null until init has run.
 */
package com.baidu.share;

import android.content.Context;

import com.baidu.share.core.storage.ShareStorage;

public class ShareSdk {

    private static Context sAppContext;

    public static void init(Context context, String channelId) {
        sAppContext = context.getApplicationContext();

        ShareStorage.getInstance(sAppContext).setChannelId(channelId);
    }

    public static Context getAppContext() {
        return sAppContext;
    }

}
