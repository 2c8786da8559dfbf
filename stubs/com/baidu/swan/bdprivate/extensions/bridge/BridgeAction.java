// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// the scheme action /swanAPI/bridge.
package com.baidu.swan.bdprivate.extensions.bridge;

import com.baidu.swan.apps.scheme.SchemeRegistry;
import com.baidu.swan.apps.scheme.actions.SwanAppAction;

public class BridgeAction extends SwanAppAction {
    public BridgeAction(SchemeRegistry registry) {
        super(registry, "/swanAPI/bridge");
    }
}
