package com.baidu.gamenow.service.modulemng

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Follows the app's activities: which one is in front and whether the app is in the foreground.
 * The Application registers [callbacks].
 */
object ActivityLifecycleHolder {
    private var startedCount = 0

    @JvmStatic
    var curForegroundActivity: Activity? = null
        private set

    @JvmField
    val callbacks: Application.ActivityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        override fun onActivityStarted(activity: Activity) {
            startedCount++
        }

        override fun onActivityResumed(activity: Activity) {
            curForegroundActivity = activity
        }

        override fun onActivityPaused(activity: Activity) {
            if (curForegroundActivity === activity) {
                curForegroundActivity = null
            }
        }

        override fun onActivityStopped(activity: Activity) {
            startedCount--
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {}
    }

    /**
     * True while at least one activity of the app is started.
     */
    @JvmStatic
    fun isAppForeGround(): Boolean = startedCount > 0
}
