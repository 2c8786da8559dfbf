package com.baidu.android.ext.widget.common;

/**
 * Hooks the share SDK calls into the app's widgets.
 */
public final class WidgetHelper {

    private WidgetHelper() {
    }

    /**
     * A share is starting. None of the app's widgets holds state that a share must reset, so
     * there is nothing to do here.
     */
    public static void onShareStart() {
    }
}
