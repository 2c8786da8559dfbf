/*
 * Maps the server's numeric card types, all in the 5000xx range, to the parsers and creators for
 * the cards of a game distribution page. parseItemFromJson reads module_type from one JSON item,
 * hands the object to the parser for that number and wraps a non-null result in a CommonItemInfo
 * tagged with the same number. getCreatorByViewType returns a fresh creator for a number, and
 * initMaxRecycledViews sets a per-number limit on the shared view pool. The three methods key on
 * the same numbers, so a new card type needs an entry in each switch that should handle it.
 */
package com.baidu.gamenow.gamedistribute.container;

import com.baidu.android.cf.core.BaseCardCreator;
import com.baidu.android.cf.core.GlobalRecycledViewPool;
import com.baidu.android.cf.core.ICardFactory;
import com.baidu.android.cf.infos.CommonItemInfo;
import com.baidu.gamenow.gamedistribute.card.BigImgCard;
import com.baidu.gamenow.gamedistribute.card.ClassifyGameCard;
import com.baidu.gamenow.gamedistribute.card.ClassifyListCardCreator;
import com.baidu.gamenow.gamedistribute.card.CommonGameListSingleCard;
import com.baidu.gamenow.gamedistribute.card.CrossSlideCard;
import com.baidu.gamenow.gamedistribute.card.DetailCardCreator;
import com.baidu.gamenow.gamedistribute.card.DoubleGameMatchCard;
import com.baidu.gamenow.gamedistribute.card.ExchangeGameCard;
import com.baidu.gamenow.gamedistribute.card.GamePopularCard;
import com.baidu.gamenow.gamedistribute.card.GridGameCard;
import com.baidu.gamenow.gamedistribute.card.GridMatchCardCreator;
import com.baidu.gamenow.gamedistribute.card.H5GameRaceListCardCreator;
import com.baidu.gamenow.gamedistribute.card.HistoryGameListSingleCard;
import com.baidu.gamenow.gamedistribute.card.ItemPlayerRankCard;
import com.baidu.gamenow.gamedistribute.card.MatchListSingleCard;
import com.baidu.gamenow.gamedistribute.card.MissionCardCreator;
import com.baidu.gamenow.gamedistribute.card.MissionCashRewardTaskCard;
import com.baidu.gamenow.gamedistribute.card.MissionTaskCardCreator;
import com.baidu.gamenow.gamedistribute.card.RaceChallengerSingleCard;
import com.baidu.gamenow.gamedistribute.card.RankCardCreator;
import com.baidu.gamenow.gamedistribute.card.SearchCardCreator;
import com.baidu.gamenow.gamedistribute.card.SearchHotWordCardCreator;
import com.baidu.gamenow.gamedistribute.card.SearchSugCard;
import com.baidu.gamenow.gamedistribute.card.SingleGameMatchCard;
import com.baidu.gamenow.gamedistribute.card.VideoCard;
import com.baidu.gamenow.gamedistribute.info.BaseCardInfo;
import com.baidu.gamenow.gamedistribute.info.card.BannerInfoParser;
import com.baidu.gamenow.gamedistribute.info.card.BottomEntryInfoParser;
import com.baidu.gamenow.gamedistribute.info.card.CashSplitInfoParser;
import com.baidu.gamenow.gamedistribute.info.card.BigImgCardInfo;
import com.baidu.gamenow.gamedistribute.info.card.ClassifyItemCardInfo;
import com.baidu.gamenow.gamedistribute.info.card.ClassifyListInfoParser;
import com.baidu.gamenow.gamedistribute.info.card.ClassifyMultitabInfoParser;
import com.baidu.gamenow.gamedistribute.info.card.CommonRuleInfoParser;
import com.baidu.gamenow.gamedistribute.info.card.DetailInfoParser;
import com.baidu.gamenow.gamedistribute.info.card.DoubleGameMatchInfo;
import com.baidu.gamenow.gamedistribute.info.card.GameListInfoParser;
import com.baidu.gamenow.gamedistribute.info.card.GridMatchCardInfo;
import com.baidu.gamenow.gamedistribute.info.card.GroupInfoParser;
import com.baidu.gamenow.gamedistribute.info.card.SingleGameMatchInfo;
import com.baidu.gamenow.gamedistribute.info.card.CommonGameListSingleCardInfo;
import com.baidu.gamenow.gamedistribute.info.card.HistoryGameListSingleCardInfo;
import com.baidu.gamenow.gamedistribute.info.card.PopularCardInfo;
import com.baidu.gamenow.gamedistribute.info.card.MissionInfoParser;
import com.baidu.gamenow.gamedistribute.info.card.MissionTaskInfo;
import com.baidu.gamenow.gamedistribute.info.card.RaceInfoParser;
import com.baidu.gamenow.gamedistribute.info.card.RankTitleInfoParser;
import com.baidu.gamenow.gamedistribute.info.card.RecommendInfoParser;
import com.baidu.gamenow.gamedistribute.info.card.ShellGroupInfoParser;
import com.baidu.gamenow.gamedistribute.info.card.TitleInfoParser;
import com.baidu.gamenow.gamedistribute.info.card.WebViewInfoParser;
import com.baidu.gamenow.service.card.AbsCardCreator;

