package com.baidu.swan.game.ad.config;

import com.baidu.swan.games.utils.GameSettingsStore;

/**
 * Ad switches from the game settings ("1" on, off unless set): "reward_mode" (closing early asks
 * with a fixed 15 s reward time), "reward_video_clickable" (the video is tappable and the controls
 * appear in stages).
 */
public final class AdSwitches {
    private AdSwitches() {
    }

    public static boolean isRewardMode() {
        return "1".equals(GameSettingsStore.getInstance().getString("reward_mode", "0"));
    }

    public static boolean isRewardVideoClickable() {
        return "1".equals(GameSettingsStore.getInstance().getString("reward_video_clickable", "0"));
    }
}
