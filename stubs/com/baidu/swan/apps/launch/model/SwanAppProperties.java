// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// what the runtime knows of an app when it launches it.
package com.baidu.swan.apps.launch.model;

public class SwanAppProperties<SELF extends SwanAppProperties<SELF>> {
    private final String appId;

    public SwanAppProperties(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
