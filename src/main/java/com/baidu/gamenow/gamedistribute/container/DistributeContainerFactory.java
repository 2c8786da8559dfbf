/*
 * Turns server JSON describing page sections into ContainerInfo objects, and later builds the
 * matching container object for each one. parseContainerInfo reads the numeric type, runs the
 * parser chosen for it, and returns null for an unknown type or an empty parse result. Otherwise
 * it stores the type together with the parsed data. createContainer switches on that stored type
 * and returns a new container, or null. Every type that parseContainerInfo accepts also has a case
 * in createContainer, so a new type needs an entry in both switches.
 */
package com.baidu.gamenow.gamedistribute.container;

import com.baidu.android.cf.core.BaseContainer;
import com.baidu.android.cf.core.ContainerCreator;
import com.baidu.android.cf.core.ContainerInfo;
import com.baidu.android.cf.core.Containerable;
import com.baidu.android.cf.infos.GroupContainerInfo;
import com.baidu.android.cf.infos.ListInfo;
import com.baidu.gamenow.gamedistribute.container.CommonGameListContainer;
import com.baidu.gamenow.gamedistribute.classify.CacheFirstListContainer;
import com.baidu.gamenow.gamedistribute.classify.RecommendGroupContainer;
import com.baidu.gamenow.gamedistribute.container.RaceGroupContainer;
import com.baidu.gamenow.gamedistribute.info.card.RecommendContainerInfo;
import com.baidu.gamenow.gamedistribute.classify2.CashSplitContainerInfo;
import com.baidu.gamenow.gamedistribute.info.container.ClassifyContainerInfo;
import com.baidu.gamenow.gamedistribute.classify2.ClassifyListInfo;
import com.baidu.gamenow.gamedistribute.classify2.ClassifyMultiTypeContainerInfo;
import com.baidu.gamenow.gamedistribute.classify2.GameRaceInfo;
import com.baidu.gamenow.gamedistribute.info.container.IntegralRaceRankListContainerInfo;
import com.baidu.gamenow.gamedistribute.info.container.IntegralRaceRankTitleContainerInfo;
import com.baidu.gamenow.gamedistribute.info.container.MissionTaskContainerInfo;
import com.baidu.gamenow.gamedistribute.info.container.OperationEntryInfo;
import com.baidu.gamenow.gamedistribute.info.container.RaceGroupContainerInfo;
import com.baidu.gamenow.gamedistribute.classify2.RuleInfo;
import com.baidu.gamenow.gamedistribute.classify2.ShellInfo;
import com.baidu.gamenow.gamedistribute.info.container.CommonRuleContainerInfo;
import com.baidu.gamenow.gamedistribute.info.container.RaceRuleContainerInfo;
import com.baidu.gamenow.service.container.BaseCommonListContainer;

import org.json.JSONObject;

/**
 * The type numbers in both switches are the server's. DistributeContainerType names the same
 * numbers, but for several of them another page than the one built here: 10007 is the bottom
 * operation entry (CLASSIFY_MULTITAB_CONTAINER there; its BOTTOM_OPERATION_ENTRY_CONTAINER is
 * 10024, the shell group here), 10009 the race group (RANKING_GAME_INFO_CONTAINER there),
 * 10028 the classify page with tabs
 * (H5RACE_GAME_LIST_CONTAINER), 10029 the category page (GAME_HISTORY_LIST_CONTAINER), 10005 and
 * 10030 game lists (CLASSIFY_LIST_CONTAINER, WEB_VIEW_CONTAINER) and 10031 the H5 race list
 * (SHELL_GROUP_CONTAINER). 10001, 10004, 10010 to 10015, 10025 and 10038 to 10040 agree; 10037
 * (HRACE_GAME_DETAIL_CONTAINER there) builds nothing here, its page's classes being absent.
 */
public class DistributeContainerFactory implements ContainerCreator {

    /**
     * Returns a new container on each call, and null for any unlisted type and for 10037. Several
     * numbers share a class: 10004 and 10029 build ClassifyContainer, 10005 and 10030 build
     * BaseCommonListContainer, and 10009 and 10015 build RaceGroupContainer. Each number's data
     * still comes from its own parser in parseContainerInfo. containerInfo must be non-null.
     */
    @Override
    public Containerable createContainer(ContainerInfo containerInfo) {
        // BaseContainer is a common type of every class built below, and the result is returned as
        // a Containerable.
        BaseContainer container = null;
        switch (containerInfo.getType()) {

            case 10001:
                container = new CommonGameListContainer();
                break;
            case 10004:
                // The unqualified ClassifyContainer is this package's class, since no import names
                // another class with that simple name.
                container = new ClassifyContainer();
                break;
            case 10005:
                container = new BaseCommonListContainer();
                break;
            case 10007:
                container = new BottomOperationEntryContainer();
                break;
            case 10009:
                container = new RaceGroupContainer();
                break;
            case 10010:
                container = new CommonRuleContainer();
                break;
            case 10011:
                container = new CacheFirstListContainer();
                break;
            case 10012:
                container = new RaceRuleContainer();
                break;
            case 10013:
                container = new MissionTaskContainer();
                break;
            case 10014:
                container = new SearchContainer();
                break;
            case 10015:
                container = new RaceGroupContainer();
                break;
            case 10024:
                container = new RecommendGroupContainer();
                break;
            case 10025:
                container = new CashSplitRaceContainer();
                break;
            case 10028:
                // Written fully qualified because the simple name ClassifyContainer already means
                // this package's class in cases 10004 and 10029.
                container = new com.baidu.gamenow.gamedistribute.classify.ClassifyContainer();
                break;
            case 10029:
                container = new ClassifyContainer();
                break;
            case 10030:
                container = new BaseCommonListContainer();
                break;
            case 10031:
                container = new H5GameRaceListContainer();
                break;
            case 10037:
                // The 10037 page's classes are absent from the tree (see README):
                // container = new HRaceGameDetailContainer();
                break;
            case 10038:
                container = new RankListContainer();
                break;
            case 10039:
                container = new IntegralRaceRankTitleContainer();
                break;
            case 10040:
                container = new IntegralRaceRankListContainer();
                break;
            default:
                break;
        }
        return container;
    }

