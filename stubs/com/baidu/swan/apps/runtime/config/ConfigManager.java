// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// resolves an app's raw config (JSON text); text that does not parse gives the default.
package com.baidu.swan.apps.runtime.config;

import org.json.JSONObject;

public class ConfigManager {
    public ConfigResult resolve(String version, String appId, String rawConfig) {
        try {
            return new ConfigResult(new JSONObject(rawConfig));
        } catch (Exception e) {
            return ConfigResult.createDefault();
        }
    }

    public ConfigResult resolveRemote(String version, String appId, String rawConfig) {
        return resolve(version, appId, rawConfig);
    }
}
