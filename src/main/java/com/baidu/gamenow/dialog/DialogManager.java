package com.baidu.gamenow.dialog;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

/**
 * Shows the app's dialogs over an activity.
 */
public final class DialogManager {

    private DialogManager() {
    }

    /**
     * Shows the dialog unless the activity is finishing; the activity must be a FragmentActivity.
     */
    public static void showDialog(Activity activity, DialogFragment dialog) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }
}
