// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// the manager of the JS APIs of an app.
package com.baidu.swan.apps.api.base;

public class SwanApiManager {
}
