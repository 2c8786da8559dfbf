// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// the scheme action /swanAPI/channel.
package com.baidu.swan.bdprivate.extensions.channel;

import com.baidu.swan.apps.scheme.SchemeRegistry;
import com.baidu.swan.apps.scheme.actions.SwanAppAction;

public class ChannelAction extends SwanAppAction {
    public ChannelAction(SchemeRegistry registry) {
        super(registry, "/swanAPI/channel");
    }
}
