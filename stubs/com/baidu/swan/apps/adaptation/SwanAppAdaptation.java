// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// the host's adaptations of an app (here only the setting loaders).
package com.baidu.swan.apps.adaptation;

public class SwanAppAdaptation {
    private final SettingLoaderFactory settingLoaderFactory = new SettingLoaderFactory();

    public SettingLoaderFactory getSettingLoaderFactory() {
        return settingLoaderFactory;
    }
}
