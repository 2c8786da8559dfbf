/*
 * Serializable holder for one mall award: its id, icon, name, coin cost and the action to run when
 * it is tapped.
 */
package com.baidu.gamenow.tasks.mall;

import com.baidu.gamenow.service.action.ActionInfo;

import java.io.Serializable;

/**
 * An award of the mall: what it is, what it costs in coins and where a tap on it leads.
 */
public final class RewardInfo implements Serializable {
    /**
     * The string fields default to empty, while the int defaults to 0.
     */
    private String rewardId = "";
    private String rewardIcon = "";
    private String rewardName = "";
    private int rewardCoin;
    /**
     * This field has no default and stays null until set; serializing an award with a non-null
     * jump needs ActionInfo to be Serializable as well.
     */
    private ActionInfo rewardJump;

    public String getRewardId() {
        return rewardId;
    }

    public void setRewardId(String rewardId) {
        this.rewardId = rewardId;
    }

    public String getRewardIcon() {
        return rewardIcon;
    }

    public void setRewardIcon(String rewardIcon) {
        this.rewardIcon = rewardIcon;
    }

    public String getRewardName() {
        return rewardName;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public int getRewardCoin() {
        return rewardCoin;
    }

    public void setRewardCoin(int rewardCoin) {
        this.rewardCoin = rewardCoin;
    }

    public ActionInfo getRewardJump() {
        return rewardJump;
    }

    public void setRewardJump(ActionInfo rewardJump) {
        this.rewardJump = rewardJump;
    }
}
