// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// a receiver of events sent to the app's JS.
package com.baidu.swan.apps.event.model;

public interface EventListener {
}
