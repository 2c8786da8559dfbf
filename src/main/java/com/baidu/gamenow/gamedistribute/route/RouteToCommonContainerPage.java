package com.baidu.gamenow.gamedistribute.route;

import android.content.Context;
import android.os.Bundle;

import com.baidu.android.cf.core.ContainerFactory;
import com.baidu.android.cf.core.ContainerFramework;
import com.baidu.android.cf.core.ContainerInfo;
import com.baidu.gamenow.service.routerservice.BaseRoute;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens a container page from its JSON ({"type", ...its data}), given as "data" (Router.openAction)
 * or "params" (an ActionInfo's data). Nothing opens for a type no factory knows.
 */
public final class RouteToCommonContainerPage extends BaseRoute {
    @Override
    public void routeTo(Context context, Bundle bundle) throws JSONException {
        String json = bundle.getString("data", bundle.getString("params"));
        ContainerInfo info = ContainerFactory.getInstance().parseContainerInfo(new JSONObject(json));
        if (info != null) {
            ContainerFramework.startContainerFrom(context, info, bundle.getString("from"));
        }
    }
}
