// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// the scheme action /swanAPI/hostUser.
package com.baidu.swan.bdprivate.extensions.host;

import com.baidu.swan.apps.scheme.SchemeRegistry;
import com.baidu.swan.apps.scheme.actions.SwanAppAction;

public class HostUserAction extends SwanAppAction {
    public HostUserAction(SchemeRegistry registry) {
        super(registry, "/swanAPI/hostUser");
    }
}
