/*
 * Reads and writes text settings in one private shared-preferences file through a single instance.
 * It opens the file from the app context on each call, and derives two banner settings from it.
 */
package com.baidu.swan.games.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.searchbox.common.runtime.AppRuntime;

/**
 * The swan games' settings (file swan_game_settings), text values by key. The banner can be
 * closed unless "banner_close" is "0"; it hides after "banner_hide_delay" ms (30000 unless set).
 */
public final class GameSettingsStore {
    private static final GameSettingsStore INSTANCE = new GameSettingsStore();
    static final long DEFAULT_BANNER_HIDE_DELAY = 30_000L;

    public static GameSettingsStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppRuntime.getAppContext().getSharedPreferences("swan_game_settings", Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background but updates the in-memory copy at once, so a
        // getString right after sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public boolean isBannerCloseEnabled() {
        // Only the exact text "0" disables closing; a missing key reads as "1", and any other
        // text, such as "false", keeps it enabled.
        return !"0".equals(getString("banner_close", "1"));
    }

    public long getBannerHideDelay() {
        try {
            return Long.parseLong(getString("banner_hide_delay", String.valueOf(DEFAULT_BANNER_HIDE_DELAY)));
        } catch (NumberFormatException e) {
            return DEFAULT_BANNER_HIDE_DELAY;
        }
    }
}
