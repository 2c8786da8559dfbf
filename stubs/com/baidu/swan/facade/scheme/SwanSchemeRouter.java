// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// opens a swan app by its scheme (baiduboxapp://swangame/<app key>?...). Nothing is run: the
// scheme is recorded (getOpenedSchemes) and the app is started as far as the host sees it: it
// becomes the current app, and the host's lifecycle (ISwanAppLifecycle, from the service locator)
// is told of its launch and that it came to the foreground. closeApp ends it the same way.
package com.baidu.swan.facade.scheme;

import android.net.Uri;

import com.baidu.pyramid.runtime.service.ServiceLocator;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppLifecycle;
import com.baidu.swan.apps.launch.model.SwanAppLaunchInfo;
import com.baidu.swan.apps.process.messaging.service.SwanMessagingService;
import com.baidu.swan.apps.runtime.SwanAppContext;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SwanSchemeRouter {
    private static final List<String> OPENED = new CopyOnWriteArrayList<>();

    private SwanSchemeRouter() {
    }

    public static boolean openScheme(String scheme) {
        OPENED.add(scheme);
        List<String> segments = Uri.parse(scheme).getPathSegments();
        if (segments.isEmpty()) {
            return false;
        }
        String appKey = segments.get(0);
        SwanAppContext app = new SwanAppContext(appKey, appKey);
        SwanAppContext.setCurrent(app);
        SwanMessagingService.getInstance().onAppStarted(app);
        ISwanAppLifecycle lifecycle = lifecycle();
        if (lifecycle != null) {
            lifecycle.onSwanLaunch(new SwanAppLaunchInfo.Impl(appKey));
            lifecycle.notifyAppForeground();
        }
        return true;
    }

    /** Ends the app: the host hears of it going to the background and being destroyed. */
    public static void closeApp(String appKey) {
        SwanAppContext app = SwanMessagingService.getInstance().getAppInfo(appKey);
        if (app == null) {
            return;
        }
        ISwanAppLifecycle lifecycle = lifecycle();
        if (lifecycle != null) {
            lifecycle.notifyAppBackground();
            lifecycle.notifyAppDestroy();
        }
        SwanMessagingService.getInstance().onAppEnded(appKey);
        if (SwanAppContext.get() == app) {
            SwanAppContext.setCurrent(null);
        }
    }

    private static ISwanAppLifecycle lifecycle() {
        return (ISwanAppLifecycle) ServiceLocator.getService(ISwanAppLifecycle.SERVICE_REFERENCE);
    }

    public static List<String> getOpenedSchemes() {
        return new ArrayList<>(OPENED);
    }
}
