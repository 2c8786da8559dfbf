/*
 * Sends an asynchronous OkHttp GET for an app's setting and passes the parsed result, or null, to
 * the caller's callback. A successful parse is also stored in a process-wide concurrent map, which
 * getCached reads and resetCache empties. Entries are added only from successful answers, so a
 * failed fetch leaves any earlier entry for that key in place.
 */
package com.baidu.swan.apps.network.setting.request;

import com.baidu.gamenow.service.k.HostConfig;
import com.baidu.swan.apps.setting.data.SettingInfo;
import com.baidu.swan.apps.util.callback.SettingCallbackListener;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches an app's setting from the settings server, GET {host}/swan/setting?app_key=KEY,
 * answering {"errno":0,"data":{"forbidden":..,"grant_state":..,"expire_time":..}}, and keeps the
 * last one per app in memory.
 */
public final class SettingNetwork {
    static final String PATH = "/swan/setting";

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Map<String, SettingInfo> CACHE = new ConcurrentHashMap<>();

    private SettingNetwork() {
    }

    /**
     * The callback gets the setting, or null when the request or its answer fails. It runs on
     * the network thread.
     */
    public static void fetch(final String appKey, final SettingCallbackListener<SettingInfo> callback) {
        // HttpUrl.parse returns null for a malformed host string. In that case the callback runs
        // at once on the caller's thread, not on the network thread.
        HttpUrl url = HttpUrl.parse(HostConfig.getCurrentHost() + PATH);
        if (url == null) {
            callback.onFetched(null);
            return;
        }
        Request request = new Request.Builder()
                .url(url.newBuilder().addQueryParameter("app_key", appKey).build())
                .build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFetched(null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                SettingInfo info = null;
                try {
                    // A non-2xx status or a missing body leaves info null, so the callback gets
                    // null.
                    if (response.isSuccessful() && response.body() != null) {
                        JSONObject json = new JSONObject(response.body().string());
                        JSONObject data = json.optJSONObject("data");
                        // A missing errno defaults to -1 and counts as failure. An answer of
                        // {"errno":0} with no data object also yields null.
                        if (json.optInt("errno", -1) == 0 && data != null) {
                            info = SettingInfo.fromJson(appKey, data);
                            CACHE.put(appKey, info);
                        }
                    }
                } catch (Exception e) {
                    info = null;
                } finally {
                    // Closing in finally releases the connection even when parsing throws.
                    response.close();
                }
                // Runs once per response, after the body is closed.
                callback.onFetched(info);
            }
        });
    }

    public static SettingInfo getCached(String appKey) {
        // ConcurrentHashMap rejects null keys, so a null key is answered with null here instead of
        // throwing.
        return appKey == null ? null : CACHE.get(appKey);
    }

    public static void resetCache() {
        CACHE.clear();
    }
}
