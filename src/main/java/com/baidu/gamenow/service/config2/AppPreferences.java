/*
 * Stores app-level flags, timestamps and strings in the "settings_preference" store through static
 * getter and setter pairs, each tied to one fixed key. A second store,
 * "config_settings_preference", is looked up on every getConfigSp call and is read here only for
 * the Wi-Fi preload default. isCheckedOpenGameBefore uses the context's default store instead of
 * either of these. Time setters drop non-positive values, and the md5 and channel setters drop
 * empty ones, so the earlier stored value survives bad input. The two cash-race methods are
 * synchronized on the class, so the read, join and write of the stored string cannot interleave
 * between them.
 */
package com.baidu.gamenow.service.config2;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.appsearch.lib.appsetting.AppSettings;
import com.baidu.appsearch.lib.appsetting.IFast;
import com.baidu.searchbox.common.runtime.AppRuntime;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import java.util.List;

public final class AppPreferences {
    /**
     * Built during class initialization, so AppRuntime.getAppContext() is read the first time any
     * member of this class is touched.
     */
    private static final IFast appSettings = AppSettings.getInstance(AppRuntime.getAppContext(), "settings_preference").fast();
    private static int hasShowedTagPage = -1;

    /**
     * Looks the store up on every call, unlike appSettings, which is fixed once at class load.
     */
    public static final IFast getConfigSp() {
        IFast fast = AppSettings.getInstance(AppRuntime.getAppContext(), "config_settings_preference").fast();
        return fast;
    }

    /**
     * This setter only ever writes true, and no method here clears the flag, so it stays set once
     * written.
     */
    public static final void setHasShowedNewUserGuideStep1() {
        appSettings.putBoolean("key_has_show_new_user_guide_step1", true);
    }

    public static final boolean getHasShowedNewUserGuideStep1() {
        return appSettings.getBoolean("key_has_show_new_user_guide_step1", false);
    }

    public static final void setHasShowedNewUserGuideStep2() {
        appSettings.putBoolean("key_has_show_new_user_guide_step2", true);
    }

    public static final boolean getHasShowedNewUserGuideStep2() {
        return appSettings.getBoolean("key_has_show_new_user_guide_step2", false);
    }

    public static final void setHasRequestSdPermissionWhenShare() {
        appSettings.putBoolean("key_request_sd_permission_when_share", true);
    }

    public static final boolean getHasRequestSdPermissionWhenShare() {
        return appSettings.getBoolean("key_request_sd_permission_when_share", false);
    }

    public static final boolean isShowUserPrivatePolicy() {
        return appSettings.getBoolean("is_show_user_private_policy", false);
    }

    public static final void setShowUserPrivatePolicy(boolean isShow) {
        appSettings.putBoolean("is_show_user_private_policy", isShow);
    }

    public static final boolean isRequestReadPhonePermission() {
        return appSettings.getBoolean("KEY_FIRST_REQUEST_READ_PHONE", false);
    }

    public static final void setRequestReadPhonePermission(boolean isFirst) {
        appSettings.putBoolean("KEY_FIRST_REQUEST_READ_PHONE", isFirst);
    }

    // Falls back to the config default until the user has set a value.
    public static final boolean isOpenWiFiPreload() {
        // getString is used only to test whether the key is present, and its value is never used;
        // the boolean that is returned comes from one of the two getBoolean calls.
        return appSettings.getString("game_open_wifi_preload", null) == null ? getConfigSp().getBoolean("defaultPreloadVeloce", true) : appSettings.getBoolean("game_open_wifi_preload", true);
    }

    public static final void setOpenWiFiPreload(boolean open) {
        appSettings.putBoolean("game_open_wifi_preload", open);
    }

    public static final boolean isOpenWiFiUpgradeApp() {
        return appSettings.getBoolean("game_open_wifi_upgrade_app", true);
    }

    public static final void setOpenWiFiUpgradeApp(boolean open) {
        appSettings.putBoolean("game_open_wifi_upgrade_app", open);
    }

    public static final String getUpgradeApkPath() {
        // Returns null until a path has been stored, because getAppSettings passes null as the
        // default.
        return getAppSettings("upgrade_apk_path");
    }

    public static final String getUpgradeApkMd5() {
        return getAppSettings("upgrade_apk_md5");
    }

    public static final int getUpgradeVersion() {
        return appSettings.getInt("update_version_code", 0);
    }

    public static final void setUpgradeVersion(int versionCode) {
        appSettings.putInt("update_version_code", versionCode);
    }

    public static final boolean getIsIgnoredVersion() {
        return appSettings.getBoolean("version_used_value", false);
    }

    public static final void setIsIgnoredVersion(boolean ignored) {
        appSettings.putBoolean("version_used_value", ignored);
    }

    public static final long getAppLaunchTime() {
        return appSettings.getLong("app_launch_time", 0);
    }

    public static final long getLastAppLaunchTime() {
        return appSettings.getLong("last_app_launch_time", 0);
    }

