package com.baidu.swan.game.ad.request;

import android.content.Context;

import com.baidu.gamenow.service.k.HostConfig;

import java.util.UUID;

import okhttp3.HttpUrl;

/**
 * One ad request to the ad server: GET {host}/swan/ad?ad_id&slot_id&app_key&width&height&count&type,
 * with its own id and timeouts.
 */
public abstract class AdDataSource {
    static final String PATH = "/swan/ad";

    protected final AdRequest request;
    private final String sourceId = UUID.randomUUID().toString();

    protected AdDataSource(Context context, AdRequest request) {
        this.request = request;
    }

    public String getSourceId() {
        return sourceId;
    }

    /**
     * The kind of ad asked for.
     */
    protected abstract String getType();

    public abstract int getConnectTimeoutSeconds();

    public abstract int getReadTimeoutSeconds();

    /**
     * Null when the host setting is not a URL.
     */
    public HttpUrl getUrl() {
        HttpUrl base = HttpUrl.parse(HostConfig.getCurrentHost() + PATH);
        if (base == null) {
            return null;
        }
        return base.newBuilder()
                .addQueryParameter("ad_id", request.adId)
                .addQueryParameter("slot_id", request.slotId)
                .addQueryParameter("app_key", request.appKey)
                .addQueryParameter("width", String.valueOf(request.width))
                .addQueryParameter("height", String.valueOf(request.height))
                .addQueryParameter("count", String.valueOf(request.adCount))
                .addQueryParameter("type", getType())
                .build();
    }
}
