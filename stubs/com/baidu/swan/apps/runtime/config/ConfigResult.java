// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// a resolved app config.
package com.baidu.swan.apps.runtime.config;

import org.json.JSONObject;

public class ConfigResult {
    public final JSONObject config;

    public ConfigResult(JSONObject config) {
        this.config = config;
    }

    public static ConfigResult createDefault() {
        return new ConfigResult(new JSONObject());
    }
}