import org.json.JSONObject;

/**
 * Description:游戏分发卡片工厂
 */
public class DistributeCardFactory implements ICardFactory {

    /**
     * Always returns the same constant string, which is not the class name, so code that looks
     * this factory up by name must use this string.
     */
    @Override
    public String getFactoryName() {
        return "DistributeCardIdsFactory";
    }

    /**
     * Builds a new creator instance on every call and caches nothing. A number with no case here,
     * such as -1 or an unknown server type, yields null, so callers must handle a null creator.
     */
    @Override
    public BaseCardCreator getCreatorByViewType(int type) {
        // Declared as AbsCardCreator because every case assigns an instance of that type or a
        // subclass of it, and the result is returned as the wider BaseCardCreator.
        AbsCardCreator creator;
        switch (type) {
            case 500003:
                creator = new CommonGameListSingleCard();
                break;
            case 500005:
                creator = new CrossSlideCard();
                break;
            case 500006:
                creator = new GridGameCard();
                break;
            case 500007:
                creator = new BigImgCard();
                break;
            case 500008:
                creator = new HistoryGameListSingleCard();
                break;
            // 500010 builds a RankCardCreator, while parseItemFromJson parses its data with the
            // generic BaseCardInfo.
            case 500010:
                creator = new RankCardCreator();
                break;
            case 500014:
                creator = new SingleGameMatchCard();
                break;
            case 500015:
                creator = new DoubleGameMatchCard();
                break;
            case 500016:
                creator = new SearchCardCreator();
                break;
            case 500017:
                creator = new RaceChallengerSingleCard();
                break;
            // 500018 and 500038 both parse their data with MissionTaskInfo but get different
            // creators here, so the type number, not the data class, picks the card.
            case 500018:
                creator = new MissionTaskCardCreator();
                break;
            case 500027:
                creator = new ExchangeGameCard();
                break;
            case 500028:
                creator = new GamePopularCard();
                break;
            case 500029:
                creator = new VideoCard();
                break;
            case 500030:
                creator = new GridMatchCardCreator();
                break;
            case 500031:
                creator = new ClassifyGameCard();
                break;
            case 500033:
                creator = new SearchHotWordCardCreator();
                break;
            case 500034:
                creator = new SearchSugCard();
                break;
            case 500035:
                creator = new DetailCardCreator();
                break;
            case 500038:
                creator = new MissionCashRewardTaskCard();
                break;
            case 500040:
                creator = new MatchListSingleCard();
                break;
            // 500052 uses RecommendInfoParser, the same parser as 500006, yet builds a
            // ClassifyListCardCreator rather than a GridGameCard.
            case 500052:
                creator = new ClassifyListCardCreator();
                break;
            case 500059:
                creator = new MissionCardCreator();
                break;
            case 500060:
                creator = new ItemPlayerRankCard();
                break;
            case 500061:
                creator = new H5GameRaceListCardCreator();
                break;
            // Leaving creator null instead of throwing lets an unknown type reach the return as
            // null.
            default:
                creator = null;
                break;
        }
        return creator;
    }

