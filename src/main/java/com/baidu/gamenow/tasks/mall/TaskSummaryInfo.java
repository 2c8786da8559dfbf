/*
 * Mutable holder of the user's balances, task flags and withdrawal state, written field by field
 * through setters.
 */
package com.baidu.gamenow.tasks.mall;

/**
 * The user's task summary: balances, which kinds of tasks are waiting, the withdrawal state.
 * Filled by TaskSummaryParser.
 */
public final class TaskSummaryInfo {
    private int coinNumber;
    private int couponNumber;
    /**
     * The cash balance is a long, while the coin and coupon counts are ints.
     */
    private long cashNumber;
    private boolean hasRankTask;
    private boolean hasMissionTask;
    private boolean hasCashmatchTask;
    /**
     * These three flags are ints, not booleans, so they keep whatever number is set rather than
     * just true or false.
     */
    private int hasMalltaskReward;
    private int hasTodoMalltask;
    private int hasTreasureTask;
    private int beanRate;
    /**
     * Withdrawal status is an int code and the withdrawal value is a long; neither is interpreted
     * here.
     */
    private int withdrawStatus;
    private long withdrawValue;

    public void setCoinNumber(int coinNumber) {
        this.coinNumber = coinNumber;
    }

    public void setCouponNumber(int couponNumber) {
        this.couponNumber = couponNumber;
    }

    public void setCashNumber(long cashNumber) {
        this.cashNumber = cashNumber;
    }

    public void setHasRankTask(boolean hasRankTask) {
        this.hasRankTask = hasRankTask;
    }

    public void setHasMissionTask(boolean hasMissionTask) {
        this.hasMissionTask = hasMissionTask;
    }

    public void setHasCashmatchTask(boolean hasCashmatchTask) {
        this.hasCashmatchTask = hasCashmatchTask;
    }

    public void setHasMalltaskReward(int hasMalltaskReward) {
        this.hasMalltaskReward = hasMalltaskReward;
    }

    public void setHasTodoMalltask(int hasTodoMalltask) {
        this.hasTodoMalltask = hasTodoMalltask;
    }

    public void setHasTreasureTask(int hasTreasureTask) {
        this.hasTreasureTask = hasTreasureTask;
    }

    public void setBeanRate(int beanRate) {
        this.beanRate = beanRate;
    }

    public void setWithdrawStatus(int withdrawStatus) {
        this.withdrawStatus = withdrawStatus;
    }

    public void setWithdrawValue(long withdrawValue) {
        this.withdrawValue = withdrawValue;
    }
}
