/*
 * Holds statistics settings made through Builder, which starts from fixed defaults; only the
 * wifi-only and cache flags can be set on the builder, and the interval, timeout and file size
 * change through setters after build. Setting either flag, in the constructor or later, also
 * writes it into the WifiSettings or CacheSettings singleton, so building a config changes that
 * shared state too.
 */
package com.baidu.switches;

import com.baidu.switches.stat.settings.CacheSettings;
import com.baidu.switches.stat.settings.WifiSettings;

public class StatConfig {
    private long updateInterval;
    private int maxRecords;
    private int maxFileSize;
    private boolean wifiOnly;
    private long timeoutMillis;
    private boolean cacheEnabled;

    private StatConfig(){}

    private StatConfig(Builder builder){
        updateInterval = builder.updateInterval;
        maxRecords = builder.maxRecords;
        maxFileSize = builder.maxFileSize;
        // Uses the setters rather than plain assignment so the singletons pick up the builder's
        // flags as soon as the config is built.
        setWifiOnly(builder.isWifiOnly);
        timeoutMillis = builder.timeoutMillis;
        setCacheEnabled(builder.cacheEnabled);
    }

    public void setMaxFileSize(int maxFileSize) {
        this.maxFileSize = maxFileSize;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public long getUpdateInterval() {
        return updateInterval;
    }


    public int getMaxRecords() {
        return maxRecords;
    }

    public int getMaxFileSize() {
        return maxFileSize;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    public void setUpdateInterval(long updateInterval) {
        this.updateInterval = updateInterval;
    }

    public boolean isWifiOnly() {
        return wifiOnly;
    }

    public void setTimeoutMillis(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    /**
     * Keeps the field and the WifiSettings singleton in step; setting the field alone would let
     * the two disagree.
     */
    public void setWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
        WifiSettings.getInstance().setWifiOnly(wifiOnly);
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
        CacheSettings.getInstance().setCacheEnabled(this.cacheEnabled);
    }

    public static class Builder {
        private boolean isWifiOnly;
        private boolean cacheEnabled;

        private long updateInterval;
        private int maxRecords;
        private int maxFileSize;
        private long timeoutMillis;


        /**
         * A builder that is built without changes gives wifi-only off and the cache on.
         */
        public Builder() {
            isWifiOnly = false;
            cacheEnabled = true;

            // 1800000 is 30 * 60 * 1000 and 51200 is 50 * 1024. maxRecords has no setter on either
            // class, so it always stays at the 10 given here.
            updateInterval = 1800000L;
            maxRecords = 10;
            maxFileSize = 51200;
            timeoutMillis = 60000L;
        }


        public StatConfig build() {
            return new StatConfig(this);
        }

        public Builder withWifiOnly(boolean value) {
            this.isWifiOnly = value;
            return this;
        }

        public Builder withCacheEnabled(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
            return this;
        }

    }

}
