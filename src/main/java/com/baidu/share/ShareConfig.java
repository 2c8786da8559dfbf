/*
 * Holds one global debug flag, read from DebugConfig when the class loads.
 */
package com.baidu.share;

public class ShareConfig {

    public static boolean DEBUG = com.baidu.gamenow.service.config2.DebugConfig.isDebug();
}
