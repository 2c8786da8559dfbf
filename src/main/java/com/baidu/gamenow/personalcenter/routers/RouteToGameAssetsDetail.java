/*
 * Opens the game assets page as a titled two-tab container. The first tab lists enabled assets and
 * the second lists disabled ones, and each is a list container fed from its own URL resolved
 * through PersonalCenterURL. The bundle is not read, so every call builds the same page, after
 * starting an ad load on RewardAdManager.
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
import com.baidu.gamenow.service.reward.RewardAdManager;
import com.baidu.gamenow.service.routerservice.BaseRoute;

@RouteRegister
public final class RouteToGameAssetsDetail extends BaseRoute {
    @Override
    public void routeTo(Context context, Bundle bundle) {
        RewardAdManager.getInstance().loadAd();
        ContainerInfo pageInfo = new ContainerInfo();
        pageInfo.setType(ContainerType.INSTANCE.getTabContainerType());
        TitlebarMultiTabListInfo tabInfo = new TitlebarMultiTabListInfo();
        // Index 0 matches the enabled tab, which is added first below; swapping the add order
        // would change which list this points at.
        tabInfo.index = 0;
        String title = context.getString(PersonalCenterResources.PersonalCenterStrings.game_assets_title);
        tabInfo.setTitle(title);
        ContainerInfo enableContainer = new ContainerInfo();
        enableContainer.setType(ContainerType.INSTANCE.getGameAssetsListType());
        ListInfo enableList = new ListInfo();
        // getUrl wraps the path returned for the enabled list; the disabled tab below repeats the
        // same steps with its own path and title.
        enableList.mDataUrl = PersonalCenterURL.companion.getInstance()
                .getUrl(PersonalCenterURL.getGameAssetsEnableUrl());
        enableList.mTitle = context.getString(PersonalCenterResources.PersonalCenterStrings.game_assets_enable_title);
        enableList.mIsFooterViewVisible = true;
        enableContainer.setData(enableList);
        ContainerInfo disableContainer = new ContainerInfo();
        disableContainer.setType(ContainerType.INSTANCE.getGameAssetsListType());
        ListInfo disableList = new ListInfo();
        disableList.mDataUrl = PersonalCenterURL.companion.getInstance()
                .getUrl(PersonalCenterURL.getGameAssetsDisableUrl());
        disableList.mTitle = context.getString(PersonalCenterResources.PersonalCenterStrings.game_assets_disable_title);
        disableList.mIsFooterViewVisible = true;
        disableContainer.setData(disableList);
        // Tabs appear in add order, so enabled sits at position 0 and disabled at position 1.
        tabInfo.mContainerInfos.add(enableContainer);
        tabInfo.mContainerInfos.add(disableContainer);
        pageInfo.setData(tabInfo);
        // The container is started only after setData, so the tab list is complete when it is
        // handed over.
        ContainerFramework.startContainer(context, pageInfo);
    }
}
