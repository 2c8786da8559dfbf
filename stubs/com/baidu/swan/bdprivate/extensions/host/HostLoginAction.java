// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// the scheme action /swanAPI/hostLogin.
package com.baidu.swan.bdprivate.extensions.host;

import com.baidu.swan.apps.scheme.SchemeRegistry;
import com.baidu.swan.apps.scheme.actions.SwanAppAction;

public class HostLoginAction extends SwanAppAction {
    public HostLoginAction(SchemeRegistry registry) {
        super(registry, "/swanAPI/hostLogin");
    }
}
