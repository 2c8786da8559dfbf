package com.baidu.switches.stat.settings;

/**
 * Process-wide: whether statistics are cached before sending. The last StatConfig built or set decides.
 */
public class CacheSettings {
    private static final CacheSettings INSTANCE = new CacheSettings();
    private volatile boolean cacheEnabled = true;

    public static CacheSettings getInstance() {
        return INSTANCE;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }
}
