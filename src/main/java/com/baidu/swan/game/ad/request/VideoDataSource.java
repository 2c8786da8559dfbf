/*
 * Asks for the "video" ad type with fixed 10-second connect and read timeouts, shared by every
 * instance through TIMEOUT_SECONDS.
 */
package com.baidu.swan.game.ad.request;

import android.content.Context;

/**
 * A request for a video ad (10 s timeouts).
 */
public class VideoDataSource extends AdDataSource {
    static final int TIMEOUT_SECONDS = 10;

    public VideoDataSource(Context context, AdRequest request) {
        super(context, request);
    }

    @Override
    protected String getType() {
        // Becomes the "type" query value in AdDataSource.getUrl.
        return "video";
    }

    @Override
    public int getConnectTimeoutSeconds() {
        return TIMEOUT_SECONDS;
    }

    @Override
    public int getReadTimeoutSeconds() {
        return TIMEOUT_SECONDS;
    }
}
