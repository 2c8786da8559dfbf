// Stand-in for the swan runtime's start-up facade (not in the tree): sets the runtime up in the
// app's process. initModules registers the host extension's scheme actions (SwanExtensionRegistrar)
// and points the Sailor package requests at the app's server ({host}/swan/sailor).
package com.baidu.swan.facade.init;

import android.app.Application;

import com.baidu.gamenow.service.k.HostConfig;
import com.baidu.swan.apps.scheme.SchemeRegistry;
import com.baidu.swan.bdprivate.SwanExtensionRegistrar;
import com.baidu.swan.request.UrlHolder;

public final class SwanAppInitHelper {
    private static Application application;

    private SwanAppInitHelper() {
    }

    /** Every process of the app runs swan apps here. */
    public static boolean isProcessNeedInit() {
        return true;
    }

    public static void initContext(Application app) {
        application = app;
    }

    public static void initModules(Application app) {
        application = app;
        new SwanExtensionRegistrar().registerSchemeActions(SchemeRegistry.getInstance());
        UrlHolder.setUrl(HostConfig.getCurrentHost() + "/swan/sailor");
    }
}