    /**
     * Passes a maximum of 1 to the process-wide GlobalRecycledViewPool singleton for each type
     * number. The list is exactly the set of numbers that parseItemFromJson has cases for, so a
     * type added there needs a line here as well.
     */
    @Override
    public void initMaxRecycledViews() {
        //设置每个ViewType最大缓存数量
        GlobalRecycledViewPool.getInstance().setMaxRecycledViews(500003, 1);
        GlobalRecycledViewPool.getInstance().setMaxRecycledViews(500004, 1);
        GlobalRecycledViewPool.getInstance().setMaxRecycledViews(500005, 1);
        GlobalRecycledViewPool.getInstance().setMaxRecycledViews(500006, 1);
        GlobalRecycledViewPool.getInstance().setMaxRecycledViews(500007, 1);
        GlobalRecycledViewPool.getInstance().setMaxRecycledViews(500008, 1);
        GlobalRecycledViewPool.getInstance().setMaxRecycledViews(500009, 1);
        GlobalRecycledViewPool.getInstance().setMaxRecycledViews(500010, 1);
        GlobalRecycledViewPool.getInstance().setMaxRecycledViews(500014, 1);
        GlobalRecycledViewPool.getInstance().setMaxRecycledViews(500015, 1);
        GlobalRecycledViewPool.getInstance().setMaxRecycledViews(500016, 1);
        GlobalRecycledViewPool.getInstance().setMaxRecycledViews(500017, 1);
        GlobalRecycledViewPool.getInstance().setMaxRecycledViews(500018, 1);
        GlobalRecycledViewPool.getInstance().setMaxRecycledViews(500027, 1);
        GlobalRecycledViewPool.getInstance().setMaxRecycledViews(500028, 1);
        GlobalRecycledViewPool.getInstance().setMaxRecycledViews(500029, 1);
        GlobalRecycledViewPool.getInstance().setMaxRecycledViews(500030, 1);
        GlobalRecycledViewPool.getInstance().setMaxRecycledViews(500031, 1);
        GlobalRecycledViewPool.getInstance().setMaxRecycledViews(500033, 1);
        GlobalRecycledViewPool.getInstance().setMaxRecycledViews(500034, 1);
        GlobalRecycledViewPool.getInstance().setMaxRecycledViews(500035, 1);
        GlobalRecycledViewPool.getInstance().setMaxRecycledViews(500038, 1);
        GlobalRecycledViewPool.getInstance().setMaxRecycledViews(500040, 1);
        GlobalRecycledViewPool.getInstance().setMaxRecycledViews(500050, 1);
        GlobalRecycledViewPool.getInstance().setMaxRecycledViews(500052, 1);
        GlobalRecycledViewPool.getInstance().setMaxRecycledViews(500059, 1);
        GlobalRecycledViewPool.getInstance().setMaxRecycledViews(500060, 1);
        GlobalRecycledViewPool.getInstance().setMaxRecycledViews(500061, 1);
    }

