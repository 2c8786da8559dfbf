// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// one running swan app (id, key, info, config) and which one is current.
package com.baidu.swan.apps.runtime;

import com.baidu.swan.apps.adaptation.SwanAppAdaptation;
import com.baidu.swan.apps.launch.model.AppInfo;
import com.baidu.swan.apps.launch.model.SwanAppLaunchInfo;
import com.baidu.swan.apps.runtime.config.ConfigData;
import com.baidu.swan.apps.style.page.DefaultPageStyle;
import com.baidu.swan.apps.style.page.PageStyle;

public class SwanAppContext {
    private static volatile SwanAppContext current;

    private final String appId;
    private final String appKey;
    private final AppInfo appInfo = new AppInfo();
    private final SwanAppLaunchInfo.Impl launchInfo;
    private final SwanAppAdaptation adaptation = new SwanAppAdaptation();
    private ConfigData configData;

    public SwanAppContext(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
        this.launchInfo = new SwanAppLaunchInfo.Impl(appId);
    }

    /** The runtime makes an app current when it launches it (null when it ends). */
    public static void setCurrent(SwanAppContext app) {
        current = app;
    }

    public static SwanAppContext get() {
        return current;
    }

    public static SwanAppContext getInstance() {
        return current;
    }

    public static SwanAppContext peek() {
        return current;
    }

    public static String getCurrentAppId() {
        SwanAppContext app = current;
        return app == null ? null : app.appId;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public SwanAppLaunchInfo.Impl getLaunchInfo() {
        return launchInfo;
    }

    public PageStyle getPageStyle() {
        return new DefaultPageStyle();
    }

    public ConfigData getConfigData() {
        return configData;
    }

    public void setConfigData(ConfigData configData) {
        this.configData = configData;
    }

    public SwanAppAdaptation getAdaptation() {
        return adaptation;
    }
}
