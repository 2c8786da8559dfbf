// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// how an app was launched, with its package info.
package com.baidu.swan.apps.launch.model;

import com.baidu.swan.pms.model.PMSAppInfo;

public class SwanAppLaunchInfo<SELF extends SwanAppLaunchInfo<SELF>> extends SwanAppProperties<SELF> {
    private final PMSAppInfo pmsAppInfo = new PMSAppInfo();

    public SwanAppLaunchInfo(String appId) {
        super(appId);
    }

    public PMSAppInfo getPmsAppInfo() {
        return pmsAppInfo;
    }

    /** The launch info of one app. */
    public static final class Impl extends SwanAppLaunchInfo<Impl> {
        public Impl(String appId) {
            super(appId);
        }
    }
}
