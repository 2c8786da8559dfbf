package com.baidu.swan.apps.res.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/**
 * Keeps a dialog from bringing back the system bars of an immersive (full screen) activity: the
 * dialog window takes the activity's system UI flags and is shown without focus at first.
 */
public final class DialogWindowUtils {
    /**
     * Whether dialogs copy the activity's system UI flags before they show.
     */
    public static boolean flagSupported = true;

    private DialogWindowUtils() {
    }

    /**
     * Gives the dialog window the system UI flags of the activity behind it.
     */
    public static void prepareWindow(Dialog dialog) {
        Activity activity = findActivity(dialog.getContext());
        if (activity != null && dialog.getWindow() != null) {
            int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
            dialog.getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    /**
     * True when the activity behind runs immersive, so the window must not take focus as it is
     * added.
     */
    public static boolean needsWindowFlag(Dialog dialog) {
        Activity activity = findActivity(dialog.getContext());
        if (activity == null || dialog.getWindow() == null) {
            return false;
        }
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        return (flags & (View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)) != 0;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
