package com.baidu.gamenow.service.k

import android.app.Activity
import android.app.AlertDialog
import com.baidu.gamenow.service.config2.AppPreferences

/**
 * Shows the configuration in use: the host setting and the tab config that the cloud config
 * stored.
 */
object ConfigPreviewLauncher {
    @JvmStatic
    fun launch(activity: Activity) {
        AlertDialog.Builder(activity)
            .setTitle(HostConfig.getCurrentHost())
            .setMessage(AppPreferences.getConfigSp().getString("key_tab_info", ""))
            .show()
    }
}
