package com.baidu.gamenow.rewardadvertisement;

/**
 * Told how the reward video that a dialog played ended.
 */
public interface IRewardVideoAdListner {
    /** Watched to the end: the reward is due. */
    void onVideoComplete();

    /** Closed before the end or not played: no reward. */
    void onVideoClose();
}
