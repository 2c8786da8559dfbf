/*
 * Asks for the "reward" ad type and passes the caller's connect and read timeouts back unchanged,
 * which AdLoader applies to its HTTP client.
 */
package com.baidu.swan.game.ad.request;

import android.content.Context;

/**
 * A request for a rewarded video ad, with its connect and read timeouts in seconds.
 */
public class RewardDataSource extends AdDataSource {
    private final int connectTimeoutSeconds;
    private final int readTimeoutSeconds;

    /**
     * The timeouts are in seconds and are not checked; OkHttp treats 0 as no timeout.
     */
    public RewardDataSource(Context context, AdRequest request, int connectTimeoutSeconds, int readTimeoutSeconds) {
        super(context, request);
        this.connectTimeoutSeconds = connectTimeoutSeconds;
        this.readTimeoutSeconds = readTimeoutSeconds;
    }

    @Override
    protected String getType() {
        return "reward";
    }

    @Override
    public int getConnectTimeoutSeconds() {
        return connectTimeoutSeconds;
    }

    @Override
    public int getReadTimeoutSeconds() {
        return readTimeoutSeconds;
    }
}
