/*
 * Declares the controller of the running swan app, covering its activity, pages, config, service
 * state and debug tools. SwanAppManagerHolder keeps one instance in a volatile static field: the
 * runtime sets it, and get and getInstance both return that same reference, which is null until
 * set is called. LifecycleManager keeps a bound instance and calls markAppStopped from its delayed
 * stop task. Implementations therefore have to accept that call on the main looper, because that
 * is where LifecycleManager posts it.
 */
package com.baidu.swan.apps.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;
import android.widget.AbsoluteLayout;

import com.baidu.swan.apps.SwanAppActivity;
import com.baidu.swan.apps.console.property.SwanAppPropertyWindow;
import com.baidu.swan.apps.core.fragment.SwanAppPageManager;
import com.baidu.swan.apps.core.page.PageContainer;
import com.baidu.swan.apps.entry.LaunchInfo;
import com.baidu.swan.apps.event.model.EventListener;
import com.baidu.swan.apps.event.model.NativeMessage;
import com.baidu.swan.apps.frame.SwanFrame;
import com.baidu.swan.apps.frame.host.ConsoleController;
import com.baidu.swan.apps.frame.host.FrameHost;
import com.baidu.swan.apps.frame.host.FrameRenderer;
import com.baidu.swan.apps.launch.model.AppInfo;
import com.baidu.swan.apps.res.ui.FullScreenFloatView;
import com.baidu.swan.apps.runtime.SwanAppContext;
import com.baidu.swan.apps.runtime.config.ConfigData;
import com.baidu.swan.apps.runtime.config.ConfigResult;
import com.baidu.swan.apps.style.page.PageStyle;
import com.baidu.swan.apps.swancore.model.SwanCoreVersion;
import com.baidu.swan.games.config.GameConfig;
import com.baidu.swan.games.view.GameView;

/**
 * The controller of the running swan app: its activity, pages, config, service and debug tools.
 * SwanAppManagerHolder hands out the current one.
 */
public interface SwanAppManager {
    void onAppForeground();

    void onAppBackground();

    ConfigResult getConfigData(String appId, ConfigData configData, String version);

    void handleNativeMessage(NativeMessage message, boolean callback);

    void onAppInfoBound(AppInfo appInfo, LaunchInfo launchInfo);

    void onAppInfoUnbound(AppInfo appInfo, LaunchInfo launchInfo);

    void addEventListener(String source, EventListener listener);

    void removeEventListener(EventListener listener);

    SwanAppContext getAppRuntime();

    SwanAppPageManager getPageManager();

    PageContainer getPageContainer();

    String getPageUrl();

    GameView getGameView();

    GameView getGameCanvas();

    void release();

    boolean isServiceRunning();

    void stopServiceIfRunning();

    /**
     * LifecycleManager calls this from its stop runnable STOP_DELAY_MS (10 s) after its last
     * attached context detaches or stopService is called. If a context attaches in the meantime,
     * the call is cancelled. It runs only while a manager is bound.
     */
    void markAppStopped();

    void markAppRunning();

    SwanCoreVersion getCoreVersion();

    ConsoleController getConsole();

    boolean isDebugMode();

    ConfigData getAppConfig();

    PageStyle getPageStyle();

    String getAppId();

    String getAppDataPath();

    String getAppVersion();

    SwanAppActivity getActivity();

    SwanFrame getSwanFrame();

    FrameRenderer getFrameRenderer();

    Pair<Integer, Integer> getScreenSize();

    Pair<Integer, Integer> getContentViewSize();

    GameConfig getGameConfig();

    /**
     * Takes the Activity because the float view is built from an Activity, as FloatViewFactory
     * shows. Callers should pass the activity that is currently on screen.
     */
    FullScreenFloatView getFloatView(Activity activity);

    SwanAppPropertyWindow getPropertyWindow(Activity activity);

    void exit();

    void attachContext(Context context);

    void detachContext(Context context);

    void setActivity(SwanAppActivity activity);

    void finishTask(int taskId);

    FrameHost getPageByUrl(String url);

    ConfigResult getDefaultConfigData(String appId);

    ConfigResult getRemoteConfigData(String appId);

    AbsoluteLayout getCurrentWebView(String url);

    void showLoadingView();

    void removeLoadingView();

    void dispatchIntent(Intent intent);
}
