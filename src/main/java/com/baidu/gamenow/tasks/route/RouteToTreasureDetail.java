/*
 * Route that fetches a treasure's detail page from the server and opens it. The request carries
 * act_id as activity_id. A parsed success is turned into a ContainerInfo by ContainerFactory and
 * opened with the caller's "from" value, while a network failure or data that does not parse shows
 * the same toast.
 */
package com.baidu.gamenow.tasks.route;

import android.content.Context;
import android.os.Bundle;

import com.baidu.android.cf.core.ContainerFactory;
import com.baidu.android.cf.core.ContainerFramework;
import com.baidu.android.cf.core.ContainerInfo;
import com.baidu.gamenow.okhttp.HttpRequest;
import com.baidu.gamenow.service.net.BaseResultData;
import com.baidu.gamenow.service.net.GameHttpCallback;
import com.baidu.gamenow.service.net.HttpDispatcher;
import com.baidu.gamenow.service.routerservice.BaseRoute;
import com.baidu.gamenow.tasks.config.TasksModuleUrl;
import com.baidu.gamenow.util.CommonUtils;
import com.baidu.gamenow.tasks.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens a treasure's detail page: params {"act_id"}; the server answers the page's container json
 * (type 10032).
 */
public final class RouteToTreasureDetail extends BaseRoute {
    @Override
    public void routeTo(final Context context, Bundle bundle) throws JSONException {
        JSONObject params = new JSONObject(bundle.getString("params", "{}"));
        // Read before the request because the callback runs later and needs this value.
        final String from = bundle.getString("from");
        HttpRequest request = new HttpRequest.HttpRequestBuilder()
                .setUrl(TasksModuleUrl.getInstance().getUrl(TasksModuleUrl.getTreasureDetailUrlKey()))
                .addQueryParam("activity_id", params.optString("act_id"))
                .build();
        HttpDispatcher.getInstance().sendRequest(request, new GameHttpCallback() {
            @Override
            public void onSuccess(int statusCode, String response) {
            }

            @Override
            public void onSuccessWithParse(int statusCode, BaseResultData baseResultData) {
                ContainerInfo info = null;
                try {
                    // The server's data string is parsed as a container description; invalid JSON
                    // leaves info null.
                    info = ContainerFactory.getInstance().parseContainerInfo(new JSONObject(baseResultData.getData()));
                } catch (JSONException ignored) {
                }
                if (info == null) {
                    // Sending a bad page through onFailure gives it the same toast as a network
                    // error.
                    onFailure(statusCode, "no treasure page", baseResultData.getLogId());
                    return;
                }
                // Whatever container the server describes is opened, using the context passed to
                // routeTo.
                ContainerFramework.startContainerFrom(context, info, from);
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, String logId) {
                CommonUtils.showToastById(context, R.string.veloce_loading_network_fail_hint);
            }
        });
    }
}
