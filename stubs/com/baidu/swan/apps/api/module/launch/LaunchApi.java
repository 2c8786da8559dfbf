// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// the launch API; its parameters say which page to open.
package com.baidu.swan.apps.api.module.launch;

public class LaunchApi {
    public static class LaunchParams {
        public String page;
    }
}
