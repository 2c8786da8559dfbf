// Stand-in for the Baidu searchbox process-ipc ProcessUtils: which process this is.
package com.baidu.searchbox.process.ipc.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.baidu.searchbox.common.runtime.AppRuntime;

public final class ProcessUtils {
    private static String curProcessName;

    private ProcessUtils() {
    }

    public static String getCurProcessName() {
        String name = curProcessName;
        if (name == null) {
            name = Application.getProcessName();
            if (TextUtils.isEmpty(name)) {
                Context context = AppRuntime.getAppContext();
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                if (am != null && am.getRunningAppProcesses() != null) {
                    for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                        if (info.pid == Process.myPid()) {
                            name = info.processName;
                            break;
                        }
                    }
                }
                if (TextUtils.isEmpty(name)) {
                    name = context.getPackageName();
                }
            }
            curProcessName = name;
        }
        return name;
    }

    /** The main process carries the package name. */
    public static boolean isMainProcess() {
        return TextUtils.equals(getCurProcessName(), AppRuntime.getAppContext().getPackageName());
    }
}
