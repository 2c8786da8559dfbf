/*
 * Settings passed to ImageLoader.setConfig, which reads the debug flag and the OkHttpClient.
 * LoaderConfigBuilder collects the values, and build copies them into a new config.
 */
package com.baidu.appsearch.imageloaderframework.options;

import com.bumptech.glide.load.engine.cache.DiskCache;

import okhttp3.OkHttpClient;

public class LoaderConfig {
    private String cacheDirName;
    private String cacheDirPath;
    private DiskCache diskCache;
    private boolean debugEnabled = false;
    private OkHttpClient okHttpClient;

    private int cacheSize;


    public LoaderConfig(LoaderConfigBuilder builder) {
        cacheDirName = builder.cacheDirName;
        cacheDirPath = builder.cacheDirPath;
        diskCache = builder.diskCache;
        cacheSize = builder.cacheSize;
        debugEnabled = builder.debugEnabled;
        okHttpClient = builder.okHttpClient;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    /**
     * Only the debug flag has a setter, so a config made by this builder carries a null
     * OkHttpClient. ImageLoader.getCallFactory then creates its own default client.
     */
    public static class LoaderConfigBuilder {
        private String cacheDirName;
        private String cacheDirPath;
        private DiskCache diskCache;
        private boolean debugEnabled = false;
        private OkHttpClient okHttpClient;

        private int cacheSize;

        public LoaderConfigBuilder setDebugEnabled(boolean debugEnabled) {

            this.debugEnabled = debugEnabled;

            return this;
        }


        public LoaderConfig build() {
            return new LoaderConfig(this);
        }

    }
}
