/*
 * Sends one HTTP request per call through a shared OkHttpClient. The params go into the query
 * string, and a non-null body is posted as JSON. The result comes back asynchronously, either as
 * onFailure with an IOException or as onResponse with the body text.
 */
package com.baidu.swan.pms.network;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends PMS requests: the parameters go in the query; a body (JSON text) makes it a POST. The
 * answer goes to the response callback on the network thread.
 */
public class PMSNetwork {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final OkHttpClient client = new OkHttpClient();

    public void sendRequest(String url, Map<String, String> params, String body,
                            final PMSResponseCallback callback) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        // A null or unparseable url fails at once on the caller's thread, before any request is
        // made.
        if (httpUrl == null) {
            callback.onFailure(new IOException("bad url: " + url));
            return;
        }
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Added after any query the url already carries; OkHttp encodes each name and
                // value.
                urlBuilder.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        Request.Builder request = new Request.Builder().url(urlBuilder.build());
        // A null body leaves a GET; an empty string still makes a POST.
        if (body != null) {
            request.post(RequestBody.create(JSON, body));
        }
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A non-2xx status such as 404 reports IOException HTTP 404 instead of the
                    // body.
                    if (!response.isSuccessful() || response.body() == null) {
                        callback.onFailure(new IOException("HTTP " + response.code()));
                        return;
                    }
                    String text;
                    try {
                        text = response.body().string();
                    } catch (IOException e) {
                        callback.onFailure(e);
                        return;
                    }
                    callback.onResponse(text);
                } finally {
                    // Closes the response on every path, including after onResponse returns.
                    response.close();
                }
            }
        });
    }
}
