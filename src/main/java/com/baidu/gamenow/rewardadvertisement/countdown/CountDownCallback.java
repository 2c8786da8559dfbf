package com.baidu.gamenow.rewardadvertisement.countdown;

import com.baidu.gamenow.rewardadvertisement.CountDownManager;

/**
 * Told when a countdown of CountDownManager reaches zero.
 */
public interface CountDownCallback {
    void onCountDownEnd(CountDownManager.AbsCountDownInfo info);
}
