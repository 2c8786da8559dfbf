// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// the scheme action /swanAPI/hostLogout.
package com.baidu.swan.bdprivate.extensions.host;

import com.baidu.swan.apps.scheme.SchemeRegistry;
import com.baidu.swan.apps.scheme.actions.SwanAppAction;

public class HostLogoutAction extends SwanAppAction {
    public HostLogoutAction(SchemeRegistry registry) {
        super(registry, "/swanAPI/hostLogout");
    }
}
