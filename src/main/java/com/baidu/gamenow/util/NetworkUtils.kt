/*
 * Reports connectivity from the ConnectivityManager's active network through two checks and a
 * cached WIFI, OTHER or NONE status string. A null context yields no network info, so both checks
 * then return false.
 */
package com.baidu.gamenow.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.baidu.searchbox.common.runtime.AppRuntime

fun getActiveNetworkInfo(context: Context?): NetworkInfo? {
    if (context == null) {
        return null
    }
    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return cm.activeNetworkInfo
}

// Resolved lazily on first read while empty; afterwards only changed through the setter.
var currentNetStatus = ""
    get() {
        if (field.isEmpty()) {
            val networkInfo = getActiveNetworkInfo(AppRuntime.getAppContext())
            field = when {
                // A link that is still connecting counts here, unlike in isNetworkConnected, which
                // requires isConnected. For example, a mobile link that is still connecting yields
                // OTHER.
                networkInfo?.isConnectedOrConnecting == true -> {
                    if (networkInfo.type == ConnectivityManager.TYPE_WIFI) {
                        "WIFI"
                    } else {
                        "OTHER"
                    }
                }
                else -> "NONE"
            }
        }
        return field
    }

fun isWifiNetworkConnected(context: Context?): Boolean {
    val networkInfo = getActiveNetworkInfo(context)
    // Requires a fully connected Wi-Fi link, not one that is still connecting.
    if (networkInfo != null && networkInfo.isConnected && networkInfo.type == ConnectivityManager.TYPE_WIFI) {
        return true
    }
    return false
}

fun isNetworkConnected(context: Context?): Boolean {
    val networkInfo = getActiveNetworkInfo(context)
    if (networkInfo != null && networkInfo.isConnected) {
        return true
    }
    return false
}
