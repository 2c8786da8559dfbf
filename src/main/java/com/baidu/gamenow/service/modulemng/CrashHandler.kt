/*
 * Installed as an uncaught-exception handler, it builds one report string from several sources:
 * the cause's message, time since launch, the top two tracked activities with their orientation,
 * every recorded activity, the AsyncTask queue for executor rejections, and mini-game process
 * details. That string becomes the message of a new RuntimeException, which is written into the
 * original throwable's cause field by reflection, so later handlers see the richer chain. It then
 * starts CrashHandlerService and forwards the throwable to the handler that was the default when
 * this object was built.
 */
package com.baidu.gamenow.service.modulemng

import android.app.Activity
import android.content.Intent
import android.os.AsyncTask
import android.util.Log
import com.baidu.gamenow.activity.ActivityStackManager
import com.baidu.gamenow.service.config2.AppPreferences
import com.baidu.gamenow.service.config2.AppUtils
import com.baidu.gamenow.service.config2.DebugConfig
import com.baidu.gamenow.util.SafeUtilsKt.startServiceSafely
import com.baidu.searchbox.common.runtime.AppRuntime
import com.baidu.searchbox.process.ipc.util.ProcessUtils
import com.baidu.searchbox.veloce.api.NaApiManager
import com.baidu.swan.apps.runtime.SwanAppContext
import java.util.concurrent.ThreadPoolExecutor

/**
 * crash日志的捕获
 */
class CrashHandler : Thread.UncaughtExceptionHandler {

    private val TAG = CrashHandler::class.java.simpleName

    /**
     * Read once at construction; uncaughtException forwards to it last, and when it is null
     * handling ends here.
     */
    private val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()

    /**
     * 记录进程存活时长
     */
    private fun appendAliveTime(builder: StringBuilder) {
        if (DebugConfig.isDebug()) {
            Log.d("", "handleError(Throwable ex): ex=")
        }
        builder.append(";")
        builder.append("alive_time:")
        // Milliseconds since the stored launch time, e.g. launch at 1000 and crash at 6000 gives
        // alive_time:5000.
        builder.append(System.currentTimeMillis() - AppPreferences.getAppLaunchTime())
        builder.append(";")
    }

    /**
     * 如果crash时候的堆栈，就是有activity的，记录下最后一个Activity以及前一个Activity
     */
    private fun appendActiveActivities(builder: StringBuilder) {
        if (DebugConfig.isDebug()) {
            Log.d(TAG, "addActiveActivityStack(Throwable ex): ex=")
        }
        builder.append("crashtime:" + System.currentTimeMillis()).append(";")
        val activities = ArrayList<Activity>()
        // The stack is copied into a local list so both top entries come from one snapshot; with a
        // single activity only the top entry is written.
        if (ActivityStackManager.getActivityStack().isNullOrEmpty().not()) {
            activities.addAll(ActivityStackManager.getActivityStack()!!)

            val lastActivity = activities[activities.size - 1]
            val oritationMap = ActivityLifecycleHolder.getOrientationMap()
            // Writes class name and requested orientation, then appends the value the lifecycle
            // holder stored for that activity, if it has one.
            builder.append(lastActivity.javaClass.simpleName).append("_oritation_").append(lastActivity.requestedOrientation)?.let {
                if (oritationMap?.containsKey(lastActivity) == true)
                    it.append(oritationMap[lastActivity])
            }

            if (activities.size > 1) {
                val secondLastActivity = activities[activities.size - 2]
                builder.append(";")
                    .append(secondLastActivity.javaClass.simpleName)
                    .append("_oritation_")
                    .append(secondLastActivity.requestedOrientation)?.let {
                    if (oritationMap?.containsKey(secondLastActivity) == true)
                        it.append(oritationMap[secondLastActivity])
                }
            }
            // The closing separator is written only when the stack is non-empty, so an empty stack
            // leaves just the crashtime entry.
            builder.append(";")
        }
    }

    /**
     * 获取线程池执行队列
     */
    private fun appendExecutorQueue(builder: StringBuilder) {
        // Every task still waiting in the shared AsyncTask pool is recorded through its toString,
        // each followed by a separator.
        val executor = AsyncTask.THREAD_POOL_EXECUTOR as ThreadPoolExecutor
        for (runnable in executor.queue) {
            builder.append(runnable.toString()).append(";")
        }
    }

    /*
    * 添加当前记录的 Activity 列表
   */
    private fun appendActivityStack(builder: StringBuilder) {
        if (DebugConfig.isDebug()) {
            Log.d(TAG, "addActivityStack(Throwable ex): ")
        }
        builder.append("Recorded:")
        if (ActivityStackManager.getActivityStack().isNullOrEmpty().not()) {
            val activities = ArrayList<Activity>()
            activities.addAll(ActivityStackManager.getActivityStack()!!)
            for (activity in activities) {
                builder.append(activity).append(";")
            }
        }
    }

    /**
     * 定义返回进程信息
     */
    private fun getProcessInfo(): String {
        val curProcessName = ProcessUtils.getCurProcessName()
        // The process name picks the suffix: names containing Veloce add the package run in this
        // process, names containing swan add app name and id (null parts print as "null"), any
        // other process adds nothing.
        return if (curProcessName.contains("Veloce")) {
            "velocegame:" + NaApiManager.getInstance().appPkgInCurProcess + ","
        } else if (ProcessUtils.getCurProcessName().contains("swan")) {
            val appname = SwanAppContext.get()?.getLaunchInfo()?.getPmsAppInfo()?.appName
            "swangame:" + appname + ";appid:" + SwanAppContext.get()?.appId + ","
        } else {
            ""
        }
    }

    /**
     * 捕获java层的crash
     */
    override fun uncaughtException(thread: Thread, ex: Throwable) {
        val crashThreadmsg = StringBuilder()

        // Only the cause's message is recorded here; the top-level exception's own message is not
        // added.
        ex.cause?.let { cause ->
            val message = cause.message
            if (message != null && message.isNotEmpty()) {
                crashThreadmsg.append("" + cause.message)
            }
        }

        appendAliveTime(crashThreadmsg)
        appendActiveActivities(crashThreadmsg)
        appendActivityStack(crashThreadmsg)

        // 如果RejectedExecutionException，捕获线程池异常
        if (ex is java.util.concurrent.RejectedExecutionException) {
            val crashLog = ex.toString().lowercase()
            // 判断RejectedExecutionException 是属于哪个线程池操作的
            if(crashLog.contains("java.util.concurrent.threadpoolexecutor")) {
                appendExecutorQueue(crashThreadmsg)
            }
        }

        val appInfo = getProcessInfo()

        val reportException = RuntimeException("processName:" + ProcessUtils.getCurProcessName()
                + ",ver:" + AppUtils.getVersionName()
                + "," + appInfo
                + ",msg:" + crashThreadmsg)

        // The report keeps the original cause beneath it, giving the chain ex, then
        // reportException, then the old cause.
        ex.cause?.let {
            if (it != ex) {
                reportException.initCause(it)
            }
        }

        try {
            // Writing the private cause field directly bypasses initCause, which refuses to
            // replace a cause already set; if reflection fails, the trace is printed and ex is
            // forwarded unchanged.
            val crashField = Throwable::class.java.getDeclaredField("cause")
            crashField.isAccessible = true
            crashField.set(ex, reportException)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The service is started before forwarding, because the default handler may end the
        // process.
        startServiceSafely(AppRuntime.getAppContext(),
                Intent(AppRuntime.getAppContext(), CrashHandlerService::class.java))

        defaultHandler?.uncaughtException(thread, ex)
    }
}
