/*
 * Reports whether com.tencent.mobileqq is installed at version 4.1 or later, judged by its
 * versionName alone.
 */
package com.baidu.share.core.install;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 文件描述：检测QQ是否安装
 */
public class QqInstallChecker {

    public static boolean isQQInstalled(Context context) {
        boolean available = false;

        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo("com.tencent.mobileqq", 0);

            String versionName = pi.versionName;
            // "4.1.0" passes, "5" passes because a missing minor counts as 0, and "4.0.9" fails; a
            // missing package gives false.
            String[] version = versionName.split("\\.");
            int major = Integer.parseInt(version[0]);
            int minior = version.length > 1 ? Integer.parseInt(version[1]) : 0;
            if (major > 4 || (major == 4 && minior >= 1)) {
                available = true;
            }
        } catch (PackageManager.NameNotFoundException ex) {
        }

        return available;
    }

}
