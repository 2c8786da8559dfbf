/*
 * Maps each ContainerType to the container that draws it, and turns the server's json into the
 * ContainerInfo that container receives. parseContainerInfo reads "type", parses that type's own
 * data, and gives null when the type is unknown or its data does not parse. createContainer then
 * builds the container for a parsed info's type. A type works end to end only if both switches
 * list it.
 */
package com.baidu.gamenow.personalcenter.container;

import com.baidu.android.cf.core.ContainerCreator;
import com.baidu.android.cf.core.ContainerInfo;
import com.baidu.android.cf.core.Containerable;
import com.baidu.android.cf.infos.ListInfo;
import com.baidu.android.cf.infos.MultiTabListInfo;
import com.baidu.gamenow.personalcenter.json.MyWalletMultiTabListInfo;
import com.baidu.gamenow.personalcenter.json.RaceRankListInfo;
import com.baidu.gamenow.personalcenter.json.TitlebarMultiTabListInfo;
import com.baidu.gamenow.personalcenter.withdrawal.MyWalletMultiTabContainer;
import com.baidu.gamenow.personalcenter.withdrawal.WithdrawalGroupContainer;
import com.baidu.gamenow.service.container.BaseCommonListContainer;

import org.json.JSONObject;

/**
 * The personal center's containers (ContainerType): each type's container and the data it reads.
 */
public final class PersonalCenterContainerFactory implements ContainerCreator {
    @Override
    public Containerable createContainer(ContainerInfo info) {
        // An unknown type falls to default and yields null, so a type added to ContainerType needs
        // a case here as well as below.
        switch (info.getType()) {
            case ContainerType.PERSONAL_CENTER:
                return new PersonalCenterContainer();
            case ContainerType.TAB_CONTAINER:
                return new TitlebarMultiTabContainer();
            case ContainerType.GAME_ASSETS_LIST:
            case ContainerType.TREASURE_LIST:
                // Asset and treasure lists share the generic list container, and below their data
                // parses the same way.
                return new BaseCommonListContainer();
            case ContainerType.RACE_TAB_CONTAINER:
                return new RaceTaskMultiTabContainer();
            case ContainerType.RACE_RANK_LIST:
                return new RaceRankListContainer();
            case ContainerType.MY_WALLET:
                return new MyWalletMultiTabContainer();
            case ContainerType.WITHDRAWAL:
                return new WithdrawalGroupContainer();
            default:
                return null;
        }
    }

    /** {"type", ...the type's data}; null for other types or data that does not parse. */
    @Override
    public ContainerInfo parseContainerInfo(JSONObject json) {
        // A missing or non-numeric type becomes -1, which no case matches, so such json returns
        // null.
        int type = json.optInt("type", -1);
        Object data;
        switch (type) {
            case ContainerType.PERSONAL_CENTER:
                // The personal tab reads nothing from this json; its container loads what it shows
                // itself.
                data = null;
                break;
            case ContainerType.TAB_CONTAINER:
            case ContainerType.RACE_TAB_CONTAINER:
                TitlebarMultiTabListInfo tabInfo = MultiTabListInfo.parseFromJson(json, new TitlebarMultiTabListInfo());
                tabInfo.setTitle(json.optString("title"));
                // A tab page whose parse yields no tab infos is treated as a failed parse.
                data = tabInfo.mContainerInfos.isEmpty() ? null : tabInfo;
                break;
            case ContainerType.GAME_ASSETS_LIST:
            case ContainerType.TREASURE_LIST:
            case ContainerType.WITHDRAWAL:
                data = ListInfo.parseFromJson(json);
                break;
            case ContainerType.RACE_RANK_LIST:
                data = RaceRankListInfo.Companion.parseFromJson(json);
                break;
            case ContainerType.MY_WALLET:
                data = MyWalletMultiTabListInfo.Companion.parse(json);
                break;
            default:
                return null;
        }
        // Null data means a failed parse for every type except the personal tab, which is the only
        // type whose data is null on purpose.
        if (data == null && type != ContainerType.PERSONAL_CENTER) {
            return null;
        }
        ContainerInfo info = new ContainerInfo();
        info.setType(type);
        info.setData(data);
        return info;
    }
}
