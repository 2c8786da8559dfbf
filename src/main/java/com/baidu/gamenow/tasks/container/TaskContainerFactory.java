/*
 * Maps container type numbers to container objects and their parsed data. parseContainerInfo reads
 * type, parses the payload for that type and returns a ContainerInfo with both set. It returns
 * null when the type is unknown or its payload fails to parse. createContainer then switches on
 * the same type to build a new container. Both switches list the same eight types, and a type
 * present in only one of them gets null from the other.
 */
package com.baidu.gamenow.tasks.container;

import com.baidu.android.cf.core.BaseContainer;
import com.baidu.android.cf.core.ContainerInfo;
import com.baidu.android.cf.core.Containerable;
import com.baidu.android.cf.core.ContainerCreator;
import com.baidu.android.cf.infos.GroupContainerInfo;
import com.baidu.android.cf.infos.ListInfo;
import com.baidu.gamenow.service.container.BaseCommonListContainer;
import com.baidu.gamenow.tasks.mall.info.TreasureGoodsInfo;
import com.baidu.gamenow.tasks.mall.info.TreasureListInfo;

import org.json.JSONObject;

/**
 *  @description: 容器工厂
 *
 */

public class TaskContainerFactory implements ContainerCreator {

    /**
     * Returns a new container on each call, or null for any type outside the eight listed. For
     * example, 10033 builds a TreasureGoodsContainer, which reads the TreasureGoodsInfo that
     * parseContainerInfo stores for 10033.
     */
    @Override
    public Containerable createContainer(ContainerInfo containerInfo) {
        BaseContainer container = null;
        switch (containerInfo.getType()) {
            case 10018:
                container = new TaskListContainer();
                break;
            case 10019:
                container = new TaskGroupContainer();
                break;
            case 10020:
                container = new CoinMallContainer();
                break;
            case 10022:
                container = new GiftExchangeContainer();
                break;
            case 10032:
                container = new TreasureDetailContainer();
                break;
            case 10033:
                container = new TreasureGoodsContainer();
                break;
            case 10034:
                container = new BaseCommonListContainer();
                break;
            case 10035:
                container = new ExchangeRuleContainer();
                break;
            default:
                break;
        }
        return container;
    }

    @Override
    public ContainerInfo parseContainerInfo(JSONObject json) {
        ContainerInfo info = null;
        // A missing or non-integer type becomes -1 and reaches default, which returns null before
        // any ContainerInfo is built.
        int type = json.optInt("type", -1);
        Object data = null;
        switch (type) {
            case 10018:
                data = GroupContainerInfo.parseFromJson(json);
                // Returning info here returns null, since info is still unassigned. The same holds
                // for each such check below.
                if (data == null) {
                    return info;
                }
                break;
            case 10019:
                data = GroupContainerInfo.parseFromJson(json);
                if (data == null) {
                    return info;
                }
                break;
            case 10020:
                data = ListInfo.parseFromJson(json);
                if (data == null) {
                    return info;
                }
                break;
            // Unlike the parsed types, 10022 is never rejected: it always yields a ContainerInfo
            // with null data.
            case 10022:
                // this container carries no data
                break;
            case 10032:
                data = TreasureListInfo.parseFromJson(json);
                if (data == null) {
                    return info;
                }
                break;
            case 10033:
                data = TreasureGoodsInfo.parseFromJson(json);
                if (data == null) {
                    return info;
                }
                break;
            case 10034:
                data = ListInfo.parseFromJson(json);
                if (data == null) {
                    return info;
                }
                break;
            case 10035:
                // the rule page shows its own text; as a group container it takes group data
                data = new GroupContainerInfo();
                if (data == null) {
                    return info;
                }
                break;
            default:
                return info;
        }

        // Reached only after a successful parse, or for 10022 and 10035. The type written here is
        // the value createContainer switches on.
        info = new ContainerInfo();
        info.setType(type);
        info.setData(data);

        return info;
    }

}
