package com.baidu.gamenow.service.modulemng

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.baidu.gamenow.activity.ActivityStackManager
import com.baidu.gamenow.asevent.EventCenter
import com.baidu.gamenow.service.cloudcontrol.frameskip.FrameSkipConfig
import com.baidu.gamenow.service.skipframe.FrameSkipMonitor
import com.baidu.gamenow.service.utils.AppBackgroundEvent

/**
 * Follows the app's activities: which one is in front, whether the app is in the foreground, the
 * stack of live activities and each one's orientation (going to the background and back is sent
 * as an AppBackgroundEvent); with frame-skip collection switched on it
 * has FrameSkipMonitor watch the activity in front. The Application registers [callbacks].
 */
object ActivityLifecycleHolder {
    private var startedCount = 0

    private val orientationMap = HashMap<Activity, Int>()

    @JvmStatic
    var curForegroundActivity: Activity? = null
        private set

    @JvmField
    val callbacks: Application.ActivityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            ActivityStackManager.addActivity(activity)
        }

        override fun onActivityStarted(activity: Activity) {
            startedCount++
            if (startedCount == 1) {
                EventCenter.getInstance(activity).post(AppBackgroundEvent(false))
            }
        }

        override fun onActivityResumed(activity: Activity) {
            curForegroundActivity = activity
            orientationMap[activity] = activity.resources.configuration.orientation
            if (FrameSkipConfig.isDefaultOpenFrameSkipCollect()) {
                val monitor = FrameSkipMonitor.getInstance()
                monitor.setActivityName(activity.javaClass.simpleName)
                monitor.onActivityResume(activity.javaClass.simpleName)
                monitor.start()
            }
        }

        override fun onActivityPaused(activity: Activity) {
            if (curForegroundActivity === activity) {
                curForegroundActivity = null
            }
            if (FrameSkipConfig.isDefaultOpenFrameSkipCollect()) {
                val monitor = FrameSkipMonitor.getInstance()
                monitor.onActivityPause(activity.javaClass.simpleName)
                monitor.report(activity.javaClass.simpleName)
            }
        }

        override fun onActivityStopped(activity: Activity) {
            startedCount--
            if (startedCount == 0) {
                EventCenter.getInstance(activity).post(AppBackgroundEvent(true))
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {
            ActivityStackManager.removeActivity(activity)
            orientationMap.remove(activity)
        }
    }

    /**
     * True while at least one activity of the app is started.
     */
    @JvmStatic
    fun isAppForeGround(): Boolean = startedCount > 0

    /**
     * Each live activity's configuration orientation when it last came to the front.
     */
    @JvmStatic
    fun getOrientationMap(): Map<Activity, Int> = orientationMap
}
