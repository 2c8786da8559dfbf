package com.baidu.searchbox.veloce.common;

/**
 * Debug switch read by the install and process code.
 */
public class VeloceDebug {
    public static final boolean DEBUG = DebugFlags.DEBUG;
    public static final boolean debugEnabled = DEBUG;
}
