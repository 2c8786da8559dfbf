package com.baidu.swan.game.ad.player;

/**
 * The game's listener of its rewarded video ad.
 */
public interface RewardAdListener {
    void onLoad();

    void onError(String errMsg);

    /**
     * isPlayFinish: watched long enough for the reward.
     */
    void onClose(boolean isPlayFinish);
}
