/*
 * An immutable set of five values that adStatistic reads. raceKey is sent as "id", next to actId,
 * actType and coinTotal.
 */
package com.baidu.gamenow.rewardadvertisement;

/**
 * What a dialog's reward video reports with its start and end: the activity it rewards.
 */
public final class RewardExtStatisInfo {
    private final String raceKey;
    private final String actId;
    private final String actType;
    private final String coinTotal;
    /**
     * Kept as an int; adStatistic converts it to a string.
     */
    private final int stageId;

    public RewardExtStatisInfo(String raceKey, String actId, String actType, String coinTotal, int stageId) {
        this.raceKey = raceKey;
        this.actId = actId;
        this.actType = actType;
        this.coinTotal = coinTotal;
        this.stageId = stageId;
    }

    public String getRaceKey() {
        return raceKey;
    }

    public String getActId() {
        return actId;
    }

    public String getActType() {
        return actType;
    }

    public String getCoinTotal() {
        return coinTotal;
    }

    public int getStageId() {
        return stageId;
    }
}
