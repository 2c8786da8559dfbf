// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// the scheme action /swanAPI/adLanding.
package com.baidu.swan.apps.adlanding;

import com.baidu.swan.apps.scheme.SchemeRegistry;
import com.baidu.swan.apps.scheme.actions.SwanAppAction;

public class AdLandingAction extends SwanAppAction {
    public AdLandingAction(SchemeRegistry registry) {
        super(registry, "/swanAPI/adLanding");
    }
}
