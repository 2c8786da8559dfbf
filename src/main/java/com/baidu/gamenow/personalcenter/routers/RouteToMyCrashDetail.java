/*
 * Opens the crash record history page by building the container description as JSON: type 10004
 * and a data object holding the title, history URL and page name. ContainerFactory then turns that
 * JSON into a ContainerInfo.
 */
package com.baidu.gamenow.personalcenter.routers;

import android.content.Context;
import android.os.Bundle;

import com.baidu.android.cf.core.ContainerFramework;
import com.baidu.android.cf.core.ContainerFactory;
import com.baidu.gamenow.annotation.router.RouteRegister;
import com.baidu.gamenow.personalcenter.PersonalCenterResources;
import com.baidu.gamenow.personalcenter.config.PersonalCenterURL;
import com.baidu.gamenow.service.routerservice.BaseRoute;

import org.json.JSONException;
import org.json.JSONObject;

@RouteRegister
public final class RouteToMyCrashDetail extends BaseRoute {
    @Override
    public void routeTo(Context context, Bundle bundle) throws JSONException {
        // All keys are literals and the values are strings or an int, so the put calls here do not
        // hit the null-key or non-finite-number cases that make JSONObject throw.
        JSONObject containerJson = new JSONObject();
        containerJson.put("type", 10004);
        JSONObject dataJson = new JSONObject();
        dataJson.put("title", context.getResources().getString(PersonalCenterResources.PersonalCenterStrings.crash_get_detail));
        dataJson.put("dataurl",
                PersonalCenterURL.companion.getInstance().getUrl(PersonalCenterURL.getMyCrashHistoryUrl()));
        dataJson.put("page", "cashRecord");
        containerJson.put("data", dataJson);
        // Renaming any key changes the JSON handed to parseContainerInfo.
        ContainerFramework.startContainer(context, ContainerFactory.getInstance().parseContainerInfo(containerJson));
    }
}
