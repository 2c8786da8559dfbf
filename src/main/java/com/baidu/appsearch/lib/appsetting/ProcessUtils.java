/*
 * Answers whether the current process is the app's main process. A pid recorded by
 * SettingPropertyProvider.onCreate is checked first; otherwise the Application registered by
 * AppSettings is used to resolve the process name, which is then compared with the package name.
 * The name is resolved once and kept in a static field.
 */
package com.baidu.appsearch.lib.appsetting;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public final class ProcessUtils {

    private static Application application;

    private static String processName;

    /**
     * Integer rather than int, so null means no pid was recorded.
     */
    private static Integer pid;

    static void setPid(int pid) {
        ProcessUtils.pid = pid;
    }

    /**
     * Scans the running processes reported by ActivityManager for this pid; it returns null when
     * that list is null or no entry matches.
     */
    private static String findProcessName(Context context) {
        String processName = null;
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return processName;
        }
        for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
            if (info.pid == pid) {
                processName = info.processName;
                break;
            }
        }
        return processName;
    }

    /**
     * The first read is the fast path, and the second read under the class lock keeps two threads
     * from resolving the name at once. Sources are tried in order: Application.getProcessName on
     * Android P and later, /proc/self/cmdline, the ActivityManager scan, then the package name, so
     * a name is cached even when every lookup fails.
     */
    private static String getProcessName(Context context) {

        String name = processName;
        if (name == null) {
            synchronized (ProcessUtils.class) {
                name = processName;
                if (name == null) {
                    // Try the Android P approach
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        name = Application.getProcessName();
                    }
                    if (name == null) {
                        // Try using /proc/self
                        name = readProcessNameFromProc();
                        if (name == null) {
                            // Use the standard approach;
                            name = findProcessName(context);
                            if (name == null) {
                                // Fall back to the package name
                                name = context.getPackageName();
                            }
                        }
                    }
                    processName = name;
                }
            }
        }
        return name;
    }

    /**
     * A recorded pid is compared with Process.myPid(); the Application path compares the resolved
     * name with the package name; with neither registered, the answer is true.
     */
    public static boolean isMainProcess() {
        if (pid != null) {
            return pid == Process.myPid();
        } else if (application != null){
           return TextUtils.equals(getProcessName(application), application.getPackageName());

        } else {
            return true;
        }
    }

    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    private static String readProcessNameFromProc() {
        File file = new File("/proc/self/cmdline");
        BufferedReader reader = null;
        String name = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            name = reader.readLine();
            if (name != null) {
                name = name.trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return name;
    }

    static void setApplication(Application application) {
        ProcessUtils.application = application;
    }

    private ProcessUtils() {

    }
}