    /**
     * Returns null for a missing or unknown type, for 10037, and whenever the chosen parser
     * returns null. The one exception is 10015, which has a fallback. obj must be non-null.
     */
    @Override
    public ContainerInfo parseContainerInfo(JSONObject obj) {
        ContainerInfo containerInfo;
        Object infoData;

        // optInt gives -1 for a missing or non-numeric type, and -1 reaches default, which returns
        // null.
        int type = obj.optInt("type", -1);
        switch (type) {

            // 10001, 10005 and 10031 all parse as ListInfo. For these, the stored
            // type alone decides which container is built.
            case 10001:
                infoData = ListInfo.parseFromJson(obj);
                if (infoData == null) return null;
                break;
            case 10004:
                infoData = ClassifyContainerInfo.parseFromJson(obj);
                if (infoData == null) return null;
                break;
            case 10005:
                infoData = ListInfo.parseFromJson(obj);
                if (infoData == null) return null;
                break;
            case 10007:
                infoData = OperationEntryInfo.parseFromJson(obj);
                if (infoData == null) return null;
                break;
            case 10009:
                infoData = RaceGroupContainerInfo.parseFromJson(obj);
                if (infoData == null) return null;
                break;
            case 10010:
                infoData = CommonRuleContainerInfo.parseFromJson(obj);
                if (infoData == null) return null;
                break;
            case 10011:
                infoData = RecommendContainerInfo.parseFromJson(obj);
                if (infoData == null) return null;
                break;
            case 10012:
                infoData = RaceRuleContainerInfo.parseFromJson(obj);
                if (infoData == null) return null;
                break;
            case 10013:
                infoData = MissionTaskContainerInfo.parseFromJson(obj);
                if (infoData == null) return null;
                break;
            // 10014 is a fourth type parsed as ListInfo. Only its stored number makes
            // createContainer build a SearchContainer.
            case 10014:
                infoData = ListInfo.parseFromJson(obj);
                if (infoData == null) return null;
                break;
            case 10015:
                infoData = GroupContainerInfo.parseFromJson(obj);
                // Example: if GroupContainerInfo cannot parse
                // {"type":10015,"data":{"dataurl":"u"}}, the method still returns a ContainerInfo
                // whose data is a new GroupContainerInfo with url "u". If there is no data object,
                // or dataurl is missing or empty (optString then gives ""), the method returns
                // null.
                if (infoData == null) {
                    // a page given by its url alone, {"data":{"dataurl"}}, loads its containers from it
                    JSONObject page = obj.optJSONObject("data");
                    if (page == null || page.optString("dataurl").isEmpty()) return null;
                    // Built with the no-argument constructor, so only the url is set here and
                    // every other field keeps its default.
                    infoData = new GroupContainerInfo();
                    ((GroupContainerInfo) infoData).setUrl(page.optString("dataurl"));
                }
                break;
            case 10024:
                infoData = ShellInfo.parseFromJson(obj);
                if (infoData == null) return null;
                break;
            case 10025:
                infoData = CashSplitContainerInfo.parseFromJson(obj);
                if (infoData == null) return null;
                break;
            case 10028:
                infoData = ClassifyMultiTypeContainerInfo.parseFromJson(obj);
                if (infoData == null) return null;
                break;
            case 10029:
                infoData = RuleInfo.parseFromJson(obj);
                if (infoData == null) return null;
                break;
            case 10030:
                infoData = ClassifyListInfo.parseFromJson(obj);
                if (infoData == null) return null;
                break;
            case 10031:
                infoData = ListInfo.parseFromJson(obj);
                if (infoData == null) return null;
                break;
            case 10037:
                // The 10037 page's classes are absent from the tree (see README):
                // infoData = HRaceGameDetailInfo.parseFromJson(obj);
                // if (infoData == null) return null;
                // break;
                return null;
            case 10038:
                infoData = GameRaceInfo.parseFromJson(obj);
                if (infoData == null) return null;
                break;
            case 10039:
                infoData = IntegralRaceRankTitleContainerInfo.parseFromJson(obj);
                if (infoData == null) return null;
                break;
            case 10040:
                infoData = IntegralRaceRankListContainerInfo.parseFromJson(obj);
                if (infoData == null) return null;
                break;
            default:
                // Unknown types return before any ContainerInfo is created, so createContainer
                // never receives an info with a type this method did not handle.
                return null;
        }

        // Every path that reaches here has assigned infoData, which the compiler requires before
        // this use. A new case must either assign it or return.
        containerInfo = new ContainerInfo();
        // The number stored here is the one the switch used. createContainer reads it back through
        // getType to choose the class.
        containerInfo.setType(type);
        containerInfo.setData(infoData);

        return containerInfo;
    }
}
