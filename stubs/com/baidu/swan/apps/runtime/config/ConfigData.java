// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// an app's config (app.json) as loaded.
package com.baidu.swan.apps.runtime.config;

import org.json.JSONObject;

public class ConfigData {
    public String rawConfig;

    public ConfigData(String rawConfig) {
        this.rawConfig = rawConfig;
    }

    public String getAppVersion() {
        try {
            return new JSONObject(rawConfig).optString("version");
        } catch (Exception e) {
            return "";
        }
    }
}
