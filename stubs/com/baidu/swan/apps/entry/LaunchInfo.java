// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// how an app was launched.
package com.baidu.swan.apps.entry;

public class LaunchInfo {
}
