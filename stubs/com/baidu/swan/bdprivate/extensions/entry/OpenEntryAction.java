// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// the scheme action /swanAPI/openEntry.
package com.baidu.swan.bdprivate.extensions.entry;

import com.baidu.swan.apps.scheme.SchemeRegistry;
import com.baidu.swan.apps.scheme.actions.SwanAppAction;

public class OpenEntryAction extends SwanAppAction {
    public OpenEntryAction(SchemeRegistry registry) {
        super(registry, "/swanAPI/openEntry");
    }
}
