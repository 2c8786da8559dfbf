// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// the service scheme action's kinds.
package com.baidu.swan.apps.scheme.actions;

public class ServiceAction {
    public enum Type {
        TYPE_STOP_SERVICE
    }
}
