/*
 * Adds report parameters to an ad's monitor or click URLs and sends them through an
 * AdEventTracker. The click-and-download path instead makes its own request and passes the
 * download link from the answer to a listener on the main thread. Show and click reports pass no
 * parameters, so their URLs go out unchanged.
 */
package com.baidu.swan.game.ad.stats;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.swan.game.ad.entity.AdElementInfo;
import com.baidu.swan.game.ad.listener.AdListeners;
import com.baidu.swan.game.ad.player.AdEventTracker;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reports of video ads: the tracking URLs carry the report parameters in their query.
 */
public final class AdEventUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private AdEventUtils() {
    }

    /**
     * url with the set parameters added to its query; url as it is when it is not a URL.
     */
    public static String buildClickUrl(String url, AdReportParams params) {
        HttpUrl httpUrl = TextUtils.isEmpty(url) ? null : HttpUrl.parse(url);
        // Null params leave the URL as it is, which is how the show and click reports send their
        // monitor URLs.
        if (httpUrl == null || params == null) {
            return url;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        // setQueryParameter replaces any value of the same name, so a URL holding width=0 gets the
        // params' width instead; entries left null are skipped and keep whatever the URL already
        // had.
        for (String[] entry : params.entries()) {
            if (entry[1] != null) {
                builder.setQueryParameter(entry[0], entry[1]);
            }
        }
        return builder.build().toString();
    }

    private static void send(JSONArray urls, AdReportParams params, AdEventTracker tracker) {
        if (urls != null) {
            for (int i = 0; i < urls.length(); i++) {
                tracker.send(buildClickUrl(urls.optString(i), params));
            }
        }
    }

    public static void reportShow(AdElementInfo info, AdEventTracker tracker) {
        // These report methods read info without a null check, so they need a loaded ad, unlike
        // the AdEventReporter ones.
        send(info.getMonitors().optJSONArray("show"), null, tracker);
    }

    public static void reportClick(AdElementInfo info, AdEventTracker tracker) {
        send(info.getMonitors().optJSONArray("click"), null, tracker);
    }

    public static void reportPlayProgress(AdReportParams params, AdElementInfo info, AdEventTracker tracker) {
        send(info.getMonitors().optJSONArray("play_progress"), params, tracker);
    }

    /**
     * Calls the ad's click URL with the parameters; its answer {"data":{"dstlink","clickid"}} names
     * the app to download, which goes to the listener on the main thread.
     */
    public static void reportClickAndDownload(AdReportParams params, AdElementInfo info, AdEventTracker tracker,
                                              final AdListeners.OnAdDownloadListener listener) {
        // An empty or unreadable click_url comes back from buildClickUrl unchanged and fails to
        // parse here, so no request is made and the listener is never called.
        HttpUrl url = HttpUrl.parse(buildClickUrl(info.getClickUrl(), params));
        if (url == null) {
            return;
        }
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            // A network failure is dropped, and the listener hears nothing of it.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONObject data = response.body() == null ? null
                            : new JSONObject(response.body().string()).optJSONObject("data");
                    // An answer without a "data" object starts no download.
                    if (data == null) {
                        return;
                    }
                    // A missing clickid or dstlink gives "" rather than null, and the listener is
                    // still called with it.
                    final String clickId = data.optString("clickid");
                    final String link = data.optString("dstlink");
                    // A new main-looper handler for each answer moves startApkDownload off the
                    // network thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.startApkDownload(clickId, link);
                        }
                    });
                } catch (Exception e) {
                    // an answer that is not JSON starts nothing
                } finally {
                    // Closes the response whether or not the answer started a download, including
                    // when parsing threw.
                    response.close();
                }
            }
        });
    }
}
