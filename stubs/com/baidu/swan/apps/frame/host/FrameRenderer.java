// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// a page's renderer (its web views).
package com.baidu.swan.apps.frame.host;

import android.widget.AbsoluteLayout;

public interface FrameRenderer {
    AbsoluteLayout getCurrentWebView();
}
