/*
 * Turns task-center item JSON into list items, and item numbers into card views. parseItemFromJson
 * reads module_type, runs the parser chosen for that number and wraps a non-null result in a
 * CommonItemInfo carrying the same number. getCreatorByViewType maps a number to a new card
 * creator. initMaxRecycledViews sets a pool limit for each id read from TaskCardIds.INSTANCE. The
 * switches use literal numbers rather than TaskCardIds getters, so a changed id has to be changed
 * in each switch as well as in TaskCardIds.
 */
package com.baidu.gamenow.tasks.container;

import com.baidu.android.cf.core.BaseCardCreator;
import com.baidu.android.cf.core.GlobalRecycledViewPool;
import com.baidu.android.cf.core.ICardFactory;
import com.baidu.android.cf.infos.CommonItemInfo;
import com.baidu.gamenow.tasks.card.DailyPlayGameTaskCard;
import com.baidu.gamenow.tasks.card.DailyTaskPlayGameCard;
import com.baidu.gamenow.tasks.card.ExchangeCashTaskCard2;
import com.baidu.gamenow.tasks.card.HGameRaceTaskCard;
import com.baidu.gamenow.tasks.card.MallAwardTitleCard;
import com.baidu.gamenow.tasks.card.MallCoinCard;
import com.baidu.gamenow.tasks.card.MallPageTabCard;
import com.baidu.gamenow.tasks.card.MallTaskTitleCard;
import com.baidu.gamenow.tasks.card.MallTreasureCard;
import com.baidu.gamenow.tasks.card.NotificationGrantTaskCard;
import com.baidu.gamenow.tasks.card.RewardExchangeTaskCard;
import com.baidu.gamenow.tasks.card.ShareTaskCard2;
import com.baidu.gamenow.tasks.card.SingleImageCard;
import com.baidu.gamenow.tasks.card.TaskCardTwo;
import com.baidu.gamenow.tasks.card.TreasureListCard;
import com.baidu.gamenow.tasks.card.TreasureListItemCard;
import com.baidu.gamenow.tasks.card.TreasureMarqueeCard;
import com.baidu.gamenow.tasks.card.TreasureUserItemCard;
import com.baidu.gamenow.tasks.mall.MallAwardCardInfo;
import com.baidu.gamenow.tasks.mall.MallCoinCardInfo;
import com.baidu.gamenow.tasks.mall.MallTaskCardInfo;
import com.baidu.gamenow.tasks.mall.MallTaskInfo;
import com.baidu.gamenow.tasks.mall.MallTaskTitleCardInfo;
import com.baidu.gamenow.tasks.mall.item.AwardSingleImageParser;
import com.baidu.gamenow.tasks.mall.item.ExchangeCashTaskParser;
import com.baidu.gamenow.tasks.mall.item.MallTreasureParser;
import com.baidu.gamenow.tasks.mall.item.MarqueeCardInfo;
import com.baidu.gamenow.tasks.mall.item.RewardExchangeTaskParser;

import org.json.JSONObject;

/**
 *  @description: Card创建工厂类
 *
 */

public class TaskCardFactory implements ICardFactory {

    @Override
    public String getFactoryName() {
        return "TaskCardIdsFactory";
    }

