// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// the JS API modules that its annotation processor generates; this host adds none.
package com.baidu.swan.bdprivate.api;

import com.baidu.swan.apps.api.base.SwanApiManager;

import java.util.HashMap;
import java.util.Map;

public final class SwanApi$$ModulesProvider {
    private SwanApi$$ModulesProvider() {
    }

    public static Map<String, Object> getV8ApiModules(SwanApiManager manager) {
        return new HashMap<>();
    }

    public static Map<String, Object> getWebviewApiModules(SwanApiManager manager) {
        return new HashMap<>();
    }
}
