// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// what a host extension adds to the runtime: scheme actions and JS API modules.
package com.baidu.swan.facade.extension;

import com.baidu.swan.apps.api.base.SwanApiManager;
import com.baidu.swan.apps.scheme.SchemeRegistry;

import java.util.Map;

public interface SwanExtensionProvider {
    void registerSchemeActions(SchemeRegistry registry);

    Map<String, Object> getV8ApiModules(SwanApiManager manager);

    Map<String, Object> getWebviewApiModules(SwanApiManager manager);
}
