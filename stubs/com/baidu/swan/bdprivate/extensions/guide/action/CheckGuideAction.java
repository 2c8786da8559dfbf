// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// the scheme action /swanAPI/checkGuide.
package com.baidu.swan.bdprivate.extensions.guide.action;

import com.baidu.swan.apps.scheme.SchemeRegistry;
import com.baidu.swan.apps.scheme.actions.SwanAppAction;

public class CheckGuideAction extends SwanAppAction {
    public CheckGuideAction(SchemeRegistry registry) {
        super(registry, "/swanAPI/checkGuide");
    }
}
