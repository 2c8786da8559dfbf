/*
 * Builds the withdrawal page and opens it through ContainerFramework: a ListInfo carries the
 * localized title and the full data address, and a container of type WITHDRAWAL carries that
 * ListInfo. These two fields are what WithdrawalGroupContainer reads from its ListInfo. The
 * incoming bundle is not read.
 */
package com.baidu.gamenow.personalcenter.routers;

import android.content.Context;
import android.os.Bundle;

import com.baidu.android.cf.core.ContainerFramework;
import com.baidu.android.cf.core.ContainerInfo;
import com.baidu.android.cf.infos.ListInfo;
import com.baidu.gamenow.annotation.router.RouteRegister;
import com.baidu.gamenow.personalcenter.R;
import com.baidu.gamenow.personalcenter.config.PersonalCenterURL;
import com.baidu.gamenow.personalcenter.container.ContainerType;
import com.baidu.gamenow.service.routerservice.BaseRoute;

/**
 * Opens the withdrawal page on the withdrawal info of the server.
 */
@RouteRegister
public final class RouteToWithdrawal extends BaseRoute {
    @Override
    public void routeTo(Context context, Bundle bundle) {
        ListInfo info = new ListInfo();
        info.mTitle = context.getString(R.string.withdrawal_page_title);
        // getWithdrawalUrl gives a key, and getUrl turns that key into the address the page
        // requests.
        info.mDataUrl = PersonalCenterURL.companion.getInstance().getUrl(PersonalCenterURL.getWithdrawalUrl());
        ContainerInfo containerInfo = new ContainerInfo();
        containerInfo.setType(ContainerType.WITHDRAWAL);
        containerInfo.setData(info);
        ContainerFramework.startContainer(context, containerInfo);
    }
}
