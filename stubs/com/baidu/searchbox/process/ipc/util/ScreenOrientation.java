// Stand-in for the Baidu searchbox process-ipc ScreenOrientation helper.
package com.baidu.searchbox.process.ipc.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;

public final class ScreenOrientation {
    private ScreenOrientation() {
    }

    /** Keeps the activity in the orientation it has now. */
    public static void lockCurrent(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }

    public static void setOrientation(Activity activity, int orientation) {
        activity.setRequestedOrientation(orientation);
    }
}
