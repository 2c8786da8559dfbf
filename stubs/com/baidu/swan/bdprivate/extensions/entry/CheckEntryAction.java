// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// the scheme action /swanAPI/checkEntry.
package com.baidu.swan.bdprivate.extensions.entry;

import com.baidu.swan.apps.scheme.SchemeRegistry;
import com.baidu.swan.apps.scheme.actions.SwanAppAction;

public class CheckEntryAction extends SwanAppAction {
    public CheckEntryAction(SchemeRegistry registry) {
        super(registry, "/swanAPI/checkEntry");
    }
}
