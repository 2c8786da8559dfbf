package com.baidu.swan.pms;

/**
 * PMS settings.
 */
public final class PMSConfig {
    private PMSConfig() {
    }

    /**
     * The format version of stored app infos: infos stored in an older format carry no usable app
     * version.
     */
    public static final class DataVersion {
        static final int CURRENT = 1;

        private DataVersion() {
        }

        public static int getVersion() {
            return CURRENT;
        }
    }
}
