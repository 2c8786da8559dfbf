// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// a page's host.
package com.baidu.swan.apps.frame.host;

public interface FrameHost {
    FrameRenderer getRenderer();
}
