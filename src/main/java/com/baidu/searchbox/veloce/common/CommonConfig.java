package com.baidu.searchbox.veloce.common;

/**
 * Debug switch read by the storage code.
 */
public class CommonConfig {
    public static final boolean DEBUG = DebugFlags.DEBUG;
}
