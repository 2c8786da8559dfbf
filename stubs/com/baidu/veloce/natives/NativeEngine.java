// Stand-in for the engine's native library (file-path redirection for hosted apps), which the
// tree does not have: init only records the hosted app; isArt is real.
package com.baidu.veloce.natives;

import android.content.pm.ApplicationInfo;

public class NativeEngine {
    private static ApplicationInfo sApplicationInfo;

    public static void init(ApplicationInfo info) {
        sApplicationInfo = info;
    }

    /** ART reports a VM version of 2 or later. */
    public static boolean isArt() {
        String vm = System.getProperty("java.vm.version");
        return vm != null && vm.compareTo("2") >= 0;
    }
}
