// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// the debug property panel (empty here).
package com.baidu.swan.apps.console.property;

import android.content.Context;
import android.widget.FrameLayout;

public class SwanAppPropertyWindow extends FrameLayout {
    public SwanAppPropertyWindow(Context context) {
        super(context);
    }
}
