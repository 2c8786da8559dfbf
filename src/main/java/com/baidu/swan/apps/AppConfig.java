package com.baidu.swan.apps;

/**
 * Build switches of the swan code.
 */
public final class AppConfig {
    public static final boolean DEBUG = false;

    private AppConfig() {
    }
}
