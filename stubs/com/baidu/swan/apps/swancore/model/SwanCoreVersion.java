// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// the version of the swan core (JS framework).
package com.baidu.swan.apps.swancore.model;

public class SwanCoreVersion {
    public String versionName;
}
