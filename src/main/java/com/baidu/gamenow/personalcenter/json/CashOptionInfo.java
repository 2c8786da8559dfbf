/*
 * Plain Serializable holder for one withdrawal option; each getter returns what its setter stored,
 * and nothing is computed here. Progress toward the condition comes as pairs of a target and a
 * current value, and which pair matters depends on conditionType. The class never compares a pair,
 * so deciding whether the condition is met is left to its readers.
 */
package com.baidu.gamenow.personalcenter.json;

import com.baidu.gamenow.service.action.ActionInfo;

import java.io.Serializable;

/**
 * A withdrawal option and its condition: conditionType 2 sign-in days in a row, 3 login days, 4 a race score, 5 days with
 * clickTimes reward videos a day.
 */
public class CashOptionInfo implements Serializable {
    private int id;
    private int cashNumber;
    private String withdrawalDesc;
    private long remainTime;
    /**
     * Stored independently of currentDays; nothing here keeps currentDays at or below loginDays.
     */
    private int loginDays;
    private int currentDays;
    private int currentClickTimes;
    /**
     * Like the day pair, clickTimes and currentClickTimes are set separately and are never
     * compared or clamped here.
     */
    private int clickTimes;
    /**
     * score and currentScore work the same way: a currentScore above score is stored as is.
     */
    private int score;
    private int currentScore;
    private int conditionType;
    /**
     * hasCondition is set separately from conditionType; nothing in this class ties the two
     * together.
     */
    private boolean hasCondition;
    private boolean newUser;
    private String appName;
    /**
     * A non-transient field, so serializing this option succeeds only if the ActionInfo it holds
     * is itself serializable; otherwise it throws NotSerializableException.
     */
    private ActionInfo jumpInfo;
    private int activityId;
    private int withdrawalTimes;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCashNumber() {
        return cashNumber;
    }

    public void setCashNumber(int cashNumber) {
        this.cashNumber = cashNumber;
    }

    public String getWithdrawalDesc() {
        return withdrawalDesc;
    }

    public void setWithdrawalDesc(String withdrawalDesc) {
        this.withdrawalDesc = withdrawalDesc;
    }

    public long getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(long remainTime) {
        this.remainTime = remainTime;
    }

    public int getLoginDays() {
        return loginDays;
    }

    public void setLoginDays(int loginDays) {
        this.loginDays = loginDays;
    }

    public int getCurrentDays() {
        return currentDays;
    }

    public void setCurrentDays(int currentDays) {
        this.currentDays = currentDays;
    }

    public int getCurrentClickTimes() {
        return currentClickTimes;
    }

    public void setCurrentClickTimes(int currentClickTimes) {
        this.currentClickTimes = currentClickTimes;
    }

    public int getClickTimes() {
        return clickTimes;
    }

    public void setClickTimes(int clickTimes) {
        this.clickTimes = clickTimes;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getCurrentScore() {
        return currentScore;
    }

    public void setCurrentScore(int currentScore) {
        this.currentScore = currentScore;
    }

    public int getConditionType() {
        return conditionType;
    }

    public void setConditionType(int conditionType) {
        this.conditionType = conditionType;
    }

    public boolean getHasCondition() {
        return hasCondition;
    }

    public void setHasCondition(boolean hasCondition) {
        this.hasCondition = hasCondition;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public ActionInfo getJumpInfo() {
        return jumpInfo;
    }

    public void setJumpInfo(ActionInfo jumpInfo) {
        this.jumpInfo = jumpInfo;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public int getWithdrawalTimes() {
        return withdrawalTimes;
    }

    public void setWithdrawalTimes(int withdrawalTimes) {
        this.withdrawalTimes = withdrawalTimes;
    }
}
