/*
 * Fetches a container description from one URL and passes the outcome to a caller's callback
 * through the handler from UiHandlerHolder. fetchData sends an uncached request tagged with the
 * URL. The parsed result is checked, and its data string is turned into JSON with the log id
 * added. The framework then parses that JSON into containerInfo before success is posted. Network
 * failures, a null or empty result and bad JSON all reach the caller as onFailure. cancel uses the
 * same URL tag and sets a flag that makes later parsed results be dropped.
 */
package com.baidu.gamenow.gamedistribute.classify;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.android.cf.core.ContainerFactory;
import com.baidu.android.cf.core.ContainerInfo;
import com.baidu.gamenow.okhttp.HttpRequest;
import com.baidu.gamenow.service.config2.UiHandlerHolder;
import com.baidu.gamenow.service.net.BaseResultData;
import com.baidu.gamenow.service.net.GameHttpCallback;
import com.baidu.gamenow.service.net.HttpDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

public class ContainerDataLoader {
    /**
     * Set on the network callback's thread only after a successful parse, so it stays null on
     * every failure path.
     */
    public ContainerInfo containerInfo;
    private Context mContext;
    private String mUrl;
    /**
     * Once cancel sets it, nothing resets it, so a cancelled loader stays cancelled.
     */
    private boolean cancelled = false;

    public ContainerDataLoader(Context context, String url) {
        mContext = context;
        mUrl = url;
    }

    public synchronized void fetchData(final GameHttpCallback callback) {
        // Tagging with the URL is what lets cancel find this request in the dispatcher.
        HttpRequest config = new HttpRequest.HttpRequestBuilder()
                .setUrl(mUrl)
                .setTag(mUrl)
                .setCacheEnabled(false)
                .build();

        HttpDispatcher.getInstance().sendRequest(config, new GameHttpCallback() {
            @Override
            public void onSuccessWithParse(final int statusCode, final BaseResultData result) {
                // A parsed response that arrives after cancel is ignored, so the caller gets no
                // callback from this path.
                if (cancelled) {
                    return;
                }
                if (result == null) {
                    // postAtFrontOfQueue puts the callback ahead of messages already waiting on
                    // that handler. A null result gives code -1 with empty message and log id.
                    UiHandlerHolder.getUiHandler().postAtFrontOfQueue(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(-1, "", "");
                        }
                    });
                    return;
                }
                if (TextUtils.isEmpty(result.getData())) {
                    UiHandlerHolder.getUiHandler().postAtFrontOfQueue(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(-1, result.getErrorMsg(), result.getLogId());
                        }
                    });
                    return;
                }
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result.getData());
                    // The log id is copied into the JSON under "logid" so the parsed container
                    // info can carry it.
                    jsonObject.put("logid", result.getLogId());
                } catch (final JSONException e) {
                    UiHandlerHolder.getUiHandler().postAtFrontOfQueue(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(-1, e.getMessage(), result.getLogId());
                        }
                    });
                    return;
                }
                // containerInfo is assigned before the success post, so the caller can already
                // read it inside onSuccessWithParse.
                containerInfo = ContainerFactory.getInstance().parseContainerInfo(jsonObject);
                UiHandlerHolder.getUiHandler().postAtFrontOfQueue(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccessWithParse(statusCode, result);
                    }
                });
            }

            @Override
            public void onSuccess(final int statusCode, String data) {

            }

            @Override
            public void onFailure(final int statusCode, final String errorMsg, final String logId) {
                UiHandlerHolder.getUiHandler().postAtFrontOfQueue(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(statusCode, errorMsg, logId);
                    }
                });
            }
        });
    }

    public void cancel() {
        HttpDispatcher.getInstance().cancel(mUrl);
        cancelled = true;
    }
}
