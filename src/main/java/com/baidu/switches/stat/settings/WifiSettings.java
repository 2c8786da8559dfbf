package com.baidu.switches.stat.settings;

/**
 * Process-wide: whether statistics are sent over Wi-Fi only. The last StatConfig built or set decides.
 */
public class WifiSettings {
    private static final WifiSettings INSTANCE = new WifiSettings();
    private volatile boolean wifiOnly;

    public static WifiSettings getInstance() {
        return INSTANCE;
    }

    public void setWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
    }
}
