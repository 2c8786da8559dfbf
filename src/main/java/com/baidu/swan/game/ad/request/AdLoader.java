/*
 * Sends one ad request built from an AdDataSource, with that source's timeouts, on OkHttp's
 * background threads, then checks the JSON answer and takes its first ad. Every outcome, from a
 * bad URL to success, reaches the listener through a handler on the main looper, so listener calls
 * never run on the network thread. The listener field is read only when the posted runnable runs,
 * so a listener set after load still hears results posted later.
 */
package com.baidu.swan.game.ad.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.swan.game.ad.entity.AdElementInfo;
import com.baidu.swan.game.ad.listener.AdListeners;
import com.baidu.swan.game.ad.player.AdEventTracker;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the ad server for an ad. The answer {"errno":0,"data":{"ads":[{...}]}} gives the first
 * ad to the listener on the main thread; a failure gives its message. A video ad must have a
 * video; the ad's "load" tracking URLs are called on success.
 */
public class AdLoader {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final boolean isVideoAd;
    /**
     * Bound to the main looper, so the loader may be built on any thread and still deliver there.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListeners.OnAdLoadListener listener;

    public AdLoader(Context context, boolean isVideoAd) {
        this.isVideoAd = isVideoAd;
    }

    public void setListener(AdListeners.OnAdLoadListener listener) {
        this.listener = listener;
    }

    public void load(AdDataSource source, final AdEventTracker tracker) {
        HttpUrl url = source.getUrl();
        if (url == null) {
            fail("bad ad url");
            return;
        }
        // newBuilder shares the base client's connection pool and dispatcher while setting this
        // source's timeouts, for example 10 s each for a VideoDataSource.
        OkHttpClient client = CLIENT.newBuilder()
                .connectTimeout(source.getConnectTimeoutSeconds(), TimeUnit.SECONDS)
                .readTimeout(source.getReadTimeoutSeconds(), TimeUnit.SECONDS)
                .build();
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful() || response.body() == null) {
                        fail("HTTP " + response.code());
                        return;
                    }
                    JSONObject json = new JSONObject(response.body().string());
                    JSONObject data = json.optJSONObject("data");
                    JSONArray ads = data == null ? null : data.optJSONArray("ads");
                    // A missing errno counts as -1, so an answer without it fails. An empty "ads"
                    // array, or a first entry that is not an object, also fails, with "errmsg" or
                    // else "no ad" as the message.
                    if (json.optInt("errno", -1) != 0 || ads == null || ads.optJSONObject(0) == null) {
                        fail(json.optString("errmsg", "no ad"));
                        return;
                    }
                    final AdElementInfo info = new AdElementInfo(ads.optJSONObject(0));
                    // Checked only when the loader was built with isVideoAd true; otherwise an ad
                    // with no video_url is accepted.
                    if (isVideoAd && TextUtils.isEmpty(info.getVideoUrl())) {
                        fail("no video");
                        return;
                    }
                    // The load monitors are called here on the network thread, before the listener
                    // hears of the ad.
                    tracker.send(info.getMonitors().optJSONArray("load"));
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onAdInfoLoaded(info);
                            }
                        }
                    });
                } catch (Exception e) {
                    // A body that fails to read or is not JSON lands here and is reported with the
                    // exception's message.
                    fail(e.getMessage());
                } finally {
                    // Runs after every branch, including the early returns, so the response is
                    // closed once whatever the outcome.
                    response.close();
                }
            }
        });
    }

    private void fail(final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // A null message, such as from an exception that carries none, is passed on as
                    // "".
                    listener.onAdFailed(msg == null ? "" : msg);
                }
            }
        });
    }
}
