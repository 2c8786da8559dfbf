/*
 * Route that opens the treasure-draw list as a card list container, titled from resources, with
 * its data URL taken from the params.
 */
package com.baidu.gamenow.tasks.route;

import android.content.Context;
import android.os.Bundle;

import com.baidu.android.cf.core.ContainerFramework;
import com.baidu.android.cf.core.ContainerInfo;
import com.baidu.android.cf.infos.ListInfo;
import com.baidu.gamenow.service.routerservice.BaseRoute;
import com.baidu.gamenow.tasks.R;
import com.baidu.gamenow.tasks.config.TasksModuleUrl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens the list of treasure draws (a card list, type 10034); params may name its "url".
 */
public final class RouteToRafflePage extends BaseRoute {
    @Override
    public void routeTo(Context context, Bundle bundle) throws JSONException {
        JSONObject params = new JSONObject(bundle.getString("params", "{}"));
        ListInfo listInfo = new ListInfo();
        listInfo.mTitle = context.getString(R.string.raffle_title);
        // The URL in params wins; without one, the raffle URL configured in TasksModuleUrl is
        // used.
        listInfo.mDataUrl = params.optString("url",
                TasksModuleUrl.getInstance().getUrl(TasksModuleUrl.getRaffleUrlKey()));
        ContainerInfo info = new ContainerInfo();
        info.setType(10034);
        info.setData(listInfo);
        // The "from" value from the bundle is passed on unchanged to the container.
        ContainerFramework.startContainerFrom(context, info, bundle.getString("from"));
    }
}
