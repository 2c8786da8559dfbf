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
 * Opens the rule page (type 10010) from params {"title", "action"}; without an action the rule
 * asked for is the one of the page it came "from" (e.g. {"from":"treasure","title":"规则详情"}).
 */
public final class RouteToCommonRulePage extends BaseRoute {
    @Override
    public void routeTo(Context context, Bundle bundle) throws JSONException {
        JSONObject params = new JSONObject(bundle.getString("params", "{}"));
        JSONObject rule = new JSONObject().put("type", 10010)
                .put("title", params.optString("title"))
                .put("action", params.optString("action", params.optString("from")));
        ContainerInfo info = ContainerFactory.getInstance().parseContainerInfo(rule);
        ContainerFramework.startContainerFrom(context, info, bundle.getString("from"));
    }
}
