// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// the debug console panel: attached to a root view, toggled by the float button.
package com.baidu.swan.apps.frame.host;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ConsoleController {
    private final FrameLayout view;

    public ConsoleController(Context context) {
        view = new FrameLayout(context);
        view.setVisibility(View.GONE);
    }

    public void attachTo(ViewGroup root) {
        if (root != null && view.getParent() != root) {
            detach();
            root.addView(view);
        }
    }

    public void detach() {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void toggle() {
        view.setVisibility(view.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
