/*
 * Fires each tracking URL as a background GET through one shared client and does nothing with the
 * outcome: failures are dropped and responses are only closed.
 */
package com.baidu.swan.game.ad.player;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Calls an ad's tracking URLs (GET, answers ignored).
 */
public class AdEventTracker {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public AdEventTracker(Context context) {
    }

    public void send(JSONArray urls) {
        if (urls != null) {
            for (int i = 0; i < urls.length(); i++) {
                // A missing entry gives "", which the single-URL send skips.
                send(urls.optString(i));
            }
        }
    }

    public void send(String url) {
        // Empty text, and text HttpUrl.parse cannot read (for example without an http or https
        // scheme), is skipped without a call.
        HttpUrl httpUrl = TextUtils.isEmpty(url) ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            return;
        }
        CLIENT.newCall(new Request.Builder().url(httpUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing releases the connection back to the client's pool even though the body
                // is never read.
                response.close();
            }
        });
    }
}
