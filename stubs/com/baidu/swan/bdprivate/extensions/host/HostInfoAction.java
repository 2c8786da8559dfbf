// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// the scheme action /swanAPI/hostInfo.
package com.baidu.swan.bdprivate.extensions.host;

import com.baidu.swan.apps.scheme.SchemeRegistry;
import com.baidu.swan.apps.scheme.actions.SwanAppAction;

public class HostInfoAction extends SwanAppAction {
    public HostInfoAction(SchemeRegistry registry) {
        super(registry, "/swanAPI/hostInfo");
    }
}
