/*
 * Opens the race rewards page as a titled four-tab container of RaceRankListInfo lists: H5 game
 * ranking, ranking, mission and cash. Each has its own URL resolved through PersonalCenterURL and
 * its own race type. The bundle can choose the opening tab through an index in its JSON params,
 * and everything else is fixed. The four containers are built first, then the index is read, then
 * the tabs are added in order and the page is started.
 */
package com.baidu.gamenow.personalcenter.routers;

import android.content.Context;
import android.os.Bundle;

import com.baidu.android.cf.core.ContainerFramework;
import com.baidu.android.cf.core.ContainerInfo;
import com.baidu.gamenow.annotation.router.RouteRegister;
import com.baidu.gamenow.personalcenter.PersonalCenterResources;
import com.baidu.gamenow.personalcenter.config.PersonalCenterURL;
import com.baidu.gamenow.personalcenter.container.ContainerType;
import com.baidu.gamenow.personalcenter.json.RaceRankListInfo;
import com.baidu.gamenow.personalcenter.json.TitlebarMultiTabListInfo;
import com.baidu.gamenow.service.routerservice.BaseRoute;

import org.json.JSONObject;

@RouteRegister
public class RouteToPersonalRaceRewards extends BaseRoute {
    @Override
    public void routeTo(Context context, Bundle bundle) {
        ContainerInfo pageInfo = new ContainerInfo();
        pageInfo.setType(ContainerType.INSTANCE.getRaceTabContainerType());
        TitlebarMultiTabListInfo tabInfo = new TitlebarMultiTabListInfo();
        // This is the default opening tab, kept when the bundle is null or its params cannot be
        // parsed.
        tabInfo.index = 0;
        String title = context.getString(PersonalCenterResources.PersonalCenterStrings.race_task_page_title);
        tabInfo.setTitle(title);
        ContainerInfo gameRankContainer = new ContainerInfo();
        gameRankContainer.setType(ContainerType.INSTANCE.getRaceRankListType());
        RaceRankListInfo gameRankInfo = new RaceRankListInfo();
        gameRankInfo.mDataUrl = PersonalCenterURL.companion.getInstance()
                .getUrl(PersonalCenterURL.getRaceRankH5GameUrl());
        gameRankInfo.mTitle = context.getString(PersonalCenterResources.PersonalCenterStrings.race_task_h5_game_rank);
        gameRankInfo.mIsFooterViewVisible = true;
        // Only the H5 game tab sets a background color; the other three leave it unset.
        gameRankInfo.mBackgroundColor = "#F5F5F5";
        // Race types do not follow tab position: positions 0 to 3 carry types 3, 0, 1 and 2, so a
        // tab's index and its race type are separate values.
        gameRankInfo.setRaceType(3);
        gameRankContainer.setData(gameRankInfo);
        ContainerInfo rankContainer = new ContainerInfo();
        rankContainer.setType(ContainerType.INSTANCE.getRaceRankListType());
        RaceRankListInfo rankInfo = new RaceRankListInfo();
        rankInfo.mDataUrl = PersonalCenterURL.companion.getInstance()
                .getUrl(PersonalCenterURL.getRaceRankMyTaskUrl());
        rankInfo.mTitle = context.getString(PersonalCenterResources.PersonalCenterStrings.race_task_rank_title);
        rankInfo.mIsFooterViewVisible = true;
        rankInfo.setRaceType(0);
        rankContainer.setData(rankInfo);
        ContainerInfo missionContainer = new ContainerInfo();
        missionContainer.setType(ContainerType.INSTANCE.getRaceRankListType());
        RaceRankListInfo missionInfo = new RaceRankListInfo();
        missionInfo.mDataUrl = PersonalCenterURL.companion.getInstance()
                .getUrl(PersonalCenterURL.getRaceMissionMyTaskUrl());
        missionInfo.mTitle = context.getString(PersonalCenterResources.PersonalCenterStrings.race_task_mission_title);
        missionInfo.mIsFooterViewVisible = true;
        missionInfo.setRaceType(1);
        missionContainer.setData(missionInfo);
        ContainerInfo cashContainer = new ContainerInfo();
        cashContainer.setType(ContainerType.INSTANCE.getRaceRankListType());
        RaceRankListInfo cashInfo = new RaceRankListInfo();
        cashInfo.mDataUrl = PersonalCenterURL.companion.getInstance()
                .getUrl(PersonalCenterURL.getRaceCashMyTaskUrl());
        cashInfo.mTitle = context.getString(PersonalCenterResources.PersonalCenterStrings.race_task_cash_title);
        cashInfo.mIsFooterViewVisible = true;
        cashInfo.setRaceType(2);
        cashContainer.setData(cashInfo);
        if (bundle != null) {

            try {
                JSONObject params = new JSONObject(bundle.getString("params"));
                // optInt returns 0 when the key is absent or not a number, so {} opens the first
                // tab, while {"index":2} opens the mission tab, third in the add order below. The
                // value is used as given, with no clamping to the four positions.
                tabInfo.index = params.optInt("index");
            } catch (Exception ignore) {
                // keep the first tab when params are missing or malformed
            }
        }

        // Add order fixes the positions the index refers to: game rank 0, rank 1, mission 2, cash
        // 3. Reordering these lines changes what each index opens.
        tabInfo.mContainerInfos.add(gameRankContainer);
        tabInfo.mContainerInfos.add(rankContainer);
        tabInfo.mContainerInfos.add(missionContainer);
        tabInfo.mContainerInfos.add(cashContainer);
        pageInfo.setData(tabInfo);
        ContainerFramework.startContainer(context, pageInfo);
    }
}
