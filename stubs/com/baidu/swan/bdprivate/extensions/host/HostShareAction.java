// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// the scheme action /swanAPI/hostShare.
package com.baidu.swan.bdprivate.extensions.host;

import com.baidu.swan.apps.scheme.SchemeRegistry;
import com.baidu.swan.apps.scheme.actions.SwanAppAction;

public class HostShareAction extends SwanAppAction {
    public HostShareAction(SchemeRegistry registry) {
        super(registry, "/swanAPI/hostShare");
    }
}
