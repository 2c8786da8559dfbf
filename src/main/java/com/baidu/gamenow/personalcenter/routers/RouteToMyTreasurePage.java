/*
 * Opens the treasure task page as a titled two-tab container whose tabs list ended and ongoing
 * tasks, each fed from its own URL resolved through PersonalCenterURL. The base route runs first,
 * then the page is assembled and started. The bundle is used only by the base call.
 */
package com.baidu.gamenow.personalcenter.routers;

import android.content.Context;
import android.os.Bundle;

import com.baidu.android.cf.core.ContainerFramework;
import com.baidu.android.cf.core.ContainerInfo;
import com.baidu.android.cf.infos.ListInfo;
import com.baidu.gamenow.annotation.router.RouteRegister;
import com.baidu.gamenow.personalcenter.PersonalCenterResources;
import com.baidu.gamenow.personalcenter.config.PersonalCenterURL;
import com.baidu.gamenow.personalcenter.container.ContainerType;
import com.baidu.gamenow.personalcenter.json.TitlebarMultiTabListInfo;
import com.baidu.gamenow.service.routerservice.BaseRoute;

import org.json.JSONException;

@RouteRegister
public final class RouteToMyTreasurePage extends BaseRoute {
    @Override
    public void routeTo(Context context, Bundle bundle) throws JSONException {
        // Unlike the other routes here, the base routeTo runs before anything is built.
        super.routeTo(context, bundle);
        ContainerInfo pageInfo = new ContainerInfo();
        pageInfo.setType(ContainerType.INSTANCE.getTabContainerType());
        TitlebarMultiTabListInfo tabInfo = new TitlebarMultiTabListInfo();
        // Index 0 is the ended-tasks tab, which is added first below.
        tabInfo.index = 0;
        String title = context.getString(PersonalCenterResources.PersonalCenterStrings.my_treasure_task_page);
        tabInfo.setTitle(title);
        ContainerInfo overContainer = new ContainerInfo();
        // Both tabs share the treasure list type and differ only in data URL and title; the ended
        // tab is built first.
        overContainer.setType(ContainerType.INSTANCE.getTreasureListType());
        ListInfo overList = new ListInfo();
        overList.mDataUrl = PersonalCenterURL.companion.getInstance()
                .getUrl(PersonalCenterURL.getMyOverTreasureTaskUrl());
        overList.mTitle = context.getString(PersonalCenterResources.PersonalCenterStrings.treasure_task_over);
        overList.mIsFooterViewVisible = true;
        overContainer.setData(overList);
        ContainerInfo duringContainer = new ContainerInfo();
        duringContainer.setType(ContainerType.INSTANCE.getTreasureListType());
        ListInfo duringList = new ListInfo();
        duringList.mDataUrl = PersonalCenterURL.companion.getInstance()
                .getUrl(PersonalCenterURL.getMyDuringTreasureTaskUrl());
        duringList.mTitle = context.getString(PersonalCenterResources.PersonalCenterStrings.treasure_task_during);
        duringList.mIsFooterViewVisible = true;
        duringContainer.setData(duringList);
        // Add order sets tab position: ended at 0, ongoing at 1.
        tabInfo.mContainerInfos.add(overContainer);
        tabInfo.mContainerInfos.add(duringContainer);
        pageInfo.setData(tabInfo);
        ContainerFramework.startContainer(context, pageInfo);
    }
}
