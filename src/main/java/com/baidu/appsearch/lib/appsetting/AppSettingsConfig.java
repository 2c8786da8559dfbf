/*
 * Holds the strictMode and clearValues switches that AppSettings reads, created through Builder,
 * plus a static debug switch that gates the debug logging in AppSettings.
 */
package com.baidu.appsearch.lib.appsetting;

public final class AppSettingsConfig {

    boolean strictMode;
    boolean clearValues;

    static boolean debug;

    private AppSettingsConfig(boolean strictMode, boolean clearValues) {
        this.strictMode = strictMode;
        this.clearValues = clearValues;
    }

    static boolean isDebug() {
        return debug;
    }

    public static class Builder {
        private boolean strictMode;
        private boolean clearValues;

        public AppSettingsConfig build() {
            return new AppSettingsConfig(strictMode, clearValues);
        }
    }
}
