package com.baidu.veloce.util;

import android.os.Build;

import com.baidu.searchbox.veloce.common.utils.log.VeloceLog;

/**
 * Prepares the process for the engine: from Pie on, the engine reaches hidden framework members,
 * so they are exempted from the hidden-API checks.
 */
public class VeloceEnvironment {
    public static void prepare() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                HiddenApiBypass.exemptAll();
            } catch (Throwable t) {
                VeloceLog.warn("VeloceEnvironment", t);
            }
        }
    }
}
