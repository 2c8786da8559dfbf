/*
 * Route that opens the gift exchange container by type alone, with no data attached.
 */
package com.baidu.gamenow.tasks.route;

import android.content.Context;
import android.os.Bundle;

import com.baidu.android.cf.core.ContainerFramework;
import com.baidu.android.cf.core.ContainerInfo;
import com.baidu.gamenow.service.routerservice.BaseRoute;

/**
 * Opens the gift exchange page (type 10022, which loads its own data).
 */
public final class RouteToGiftExchangePage extends BaseRoute {
    @Override
    public void routeTo(Context context, Bundle bundle) {
        ContainerInfo info = new ContainerInfo();
        info.setType(10022);
        // A null bundle is accepted and gives a null "from" value.
        ContainerFramework.startContainerFrom(context, info, bundle == null ? null : bundle.getString("from"));
    }
}
