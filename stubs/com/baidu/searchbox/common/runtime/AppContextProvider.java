// Stand-in for the Baidu searchbox runtime's AppContextProvider: the application context.
package com.baidu.searchbox.common.runtime;

import android.content.Context;

public final class AppContextProvider {
    private AppContextProvider() {
    }

    public static Context getAppContext() {
        return AppRuntime.getAppContext();
    }
}
