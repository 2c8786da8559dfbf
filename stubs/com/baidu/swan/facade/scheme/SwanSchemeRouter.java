// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// opens a swan app by its scheme (baiduboxapp://swangame/<app key>?...). No game is run: the
// scheme is recorded (getOpenedSchemes) and the app is started as far as the host sees it: it
// becomes the current app, its activity (SwanAppActivity, with the runtime's controller) is started,
// and the host's lifecycle (ISwanAppLifecycle, from the service locator) is told of its launch and
// that it came to the foreground. closeApp ends it the same way and finishes its activity.
package com.baidu.swan.facade.scheme;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.pyramid.runtime.service.ServiceLocator;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.swan.apps.SwanAppActivity;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppLifecycle;
import com.baidu.swan.apps.launch.model.SwanAppLaunchInfo;
import com.baidu.swan.apps.process.messaging.service.SwanMessagingService;
import com.baidu.swan.apps.runtime.SwanAppContext;
import com.baidu.swan.apps.runtime.SwanAppController;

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
        Context context = AppRuntime.getAppContext();
        context.startActivity(new Intent(context, SwanAppActivity.class).setData(Uri.parse(scheme))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        ISwanAppLifecycle lifecycle = lifecycle();
        if (lifecycle != null) {
            lifecycle.onSwanLaunch(new SwanAppLaunchInfo.Impl(appKey));
            lifecycle.notifyAppForeground();
        }
        return true;
    }

    /**
     * Ends the app: the host hears of it going to the background and being destroyed, and its
     * activity finishes (which clears the runtime's controller).
     */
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
        SwanAppActivity activity = SwanAppController.getInstance().getActivity();
        if (activity != null && appKey.equals(activity.getAppKey())) {
            activity.finish();
        }
    }

    private static ISwanAppLifecycle lifecycle() {
        return (ISwanAppLifecycle) ServiceLocator.getService(ISwanAppLifecycle.SERVICE_REFERENCE);
    }

    public static List<String> getOpenedSchemes() {
        return new ArrayList<>(OPENED);
    }
}
