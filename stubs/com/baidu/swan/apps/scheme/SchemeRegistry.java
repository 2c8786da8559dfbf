// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// the scheme actions by name (the runtime's one registry is getInstance()).
package com.baidu.swan.apps.scheme;

import com.baidu.swan.apps.scheme.actions.SwanAppAction;

import java.util.LinkedHashMap;
import java.util.Map;

public class SchemeRegistry {
    private static final SchemeRegistry INSTANCE = new SchemeRegistry();
    private final Map<String, SwanAppAction> actions = new LinkedHashMap<>();

    public static SchemeRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void registerAction(SwanAppAction action) {
        actions.put(action.getName(), action);
    }

    public synchronized SwanAppAction getAction(String name) {
        return actions.get(name);
    }
}
