/*
 * Builds the JSON of a search container page, holding its type, the caller's "from" and the hot
 * words url read from ConfigManager on each call. It then opens that page through the container
 * framework.
 */
package com.baidu.gamenow.gamedistribute.search;

import android.content.Context;
import android.os.Bundle;

import com.baidu.android.cf.core.ContainerFactory;
import com.baidu.android.cf.core.ContainerFramework;
import com.baidu.android.cf.core.ContainerInfo;
import com.baidu.gamenow.annotation.router.RouteRegister;
import com.baidu.gamenow.gamedistribute.config.ConfigManager;
import com.baidu.gamenow.gamedistribute.container.DistributeContainerType;
import com.baidu.gamenow.service.routerservice.BaseRoute;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "search_page" route: opens the search page (SearchContainer, container type 10014) with the
 * bundle's "from".
 */
@RouteRegister
public final class RouteToSearchPage extends BaseRoute {
    @Override
    public void routeTo(Context context, Bundle bundle) throws JSONException {
        // A null bundle or a missing "from" gives an empty string, which goes both into the page
        // JSON and to startContainerFrom as the source.
        String from = bundle != null ? bundle.getString("from", "") : "";
        JSONObject page = new JSONObject().put("type", DistributeContainerType.INSTANCE.getSEARCH_CONTAINER()).put("from", from)
                .put("data_url", ConfigManager.getInstance().getUrl("search_hotwords_url"));
        ContainerInfo info = ContainerFactory.getInstance().parseContainerInfo(page);
        ContainerFramework.startContainerFrom(context, info, from);
    }
}
