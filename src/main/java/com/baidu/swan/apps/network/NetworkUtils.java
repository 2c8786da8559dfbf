/*
 * Reports whether the device is on Wi-Fi by delegating to the host's Kotlin network helper.
 */
package com.baidu.swan.apps.network;

import android.content.Context;

import com.baidu.gamenow.util.NetworkUtilsKt;

/**
 * The network the device is on.
 */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static boolean isWifi(Context context) {
        return NetworkUtilsKt.isWifiNetworkConnected(context);
    }
}
