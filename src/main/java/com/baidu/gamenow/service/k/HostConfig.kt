package com.baidu.gamenow.service.k

import android.content.Context
import com.baidu.searchbox.common.runtime.AppRuntime

/**
 * The server host that every request URL starts with. It is a setting, changed on the debug
 * screen; until one is saved the default below, a server on this machine, is used.
 */
object HostConfig {
    const val DEFAULT_HOST = "http://localhost:8866"
    private const val PREFS_NAME = "host_config"
    private const val KEY_HOST = "host"

    private fun prefs() = AppRuntime.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun getCurrentHost(): String = prefs().getString(KEY_HOST, null) ?: DEFAULT_HOST

    /**
     * Saves the host and tells the callback whether it was written.
     */
    @JvmStatic
    fun saveHost(host: String, callback: (Boolean) -> Unit) {
        callback(prefs().edit().putString(KEY_HOST, host.trimEnd('/')).commit())
    }
}
