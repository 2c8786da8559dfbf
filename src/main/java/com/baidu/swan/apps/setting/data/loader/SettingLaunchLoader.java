package com.baidu.swan.apps.setting.data.loader;

/**
 * A load that ends in opening a page of the app.
 */
public abstract class SettingLaunchLoader extends SettingLoader<SettingLaunchLoader.SettingLaunchResult> {

    /**
     * Whether the page was opened.
     */
    public static class SettingLaunchResult {
        public final boolean launched;

        public SettingLaunchResult(boolean launched) {
            this.launched = launched;
        }
    }
}
