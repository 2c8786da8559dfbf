package com.baidu.gamenow.personalcenter.routers;

import android.content.Context;
import android.os.Bundle;

import com.baidu.android.cf.core.ContainerFramework;
import com.baidu.android.cf.core.ContainerInfo;
import com.baidu.android.cf.infos.GroupContainerInfo;
import com.baidu.gamenow.annotation.router.RouteRegister;
import com.baidu.gamenow.personalcenter.config.PersonalCenterURL;
import com.baidu.gamenow.service.routerservice.BaseRoute;

import org.json.JSONObject;

@RouteRegister
public final class RouteToMyWallet extends BaseRoute {
    @Override
    public void routeTo(Context context, Bundle bundle) {
        ContainerInfo containerInfo = new ContainerInfo();
        GroupContainerInfo groupInfo = new GroupContainerInfo();
        // The type is a raw number, and the data is a GroupContainerInfo rather than a list.
        containerInfo.setType(10015);

        try {
            // A null bundle, missing params or bad JSON throws here and falls to the default URL.
            // Parsed params without "url" also throw and reach the catch.
            JSONObject params = new JSONObject(bundle != null ? bundle.getString("params") : null);
            groupInfo.setUrl(params.getString("url"));
        } catch (Exception e) {
            // missing or malformed params: open the cash tab of the wallet page
            groupInfo.setUrl(PersonalCenterURL.companion.getInstance()
                    .getUrl(PersonalCenterURL.getMyWalletUrl()) + "?tabname=cash");
        }

        String from;
        if (bundle != null) {
            from = bundle.getString("from");
        } else {
            from = null;
        }

        // startContainerFrom always receives a non-null source, which is empty when none was
        // given.
        if (from == null) {
            from = "";
        }

        containerInfo.setData(groupInfo);
        ContainerFramework.startContainerFrom(context, containerInfo, from);
    }
}
