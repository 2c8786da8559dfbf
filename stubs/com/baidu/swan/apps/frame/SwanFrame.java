// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// the app's frame; it can keep the screen orientation locked.
package com.baidu.swan.apps.frame;

public class SwanFrame {
    private boolean orientationLocked;

    public void lockOrientation(boolean lock) {
        orientationLocked = lock;
    }
}