    /**
     * Returns null when module_type is absent or unknown, or when the chosen parser returns null,
     * so a caller gets either an item with data or nothing. A null json throws
     * NullPointerException at the optInt call.
     */
    @Override
    public CommonItemInfo parseItemFromJson(JSONObject json, int maxShowNum) {
        Object object = null;
        CommonItemInfo commonItemInfo = null;
        // optInt yields -1 when the key is missing or cannot be read as an int, and -1 falls to
        // the default branch, leaving object null.
        int type = json.optInt("module_type", -1);
        // module types are the ids declared in TaskCardIds
        switch (type) {
            // The data type stored on the item is chosen by the case, not by the id's name.
            // Several ids share one parser, e.g. 500020 and 500039 both store MallTaskCardInfo.
            // The creator for an id receives whatever this case stored.
            case 500020:
                object = MallTaskCardInfo.parseFromJson(json);
                break;
            case 500022:
                object = MallAwardCardInfo.parseFromJson(json);
                break;
            case 500024:
                object = MallCoinCardInfo.parseFromJson(json);
                break;
            case 500026:
                object = AwardSingleImageParser.parseFromJson(json);
                break;
            case 500039:
                object = MallTaskCardInfo.parseFromJson(json);
                break;
            case 500041:
                // Eight ids store MallTaskInfo: 500041, 500042, 500044, 500046, 500049, 500054,
                // 500063 and 500064. Each of them still gets a different card in
                // getCreatorByViewType, so the card, not the data class, tells them apart.
                object = MallTaskInfo.parseFromJson(json);
                break;
            case 500042:
                object = MallTaskInfo.parseFromJson(json);
                break;
            case 500043:
                object = MallTaskTitleCardInfo.parseFromJson(json);
                break;
            case 500044:
                object = MallTaskInfo.parseFromJson(json);
                break;
            case 500045:
                object = MallTaskTitleCardInfo.parseFromJson(json);
                break;
            case 500046:
                object = MallTaskInfo.parseFromJson(json);
                break;
            case 500048:
                // 500057 also uses MallTreasureParser, yet the two ids map to different cards:
                // MallTreasureCard for 500048 and TreasureListItemCard for 500057.
                object = MallTreasureParser.parseFromJson(json);
                break;
            case 500049:
                object = MallTaskInfo.parseFromJson(json);
                break;
            case 500053:
                object = ExchangeCashTaskParser.parseFromJson(json);
                break;
            case 500054:
                object = MallTaskInfo.parseFromJson(json);
                break;
            case 500056:
                object = RewardExchangeTaskParser.parseFromJson(json);
                break;
            case 500057:
                object = MallTreasureParser.parseFromJson(json);
                break;
            case 500058:
                object = MarqueeCardInfo.parseFromJson(json);
                break;
            case 500063:
                object = MallTaskInfo.parseFromJson(json);
                break;
            case 500064:
                object = MallTaskInfo.parseFromJson(json);
                break;
            default:
                break;
        }

        // The type is stored on the item only when parsing succeeded. For example, module_type
        // 500048 with a parsed MallTreasureParser result becomes CommonItemInfo(500048), and
        // getCreatorByViewType maps that number to MallTreasureCard.
        if (object != null) {
            commonItemInfo = new CommonItemInfo(type);
            commonItemInfo.setItemData(object);
        }

        return commonItemInfo;
    }

    /**
     * Builds a fresh creator on each call rather than reusing one. Any number without a case
     * returns null.
     */
    @Override
    public BaseCardCreator getCreatorByViewType(int viewType) {
        BaseCardCreator creator = null;
        // view types are the ids declared in TaskCardIds
        switch (viewType) {
            case 500022:
                creator = new DailyTaskPlayGameCard();
                break;
            case 500024:
                creator = new TaskCardTwo();
                break;
            case 500026:
                creator = new SingleImageCard();
                break;
            case 500041:
                creator = new DailyPlayGameTaskCard();
                break;
            case 500042:
                creator = new HGameRaceTaskCard();
                break;
            case 500043:
                creator = new MallAwardTitleCard();
                break;
            case 500044:
                creator = new MallCoinCard();
                break;
            case 500045:
                creator = new MallPageTabCard();
                break;
            case 500046:
                creator = new MallTaskTitleCard();
                break;
            case 500048:
                creator = new MallTreasureCard();
                break;
            case 500049:
                creator = new TreasureListCard();
                break;
            // 500053 pairs ExchangeCashTaskParser data with ExchangeCashTaskCard2, and 500056
            // pairs RewardExchangeTaskParser data with RewardExchangeTaskCard.
            case 500053:
                creator = new ExchangeCashTaskCard2();
                break;
            case 500054:
                creator = new NotificationGrantTaskCard();
                break;
            case 500056:
                creator = new RewardExchangeTaskCard();
                break;
            case 500057:
                creator = new TreasureListItemCard();
                break;
            case 500058:
                creator = new ShareTaskCard2();
                break;
            case 500063:
                creator = new TreasureMarqueeCard();
                break;
            case 500064:
                creator = new TreasureUserItemCard();
                break;
            default:
                break;
        }
        return creator;
    }

