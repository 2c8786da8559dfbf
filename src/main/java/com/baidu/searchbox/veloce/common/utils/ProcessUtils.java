package com.baidu.searchbox.veloce.common.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.text.TextUtils;

import com.baidu.searchbox.veloce.common.runtime.VeloceRuntime;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

/**
 * Names of the host's processes: the main process is named after the host package, the engine's
 * other processes are "<host>:<suffix>".
 */
public class ProcessUtils {
    private static String sProcessName;

    public static String getProcessName(Context context) {
        if (sProcessName == null) {
            String name = Application.getProcessName();
            if (TextUtils.isEmpty(name) && context != null) {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> infos = am != null ? am.getRunningAppProcesses() : null;
                if (infos != null) {
                    for (ActivityManager.RunningAppProcessInfo info : infos) {
                        if (info.pid == Process.myPid()) {
                            name = info.processName;
                        }
                    }
                }
            }
            sProcessName = name;
        }
        return sProcessName;
    }

    public static String getCurrentProcessName(Context context) {
        return getProcessName(context);
    }

    public static boolean isMainProcess() {
        String hostPkg = VeloceRuntime.getHostPkg();
        return hostPkg != null && TextUtils.equals(hostPkg, getProcessName(VeloceRuntime.getHostContext()));
    }

    public static boolean isSubProcess() {
        String hostPkg = VeloceRuntime.getHostPkg();
        String name = getProcessName(VeloceRuntime.getHostContext());
        return hostPkg != null && name != null && name.startsWith(hostPkg + ":");
    }

    /**
     * One of the engine's processes that run hosted apps: the stub processes ("<host>:Veloce",
     * "<host>:VeloceNN") and the package manager service's ("<host>:veloce").
     */
    public static boolean isPluginProcess() {
        String hostPkg = VeloceRuntime.getHostPkg();
        String name = getProcessName(VeloceRuntime.getHostContext());
        return hostPkg != null && name != null && name.toLowerCase().startsWith((hostPkg + ":veloce").toLowerCase());
    }

    /**
     * Whether this process is the main process of the context's package. A stub process running
     * a hosted app carries the hosted process name in its command line (Process.setArgV0).
     */
    public static boolean isMainProcess(Context context) {
        return context != null && TextUtils.equals(context.getPackageName(), getCommandLineName());
    }

    private static String getCommandLineName() {
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buf = new byte[256];
            int n = in.read(buf);
            int end = 0;
            while (end < n && buf[end] != 0) {
                end++;
            }
            return new String(buf, 0, end);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * A process name: no more than one ':' and not empty on either side of it.
     */
    public static boolean isValidProcessName(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        String[] parts = name.split(":", -1);
        return parts.length <= 2 && !parts[0].isEmpty() && (parts.length == 1 || !parts[1].isEmpty());
    }

    /**
     * The package of a package or process name ("<package>:<suffix>"), null when not installed.
     */
    public static PackageInfo getPackageInfo(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(name.split(":")[0], 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The running process of this app with that name, null when it is not running.
     */
    public static ActivityManager.RunningAppProcessInfo getRunningAppProcessInfo(Context context, String processName) {
        ActivityManager am = context != null ? (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE) : null;
        List<ActivityManager.RunningAppProcessInfo> infos = am != null ? am.getRunningAppProcesses() : null;
        if (infos != null) {
            for (ActivityManager.RunningAppProcessInfo info : infos) {
                if (TextUtils.equals(info.processName, processName)) {
                    return info;
                }
            }
        }
        return null;
    }
}
