// Stand-in for the Baidu searchbox runtime's AppRuntime: the running application.
package com.baidu.searchbox.common.runtime;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;

public final class AppRuntime {
    private AppRuntime() {
    }

    public static Application getApplication() {
        return ActivityThread.currentApplication();
    }

    public static Context getAppContext() {
        return getApplication();
    }
}
