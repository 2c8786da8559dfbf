/*
 * Holds the numeric ids of task-center cards behind one INSTANCE with a private constructor, and
 * exposes each id through a getter. The fields are private and never reassigned in this class, so
 * each getter returns its initial value. These are the numbers TaskCardFactory switches on, and
 * its initMaxRecycledViews reads them through INSTANCE.
 */
package com.baidu.gamenow.tasks.container;

/**
 *  @description: 任务中心card id 集合
 *
 */

public final class TaskCardIds {
    /**
     * The getters are instance methods but read static fields, so every caller sees the same
     * values.
     */
    public static final TaskCardIds INSTANCE = new TaskCardIds();

    private TaskCardIds() {
    }

    /**
     * 单图
     */
    private static int awardSingleImageCardId = 500020;

    /**
     * 每日任务
     */
    private static int dailyTaskCardId = 500024;

    /**
     * Field names do not decide the card. In TaskCardFactory, 500022 is parsed by
     * MallAwardCardInfo and built as DailyTaskPlayGameCard.
     */
    private static int dailyTaskPlayGameCardId = 500022;

    /**
     * 观看视频
     */
    private static int dailyTaskRewardVideoCardId = 500026;

    private static int defaultTaskCardId = 500039;

    /**
     * 500041 is parsed as MallTaskInfo and built as DailyPlayGameTaskCard. The exchange-cash
     * parser and card are keyed by 500053, which is held in newUserTaskTitleCardId.
     */
    private static int exchangeCashTaskCardId = 500041;

    /**
     * Game race
     */
    private static int hGameRaceTaskCardId = 500042;

    /**
     * award title
     */
    private static int mallAwardTitleCardId = 500043;

    /**
     * coin
     */
    private static int mallCoinCardId = 500044;

    /**
     * page tab
     */
    private static int mallPageTabCardId = 500045;

    /**
     * task title
     */
    private static int mallTaskTitleCardId = 500046;

    /**
     * treasure
     */
    private static int mallTreasureCardId = 500048;

    /**
     * 新人现金任务
     */
    private static int newUserCashTaskCardId = 500049;

    private static int newUserTaskTitleCardId = 500053;

    private static int notificationGrantCardId = 500054;

    private static int rewardExchangeTaskCardId = 500056;

    /**
     * In TaskCardFactory, 500058 parses MarqueeCardInfo and builds ShareTaskCard2.
     */
    private static int shareTaskCardId = 500058;

    /**
     * 500057 builds TreasureListItemCard, while TreasureListCard belongs to 500049.
     */
    private static int treasureListCardId = 500057;

    /**
     * Treasure Marquee
     */
    private static int treasureMarqueeCardId = 500063;

    /**
     * treasure user item card
     */
    private static int treasureUserItemCardId = 500064;


    public final int getAwardSingleImageCardId() {
        return awardSingleImageCardId;
    }

    public final int getDailyTaskCardId() {
        return dailyTaskCardId;
    }

    public final int getDailyTaskPlayGameCardId() {
        return dailyTaskPlayGameCardId;
    }

    public final int getDailyTaskRewardVideoCardId() {
        return dailyTaskRewardVideoCardId;
    }

    public final int getDefaultTaskCardId() {
        return defaultTaskCardId;
    }

    public final int getExchangeCashTaskCardId() {
        return exchangeCashTaskCardId;
    }

    public final int getHGameRaceTaskCardId() {
        return hGameRaceTaskCardId;
    }

    public final int getMallAwardTitleCardId() {
        return mallAwardTitleCardId;
    }

    public final int getMallCoinCardId() {
        return mallCoinCardId;
    }

    public final int getMallPageTabCardId() {
        return mallPageTabCardId;
    }

    public final int getMallTaskTitleCardId() {
        return mallTaskTitleCardId;
    }

    public final int getMallTreasureCardId() {
        return mallTreasureCardId;
    }

    public final int getNewUserCashTaskCardId() {
        return newUserCashTaskCardId;
    }

    public final int getNewUserTaskTitleCardId() {
        return newUserTaskTitleCardId;
    }

    public final int getNotificationGrantCardId() {
        return notificationGrantCardId;
    }

    public final int getRewardExchangeTaskCardId() {
        return rewardExchangeTaskCardId;
    }

    public final int getShareTaskCardId() {
        return shareTaskCardId;
    }

    public final int getTreasureListCardId() {
        return treasureListCardId;
    }

    public final int getTreasureMarqueeCardId() {
        return treasureMarqueeCardId;
    }

    public final int getTreasureUserItemCardId() {
        return treasureUserItemCardId;
    }

    /**
     * Tasks of the other types are shown as plain task rows, the same card as the user item card.
     */
    public final int getCommonTaskCardId() {
        // Returns 500064, so an item typed with this id is parsed as MallTaskInfo and built as
        // TreasureUserItemCard by TaskCardFactory.
        return treasureUserItemCardId;
    }
}
