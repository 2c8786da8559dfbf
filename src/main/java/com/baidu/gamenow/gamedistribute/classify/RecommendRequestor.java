/*
 * A process-wide holder for recommend tab data that shares one network request among many callers
 * and keeps its successful body. requestRecommendData answers at once from netData when it is
 * present. Otherwise it queues the callback and, if no request is running, starts the network
 * request and also reads the page cache. Queued callbacks can therefore get a cached copy first,
 * marked FROM_CACHE, and then the network outcome, after which the queue is emptied.
 * requestingFromNet prevents overlapping requests, and release forgets the stored body and the
 * queued callbacks.
 */
package com.baidu.gamenow.gamedistribute.classify;

import android.text.TextUtils;

import com.baidu.android.cf.network.NetworkCode;
import com.baidu.android.cf.network.cache.PageCache;
import com.baidu.gamenow.gamedistribute.config.ConfigManager;
import com.baidu.gamenow.okhttp.HttpRequest;
import com.baidu.gamenow.service.net.BaseResultData;
import com.baidu.gamenow.service.net.GameHttpCallback;
import com.baidu.gamenow.service.net.HttpDispatcher;
import com.baidu.searchbox.common.runtime.AppRuntime;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RecommendRequestor {

    /**
     * Static holder whose getInstance returns the same singleton as the class method.
     */
    public static final Companion Companion = new Companion();

    private static RecommendRequestor instance = new RecommendRequestor();
    private boolean requestingFromNet;
    /**
     * Copy-on-write, so a delivery loop iterates over a snapshot and is not disturbed by callbacks
     * added meanwhile.
     */
    private CopyOnWriteArrayList<GameHttpCallback> callbacks;
    /**
     * Body of the last successful network response. While it is non-empty, every later request is
     * answered from it without touching the network.
     */
    private String netData;


    /**
     * Creates the list lazily, so the null checks after each call always pass.
     */
    private final CopyOnWriteArrayList<GameHttpCallback> ensureCallbacks() {
        if (callbacks == null) {
            callbacks = new CopyOnWriteArrayList();
        }
        return callbacks;
    }

    private final void requestFromNetwork() {
        // Reads the page cache under the "recommend" key, the same key the network success path
        // writes. A null or empty cached string triggers nothing. Callbacks are not removed here,
        // so they still receive the network outcome later.
        PageCache.getInstance(AppRuntime.getAppContext()).fetch("recommend", new PageCache.ResultCallback() {
            @Override
            public final void onResult(String s) {
                if (!TextUtils.isEmpty(s)) {
                    CopyOnWriteArrayList<GameHttpCallback> callbacks =
                            RecommendRequestor.this.ensureCallbacks();
                    if (callbacks != null) {
                        Iterator it = callbacks.iterator();

                        while (it.hasNext()) {
                            GameHttpCallback cb = (GameHttpCallback) it.next();
                            cb.onSuccess(NetworkCode.FROM_CACHE, s);
                        }
                    }
                }

            }
        });
    }

    private RecommendRequestor() {
    }

    public static final RecommendRequestor getInstance() {
        return instance;
    }

    public final void requestRecommendData(GameHttpCallback callback, String url) {
        if (netData != null && netData.length() > 0) {
            if (callback != null) {
                // The stored body is delivered synchronously on the caller's thread, and the
                // callback is not queued.
                callback.onSuccess(198, netData);
            }
        } else if (requestingFromNet) {
            if (callback != null) {
                CopyOnWriteArrayList<GameHttpCallback> callbacks = this.ensureCallbacks();
                if (callbacks != null) {
                    callbacks.add(callback);
                }
            }
        } else {
            if (callback != null) {
                CopyOnWriteArrayList<GameHttpCallback> callbacks = this.ensureCallbacks();
                if (callbacks != null) {
                    callbacks.add(callback);
                }
            }
            // The network request is started before the cache read, and both deliver to the same
            // queue.
            this.requestFromNet(url, false);
            this.requestFromNetwork();
        }
    }

    public final void requestFromNet(String url, boolean forceRequest) {
        // Without force, an overlapping call is ignored. With force, the running request tagged
        // "recommend" is cancelled and a new one is sent.
        if (requestingFromNet) {
            if (!forceRequest) {
                return;
            }
            HttpDispatcher.getInstance().cancel("recommend");
        }
        requestingFromNet = true;
        // An empty URL falls back to the configured recommend tab URL; url must be non-null
        // because its length is read.
        if (url.length() == 0) {
            url = ConfigManager.getInstance().getUrl("recommend_tab_url");
        }
        HttpRequest.HttpRequestBuilder config = (new HttpRequest.HttpRequestBuilder()).setUrl(url).setTag("recommend");
        HttpDispatcher.getInstance().sendRequest(config.build(), (GameHttpCallback) (new GameHttpCallback() {
            @Override
            public void onFailure(int statusCode, String errorMsg, String logId) {
                requestingFromNet = false;
                CopyOnWriteArrayList<GameHttpCallback> callbacks =
                        RecommendRequestor.this.ensureCallbacks();
                if (callbacks != null) {
                    Iterator it = callbacks.iterator();

                    while (it.hasNext()) {
                        GameHttpCallback callback = (GameHttpCallback) it.next();
                        callback.onFailure(statusCode, errorMsg, logId);
                    }

                    callbacks.clear();
                }
            }

            @Override
            public void onSuccessWithParse(int statusCode, BaseResultData baseResultData) {
                requestingFromNet = false;
                CopyOnWriteArrayList<GameHttpCallback> callbacks =
                        RecommendRequestor.this.ensureCallbacks();
                if (callbacks != null) {
                    Iterator it = callbacks.iterator();

                    while (it.hasNext()) {
                        GameHttpCallback callback = (GameHttpCallback) it.next();
                        callback.onSuccessWithParse(statusCode, baseResultData);
                    }

                    callbacks.clear();
                }
            }

            @Override
            public void onSuccess(int statusCode, String data) {
                requestingFromNet = false;
                // Only non-null data is stored, cached and delivered, with the queue cleared
                // afterwards; with null data only the flag is reset and queued callbacks stay in
                // place.
                if (data != null) {
                    netData = data;
                    // This cache entry is what requestFromNetwork reads back on a later cold start
                    // of the request.
                    PageCache.getInstance(AppRuntime.getAppContext()).put("recommend", data);
                    CopyOnWriteArrayList<GameHttpCallback> callbacks = RecommendRequestor.this.ensureCallbacks();
                    if (callbacks != null) {
                        Iterator it = callbacks.iterator();

                        while (it.hasNext()) {
                            GameHttpCallback callback = (GameHttpCallback) it.next();
                            callback.onSuccess(statusCode, data);
                        }

                        callbacks.clear();
                    }
                }
            }
        }));
    }

    public final void release() {
        CopyOnWriteArrayList<GameHttpCallback> callbacks = this.ensureCallbacks();
        if (callbacks != null) {
            callbacks.clear();
        }

        // With netData and the flag cleared, the next requestRecommendData starts a fresh network
        // request.
        this.netData = (String) null;
        this.requestingFromNet = false;
    }

    public static final class Companion {
        private Companion() {
        }

        public final RecommendRequestor getInstance() {
            return RecommendRequestor.getInstance();
        }
    }
}
