// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// the scheme action /swanAPI/gameSetting.
package com.baidu.swan.games.action;

import com.baidu.swan.apps.scheme.SchemeRegistry;
import com.baidu.swan.apps.scheme.actions.SwanAppAction;

public class GameSettingAction extends SwanAppAction {
    public GameSettingAction(SchemeRegistry registry) {
        super(registry, "/swanAPI/gameSetting");
    }
}
