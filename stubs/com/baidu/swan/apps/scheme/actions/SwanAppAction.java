// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// a scheme action, known to its registry by name. Actions only register here: none of them is run.
package com.baidu.swan.apps.scheme.actions;

import com.baidu.swan.apps.scheme.SchemeRegistry;

public abstract class SwanAppAction {
    protected final SchemeRegistry registry;
    private final String name;

    protected SwanAppAction(SchemeRegistry registry, String name) {
        this.registry = registry;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