    /**
     * Sets a limit of 1 for 20 ids on the single GlobalRecycledViewPool instance, so the setting
     * applies wherever that shared pool is used, not just to this factory. Every TaskCardIds
     * getter is used except getCommonTaskCardId, whose value 500064 is already covered by
     * getTreasureUserItemCardId.
     */
    @Override
    public void initMaxRecycledViews() {
        GlobalRecycledViewPool.getInstance().setMaxRecycledViews(TaskCardIds.INSTANCE.getAwardSingleImageCardId(), 1);
        GlobalRecycledViewPool.getInstance().setMaxRecycledViews(TaskCardIds.INSTANCE.getDailyTaskCardId(), 1);
        GlobalRecycledViewPool.getInstance().setMaxRecycledViews(TaskCardIds.INSTANCE.getDailyTaskPlayGameCardId(), 1);
        GlobalRecycledViewPool.getInstance().setMaxRecycledViews(TaskCardIds.INSTANCE.getDailyTaskRewardVideoCardId(), 1);
        GlobalRecycledViewPool.getInstance().setMaxRecycledViews(TaskCardIds.INSTANCE.getDefaultTaskCardId(), 1);
        GlobalRecycledViewPool.getInstance().setMaxRecycledViews(TaskCardIds.INSTANCE.getExchangeCashTaskCardId(), 1);
        GlobalRecycledViewPool.getInstance().setMaxRecycledViews(TaskCardIds.INSTANCE.getHGameRaceTaskCardId(), 1);
        GlobalRecycledViewPool.getInstance().setMaxRecycledViews(TaskCardIds.INSTANCE.getMallAwardTitleCardId(), 1);
        GlobalRecycledViewPool.getInstance().setMaxRecycledViews(TaskCardIds.INSTANCE.getMallCoinCardId(), 1);
        GlobalRecycledViewPool.getInstance().setMaxRecycledViews(TaskCardIds.INSTANCE.getMallPageTabCardId(), 1);
        GlobalRecycledViewPool.getInstance().setMaxRecycledViews(TaskCardIds.INSTANCE.getMallTaskTitleCardId(), 1);
        GlobalRecycledViewPool.getInstance().setMaxRecycledViews(TaskCardIds.INSTANCE.getMallTreasureCardId(), 1);
        GlobalRecycledViewPool.getInstance().setMaxRecycledViews(TaskCardIds.INSTANCE.getNewUserCashTaskCardId(), 1);
        GlobalRecycledViewPool.getInstance().setMaxRecycledViews(TaskCardIds.INSTANCE.getNewUserTaskTitleCardId(), 1);
        GlobalRecycledViewPool.getInstance().setMaxRecycledViews(TaskCardIds.INSTANCE.getNotificationGrantCardId(), 1);
        GlobalRecycledViewPool.getInstance().setMaxRecycledViews(TaskCardIds.INSTANCE.getRewardExchangeTaskCardId(), 1);
        GlobalRecycledViewPool.getInstance().setMaxRecycledViews(TaskCardIds.INSTANCE.getTreasureListCardId(), 1);
        GlobalRecycledViewPool.getInstance().setMaxRecycledViews(TaskCardIds.INSTANCE.getShareTaskCardId(), 1);
        GlobalRecycledViewPool.getInstance().setMaxRecycledViews(TaskCardIds.INSTANCE.getTreasureMarqueeCardId(), 1);
        GlobalRecycledViewPool.getInstance().setMaxRecycledViews(TaskCardIds.INSTANCE.getTreasureUserItemCardId(), 1);
    }
}
