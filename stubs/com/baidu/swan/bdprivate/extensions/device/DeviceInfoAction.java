// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// the scheme action /swanAPI/deviceInfo.
package com.baidu.swan.bdprivate.extensions.device;

import com.baidu.swan.apps.scheme.SchemeRegistry;
import com.baidu.swan.apps.scheme.actions.SwanAppAction;

public class DeviceInfoAction extends SwanAppAction {
    public DeviceInfoAction(SchemeRegistry registry) {
        super(registry, "/swanAPI/deviceInfo");
    }
}