    public static final long getLastRecommendGamePushTime() {
        return appSettings.getLong("key_last_recommend_game_push_time", 0);
    }

    public static final boolean getHasShowedGuideWindow() {
        return appSettings.getBoolean("key_has_showed_guide_window", false);
    }

    public static final void setHasShowedGuideWindow(boolean hasShowed) {
        appSettings.putBoolean("key_has_showed_guide_window", hasShowed);
    }

    public static final String getInstalledAppChannel() {
        return getAppSettings("app_installed_channel");
    }

    public static final long getLastGameTime() {
        return appSettings.getLong("key_l_gt", 0);
    }

    public static final boolean getHasShowedGameTimeTips() {
        return appSettings.getBoolean("key_gt_ths", false);
    }

    public static final void setHasShowedGameTimeTips(boolean hasShowed) {
        appSettings.putBoolean("key_gt_ths", hasShowed);
    }

    public static final boolean getChangeCoupon() {
        return appSettings.getBoolean("KEY_CHANGED_COUPON", false);
    }

    public static final void setChangeCoupon(boolean isChanged) {
        appSettings.putBoolean("KEY_CHANGED_COUPON", isChanged);
    }

    // Returns whether the flag was already set, and sets it if not.
    public static final boolean isCheckedOpenGameBefore(Context context) {
        // This reads the context's default store, not appSettings, so the flag is kept apart from
        // the other keys in this class. The first call returns false and writes true, and every
        // later call then returns true.
        boolean z = AppSettings.getDefaultInstance(context).fast().getBoolean("FIRST_LANCHUER_APP_KEY", false);
        if (!z) {
            AppSettings.getDefaultInstance(context).fast().putBoolean("FIRST_LANCHUER_APP_KEY", true);
        }
        return z;
    }

    public static final void setAppLaunchTime(long time) {
        // Zero or negative times are ignored, so a bad clock value cannot overwrite the last good
        // one.
        if (time > 0) {
            appSettings.putLong("app_launch_time", time);
        }
    }

    public static final void setLastAppLaunchTime(long time) {
        if (time > 0) {
            appSettings.putLong("last_app_launch_time", time);
        }
    }

    public static final void setLastRecommendGamePushTime(long time) {
        if (time > 0) {
            appSettings.putLong("key_last_recommend_game_push_time", time);
        }
    }

    public static final void setLastGameTime(long gameTime) {
        // Uses >= 0 rather than > 0, so zero game time can be stored, unlike the launch and push
        // times.
        if (gameTime >= 0) {
            appSettings.putLong("key_l_gt", gameTime);
        }
    }

    public static final void setUpgradeApkPath(String path) {
        // Unlike the md5 and channel setters, this passes any value straight through, empty or
        // null included.
        setAppSettings("upgrade_apk_path", path);
    }

    public static final void setUpgradeApkMd5(String md5) {
        // TextUtils.isEmpty is true for both null and "", so neither of them replaces a stored
        // md5.
        if (!TextUtils.isEmpty(md5)) {
            setAppSettings("upgrade_apk_md5", md5);
        }
    }

    public static final void setInstalledAppChannel(String channel) {
        if (!TextUtils.isEmpty(channel)) {
            setAppSettings("app_installed_channel", channel);
        }
    }

    // Results are stored as one string joined by "####"; an empty result clears them.
    public static final synchronized void addNotReportCashRaceResult(String result) {
        if (result.length() == 0) {
            appSettings.putString("key_cash_race_unsupport_result", "");
        } else {
            String string = appSettings.getString("key_cash_race_unsupport_result", "");
            if (string.length() > 0) {
                // This is an entry match, not a substring check, so "ab" is still stored if "abc"
                // is already stored. A result containing "####" will later split into several
                // entries.
                if (!StringsKt.split(string, new String[]{"####"}, false, 0).contains(result)) {
                    // With "a####b" stored, adding "c" writes "a####b####c", while adding "b"
                    // writes nothing.
                    appSettings.putString("key_cash_race_unsupport_result", string + "####" + result);
                }
            } else {
                // The first entry is written without a separator, so splitting it later gives a
                // one-element list.
                appSettings.putString("key_cash_race_unsupport_result", result);
            }
        }
    }

    public static final synchronized List<String> getNotReportCashRaceResults() {
        List<String> emptyList;
        String string = appSettings.getString("key_cash_race_unsupport_result", "");
        // The empty case is handled separately because splitting "" would give a list holding one
        // empty string instead of an empty list.
        if (string.length() > 0) {
            // A limit of 0 means no limit, so "a####b####c" becomes ["a", "b", "c"].
            emptyList = StringsKt.split(string, new String[]{"####"}, false, 0);
        } else {
            emptyList = CollectionsKt.emptyList();
        }
        return emptyList;
    }

    private static final String getAppSettings(String str) {
        // A null default lets callers tell a key that was never set from one set to "".
        return appSettings.getString(str, null);
    }

    private static final void setAppSettings(String str, String str2) {
        appSettings.putString(str, str2);
    }
}
