package com.baidu.swan.apps.res.ui;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Makes the floating button layer and lays it over the given root.
 */
public final class FloatViewFactory {
    private FloatViewFactory() {
    }

    /**
     * type is kept as the view's tag: the kind of floating button (2 is the debug console's).
     */
    public static FullScreenFloatView create(Activity activity, ViewGroup root, int type) {
        FullScreenFloatView view = new FullScreenFloatView(activity);
        view.setTag(type);
        if (root != null) {
            root.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return view;
    }
}
