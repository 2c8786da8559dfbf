/*
 * Adapts the card framework's IRequestor to the app's network layer. Each request becomes an
 * HttpRequest carrying the url, the tag and every param as a query parameter, sent through
 * HttpDispatcher. Raw success bodies and failure status codes go back to the framework's callback,
 * and cancellation works by the same tag.
 */
package com.baidu.gamenow.service.container;

import com.baidu.android.cf.network.IRequestor;
import com.baidu.gamenow.okhttp.HttpRequest;
import com.baidu.gamenow.service.net.BaseResultData;
import com.baidu.gamenow.service.net.GameHttpCallback;
import com.baidu.gamenow.service.net.HttpDispatcher;

import java.util.Map;

/**
 * The card framework's list requests, sent as GETs through the app's HttpDispatcher.
 */
public final class ContainerRequestor implements IRequestor {

    @Override
    public void request(String url, Map<String, String> params, Object tag, final Callback callback) {
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder().setUrl(url).setTag(tag);
        // params must be non-null; an empty map sends the bare url.
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.addQueryParam(param.getKey(), param.getValue());
        }
        HttpDispatcher.getInstance().sendRequest(builder.build(), new GameHttpCallback() {
            @Override
            public void onSuccess(int statusCode, String response) {
                callback.onSuccess(statusCode, response);
            }

            // Left empty: the framework gets the raw body through onSuccess and parses it itself.
            @Override
            public void onSuccessWithParse(int statusCode, BaseResultData baseResultData) {
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, String logId) {
                // The error message and log id are dropped; only the status code reaches the
                // framework.
                callback.onFailed(statusCode);
            }
        });
    }

    @Override
    public void cancel(Object tag) {
        // Cancels whatever was sent with this tag in request.
        HttpDispatcher.getInstance().cancel(tag);
    }
}