    /**
     * Turns one server item into a CommonItemInfo. It returns null when module_type is missing,
     * names an unlisted type, or its parser returns null, and also for a 500029 item when
     * toastType is 199. toastType is read only in that one case. obj must be non-null, because
     * optInt is called on it before any check.
     */
    @Override
    public CommonItemInfo parseItemFromJson(JSONObject obj, int toastType) {
        CommonItemInfo item = null;
        // optInt yields -1 when module_type is absent or not a number. No case matches -1, so such
        // items reach default and the method returns null.
        int type = obj.optInt("module_type", -1);
        // Typed as Object because each case produces a different info class. The null check after
        // the switch is the only test of whether parsing produced anything.
        Object cardInfo = null;
        switch (type) {
            case 500003:
                cardInfo = CommonGameListSingleCardInfo.parseFromJson(obj);
                break;
            case 500004:
                cardInfo = BannerInfoParser.parseFromJson(obj);
                break;
            case 500005:
                cardInfo = GameListInfoParser.parseFromJson(obj);
                break;
            case 500006:
                cardInfo = RecommendInfoParser.parseFromJson(obj);
                break;
            case 500007:
                cardInfo = BigImgCardInfo.parseFromJson(obj);
                break;
            case 500008:
                cardInfo = HistoryGameListSingleCardInfo.parseFromJson(obj);
                break;
            case 500009:
                cardInfo = RaceInfoParser.parseFromJson(obj);
                break;
            case 500010:
                cardInfo = BaseCardInfo.parseFromJson(obj);
                break;
            case 500014:
                cardInfo = SingleGameMatchInfo.parseFromJson(obj);
                break;
            case 500015:
                cardInfo = DoubleGameMatchInfo.parseFromJson(obj);
                break;
            case 500016:
                cardInfo = TitleInfoParser.parseFromJson(obj);
                break;
            case 500017:
                cardInfo = GroupInfoParser.parseFromJson(obj);
                break;
            case 500018:
                cardInfo = MissionTaskInfo.parseFromJson(obj);
                break;
            case 500027:
                cardInfo = CashSplitInfoParser.parseFromJson(obj);
                break;
            case 500028:
                cardInfo = PopularCardInfo.parseFromJson(obj);
                break;
            // Only exactly 199 skips the parser. Every other toastType value, including 0, parses
            // the item through ShellGroupInfoParser as usual.
            case 500029:
                // this card is not built when the page type is 199
                if (toastType != 199) {
                    cardInfo = ShellGroupInfoParser.parseFromJson(obj);
                }
                break;
            case 500030:
                cardInfo = GridMatchCardInfo.parseFromJson(obj);
                break;
            case 500031:
                cardInfo = ClassifyItemCardInfo.parseFromJson(obj);
                break;
            case 500033:
                cardInfo = ClassifyMultitabInfoParser.parseFromJson(obj);
                break;
            case 500034:
                cardInfo = ClassifyListInfoParser.parseFromJson(obj);
                break;
            case 500035:
                cardInfo = BottomEntryInfoParser.parseFromJson(obj);
                break;
            case 500038:
                cardInfo = MissionTaskInfo.parseFromJson(obj);
                break;
            case 500040:
                cardInfo = DetailInfoParser.parseFromJson(obj);
                break;
            case 500050:
                cardInfo = RankTitleInfoParser.parseFromJson(obj);
                break;
            case 500052:
                cardInfo = RecommendInfoParser.parseFromJson(obj);
                break;
            case 500059:
                cardInfo = MissionInfoParser.parseFromJson(obj);
                break;
            case 500060:
                cardInfo = WebViewInfoParser.parseFromJson(obj);
                break;
            case 500061:
                cardInfo = CommonRuleInfoParser.parseFromJson(obj);
                break;
            // An unknown type leaves cardInfo null, which gives the same result as a parser that
            // returns null.
            default:
                break;
        }
        // Example: for {"module_type":500007,...}, the switch calls BigImgCardInfo.parseFromJson.
        // If that returns an object, an item of type 500007 is built with that object as its data.
        // If it returns null, item keeps its initial null and the method returns null.
        if (cardInfo != null) {
            // The item is tagged with the module_type number read above, not with anything derived
            // from the data class. This is how 500006 and 500052, which share a parser, stay
            // distinct.
            item = new CommonItemInfo(type);
            item.setItemData(cardInfo);
        }
        return item;
    }
}
