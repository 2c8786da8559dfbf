package com.baidu.gamenow.okhttp;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * One request to the app's server, built with HttpRequestBuilder and sent by HttpDispatcher.
 * Query params go into the URL; post params make it a form POST.
 */
public final class HttpRequest {
    private final String url;
    private final Map<String, String> queryParams;
    private final Map<String, String> postParams;
    private final Map<String, String> headers;
    private final Object tag;
    private final Activity activity;
    private final boolean cacheEnabled;
    private final boolean retryable;
    private final boolean needLogin;
    private final boolean uiThread;

    private HttpRequest(HttpRequestBuilder builder) {
        url = builder.url;
        queryParams = builder.queryParams;
        postParams = builder.postParams;
        headers = builder.headers;
        tag = builder.tag;
        activity = builder.activity;
        cacheEnabled = builder.cacheEnabled;
        retryable = builder.retryable;
        needLogin = builder.needLogin;
        uiThread = builder.uiThread;
    }

    /** The okhttp request: a form POST when post is set or there are post params, else a GET. */
    public Request toRequest(boolean post) {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : queryParams.entrySet()) {
            urlBuilder.addQueryParameter(param.getKey(), param.getValue());
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build()).tag(HttpRequest.class, this);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        if (!cacheEnabled) {
            builder.cacheControl(CacheControl.FORCE_NETWORK);
        }
        if (post || !postParams.isEmpty()) {
            FormBody.Builder body = new FormBody.Builder();
            for (Map.Entry<String, String> param : postParams.entrySet()) {
                body.add(param.getKey(), param.getValue());
            }
            builder.post(body.build());
        }
        return builder.build();
    }

    public Object getTag() {
        return tag;
    }

    public Activity getActivity() {
        return activity;
    }

    public boolean isRetryable() {
        return retryable;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    /** Whether the callback runs on the main thread (the default) or on the network thread. */
    public boolean isUiThread() {
        return uiThread;
    }

    public static final class HttpRequestBuilder {
        private String url;
        private final Map<String, String> queryParams = new LinkedHashMap<>();
        private final Map<String, String> postParams = new LinkedHashMap<>();
        private final Map<String, String> headers = new LinkedHashMap<>();
        private Object tag;
        private Activity activity;
        private boolean cacheEnabled = true;
        private boolean retryable = true;
        private boolean needLogin;
        private boolean uiThread = true;

        public HttpRequestBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public HttpRequestBuilder addQueryParam(String key, String value) {
            queryParams.put(key, value);
            return this;
        }

        public HttpRequestBuilder addPostParam(String key, String value) {
            postParams.put(key, value);
            return this;
        }

        public HttpRequestBuilder addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        /** HttpDispatcher.cancel(tag) cancels the requests with this tag. */
        public HttpRequestBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        /** The activity the request belongs to: HttpDispatcher.cancel(activity) cancels it too. */
        public HttpRequestBuilder bindActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        /** False asks every cache on the way for a fresh answer. */
        public HttpRequestBuilder setCacheEnabled(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
            return this;
        }

        /** False sends the request once, without retrying a failed connection. */
        public HttpRequestBuilder setRetryable(boolean retryable) {
            this.retryable = retryable;
            return this;
        }

        /** The request carries the signed-in account's session. */
        public HttpRequestBuilder setNeedLogin(boolean needLogin) {
            this.needLogin = needLogin;
            return this;
        }

        /** The server stand-in takes no common params; the flag is kept for the callers. */
        public HttpRequestBuilder setNeedCommonParams(boolean needCommonParams) {
            return this;
        }

        /** The server stand-in checks no signature; the flag is kept for the callers. */
        public HttpRequestBuilder setSignRequired(boolean signRequired) {
            return this;
        }

        public HttpRequestBuilder uiThread(boolean uiThread) {
            this.uiThread = uiThread;
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }
    }
}
