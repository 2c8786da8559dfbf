/*
 * Holds one race reward row for a card list. Setters store every field as given, with no checks,
 * and the getters return raceId, taskId, taskStatus and gameId unchanged.
 */
package com.baidu.gamenow.personalcenter.json;

import com.baidu.gamenow.gamedistribute.info.BaseCardInfo;

/**
 * One race reward of the user: the race, the task rewarded and its state.
 */
public class RankItemInfo extends BaseCardInfo {
    private int raceId;
    private int taskId;
    private String taskTitle;
    /**
     * taskCoins is a long while gameId and the ids are ints, so coin amounts beyond the int range
     * fit but ids stay within it.
     */
    private long taskCoins;
    /**
     * taskStatus is a bare int; this class gives no meaning to its values.
     */
    private int taskStatus;
    private long taskDate;
    private int raceType;
    private String rewardDesc;
    private int rewardType;
    private int gameId;

    public int getRaceId() {
        return raceId;
    }

    public void setRaceId(int raceId) {
        this.raceId = raceId;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public void setTaskCoins(long taskCoins) {
        this.taskCoins = taskCoins;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public void setTaskDate(long taskDate) {
        this.taskDate = taskDate;
    }

    public void setRaceType(int raceType) {
        this.raceType = raceType;
    }

    public void setRewardDesc(String rewardDesc) {
        this.rewardDesc = rewardDesc;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }
}
