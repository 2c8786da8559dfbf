/*
 * Implements the shared part of the SwanAppManager contract for app controllers. It relays
 * foreground and background changes of the current app to another process through
 * ProcessMessenger, and resolves page config through its own ConfigManager. It finds pages, game
 * views and renderers through the activity's page manager or CoreManager, and lazily builds debug
 * UI: the console, the float view and the property window. Two activity references coexist: the
 * activity field, set by setActivity and cleared by release, and getActivity, which reads
 * SwanAppController; checkState only inspects the latter. Calls that use lifecycleManager expect
 * release not to have run yet, because release sets it to null.
 */
package com.baidu.swan.apps.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.AbsoluteLayout;

import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.swan.apps.AppConfig;
import com.baidu.swan.apps.R;
import com.baidu.swan.apps.SwanAppActivity;
import com.baidu.swan.apps.util.ActiveTaskTracker;
import com.baidu.swan.apps.util.ActivityTaskManager;
import com.baidu.swan.apps.util.DensityUtils;
import com.baidu.swan.apps.util.NotchUtils;
import com.baidu.swan.apps.util.ThreadUtils;
import com.baidu.swan.apps.runtime.SwanAppContext;
import com.baidu.swan.apps.runtime.SwanAppController;
import com.baidu.swan.apps.runtime.config.ConfigData;
import com.baidu.swan.apps.runtime.config.ConfigManager;
import com.baidu.swan.apps.runtime.config.ConfigResult;
import com.baidu.swan.apps.console.SwanAppConsole;
import com.baidu.swan.apps.console.property.SwanAppPropertyWindow;
import com.baidu.swan.apps.core.page.GameViewProvider;
import com.baidu.swan.apps.core.fragment.SwanAppPageManager;
import com.baidu.swan.apps.core.page.PageContainer;
import com.baidu.swan.apps.frame.host.ConsoleController;
import com.baidu.swan.apps.frame.host.FrameHost;
import com.baidu.swan.apps.frame.host.FrameRenderer;
import com.baidu.swan.apps.event.model.EventListener;
import com.baidu.swan.apps.event.model.EventMessage;
import com.baidu.swan.apps.event.model.NativeMessage;
import com.baidu.swan.apps.network.setting.request.SettingNetwork;
import com.baidu.swan.apps.process.ipc.data.storage.IpcStorageCache;
import com.baidu.swan.apps.res.ui.FloatViewFactory;
import com.baidu.swan.apps.res.ui.FullScreenFloatView;
import com.baidu.swan.apps.scheme.actions.ServiceAction;
import com.baidu.swan.apps.swancore.model.SwanCoreVersion;
import com.baidu.swan.apps.launch.model.AppInfo;
import com.baidu.swan.apps.entry.LaunchInfo;
import com.baidu.swan.apps.style.page.DefaultPageStyle;
import com.baidu.swan.apps.style.page.PageStyle;
import com.baidu.swan.apps.trace.TraceLog;
import com.baidu.swan.apps.storage.cache.SwanAppCacheManager;
import com.baidu.swan.games.view.GameView;
import com.baidu.swan.games.config.GameConfig;
import com.baidu.swan.games.engine.controller.GameController;

public abstract class AiBaseController implements SwanAppManager {

    /**
     * Read once at class load; gates verbose logging, stack-trace logging and the exception thrown
     * by checkState.
     */
    private static final boolean DEBUG = AppConfig.DEBUG;

    /**
     * Set to true by release.
     */
    protected boolean released;

    /**
     * Created on the first getFloatView call with a non-null activity and reused afterwards;
     * release removes it from its parent ViewGroup.
     */
    protected FullScreenFloatView floatView;
    /**
     * Created by getPropertyWindow only when the activity has the root view, then reused.
     */
    protected SwanAppPropertyWindow propertyWindow;
    /**
     * Set by onAppForeground and markAppRunning, cleared by markAppStopped.
     */
    protected boolean appRunning;
    /**
     * getAppId turns a null or empty value into "". onAppForeground and onAppBackground use a
     * local appId from SwanAppContext instead of this field.
     */
    protected String appId;

    /**
     * Own activity reference used for page lookup, console attachment and exit; it can differ from
     * getActivity, which asks SwanAppController.
     */
    @Deprecated
    protected SwanAppActivity activity;

    /**
     * Shared by getConfigData, getDefaultConfigData and getRemoteConfigData, which each pass
     * version, app id and raw config to it.
     */
    protected ConfigManager configManager = new ConfigManager();

    /**
     * Created and bound in the constructor; release cancels its pending work and drops it.
     */
    protected LifecycleManager lifecycleManager;

    protected ConsoleController consoleController;
    protected GameController gameController;

    /**
     * The CoreManager instance is obtained and discarded before the lifecycle manager is created
     * and bound to this controller.
     */
    protected AiBaseController() {
        com.baidu.swan.apps.core.manager.CoreManager.getInstance();
        lifecycleManager = new LifecycleManager();
        lifecycleManager.bind(this);
    }

    @Override
    @CallSuper
    public void onAppForeground() {
        // Acts only when SwanAppContext reports a non-empty current app id. It marks the app
        // running and cancels pending lifecycle work, then sends ProcessMessage code 9 with the
        // app id and the task id of getActivity().
        checkState();

        String appId = SwanAppContext.getCurrentAppId();
        if (!TextUtils.isEmpty(appId)) {
            appRunning = true;
            lifecycleManager.cancelPending();

            // 通知 Service 应用处于前台
            Bundle responseBundle = new Bundle();
            responseBundle.putString("app_id", appId);
            responseBundle.putInt("task_id", getActivity().getTaskId());
            com.baidu.swan.apps.process.messaging.ProcessMessenger.getInstance().send(
                    new com.baidu.swan.apps.process.messaging.ProcessMessage(9, responseBundle));

            com.baidu.swan.apps.provider.SwanAppProviders.getProcessStateObserver().onForeground();
        }
    }

    @Override
    @CallSuper
    public void onAppBackground() {
        // Background counterpart of onAppForeground. It first stops the service through
        // lifecycleManager if one is running, then sends code 10 with the task id from
        // ActiveTaskTracker rather than from an activity. Last, it asks the service controller to
        // run TYPE_STOP_SERVICE.
        final String appId = SwanAppContext.getCurrentAppId();
        if (!TextUtils.isEmpty(appId)) {
            stopServiceIfRunning();

            // 通知 Service 应用处于后台
            Bundle responseBundle = new Bundle();
            responseBundle.putString("app_id", appId);
            responseBundle.putInt("task_id", ActiveTaskTracker.getInstance().getTaskId());
            com.baidu.swan.apps.process.messaging.ProcessMessenger.getInstance().send(
                    new com.baidu.swan.apps.process.messaging.ProcessMessage(10, responseBundle));

            com.baidu.swan.apps.provider.SwanAppProviders.getProcessStateObserver().onBackground();
            // 停止 Service
            Context context = AppRuntime.getAppContext();
            com.baidu.swan.apps.provider.SwanAppProviders.getServiceController()
                    .execute(context, null, ServiceAction.Type.TYPE_STOP_SERVICE, null);
        }
    }

    @Override
    @NonNull
    public ConfigResult getConfigData(String appId, ConfigData configData, String version) {
        // A null config or empty version falls back to the loaded app's own config and version.
        // For example, version "" goes through getDefaultConfigData even when configData is
        // present.
        if (configData == null || TextUtils.isEmpty(version)) {
            return getDefaultConfigData(appId);
        }

        return configManager.resolve(version, appId, configData.rawConfig);
    }

    @Override
    public void handleNativeMessage(NativeMessage message, boolean callback) {
        // Wraps the native payload in an EventMessage whose needEncode mirrors the callback flag,
        // and registers it with CoreManager under the message's source. A null message returns
        // after only the start trace is recorded.
        TraceLog.record("postMessage", "handleNativeMessage start.");
        if (message == null) {
            return;
        }
        final EventMessage eventMessage = new EventMessage<>();
        eventMessage.mData = message.mData;
        eventMessage.needEncode = callback;
        if (DEBUG) {
            Log.d("AiBaseController", "handleNativeMessage data: " + message.mData + " ; needEncode = " + callback);
        }
        addEventListener(message.source, eventMessage);
        TraceLog.record("postMessage", "handleNativeMessage end.");
    }

    @Override
    @CallSuper
    public void onAppInfoBound(AppInfo appInfo, LaunchInfo launchInfo) {
        checkState();
    }

    @Override
    public void addEventListener(String source, EventListener listener) {
        com.baidu.swan.apps.core.manager.CoreManager.getInstance().addEventListener(source, listener);
    }

    /**
     * Null until setActivity has been called, and again after release.
     */
    public SwanAppPageManager getPageManager() {
        return activity == null ? null : activity.getPageManager();
    }

    @Override
    @Nullable
    public SwanAppContext getAppRuntime() {
        return SwanAppContext.getInstance();
    }

    /**
     * The top page of the page manager stands for the current page; null when there is no
     * activity.
     */
    @Override
    public PageContainer getPageContainer() {
        SwanAppPageManager manager = getPageManager();
        return manager == null ? null : manager.getTopPage();
    }

    @Override
    public String getPageUrl() {
        PageContainer page = getPageContainer();
        // Yields "" when no page exists; getFrameRenderer then looks up that empty URL.
        return page != null ? page.getPageUrl() : "";
    }

    @NonNull
    public Pair<Integer, Integer> getPageSize() {
        PageContainer page = getPageContainer();
        // (0, 0) means no page; getScreenSize treats a zero in either slot as unknown.
        return page == null ? new Pair<Integer, Integer>(0, 0) : page.getPageSize();
    }

    @Override
    public GameView getGameView() {
        SwanAppPageManager pageManager = getPageManager();
        if (pageManager == null) {
            return null;
        }

        // The game view comes from whichever fragment in the page manager implements
        // GameViewProvider; null at any missing link.
        GameViewProvider gameProvider = pageManager.findFragment(GameViewProvider.class);
        return gameProvider == null ? null : gameProvider.getGameView();
    }

    @Override
    public GameView getGameCanvas() {
        SwanAppPageManager pageManager = getPageManager();
        if (pageManager == null) {
            return null;
        }

        GameViewProvider gameProvider = pageManager.findFragment(GameViewProvider.class);
        return gameProvider == null ? null : gameProvider.getGameCanvas();
    }

    @Override
    @CallSuper
    public void release() {
        // Order: mark released, stop pending lifecycle work, clear the storage and IPC caches, and
        // detach debug views. Then clear the AppInfo and settings caches, and finally drop the
        // activity reference.
        released = true;
        if (lifecycleManager != null) {
            lifecycleManager.cancelPending();
            lifecycleManager = null;
        }
        SwanAppCacheManager.getInstance().release();
        IpcStorageCache.getInstance().release();
        detachFloatViews();
        // 释放掉相关的AppInfo缓存信息
        com.baidu.swan.apps.launch.cache.AppInfoCache.getInstance().clear();
        // 释放掉公共配置项的缓存信息
        SettingNetwork.resetCache();
        activity = null;
    }

    private void detachFloatViews() {
        if (floatView != null) {
            // The float view is only removed when its parent is a ViewGroup; the console is
            // detached separately.
            ViewParent parent = floatView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(floatView);
            }
        }

        if (consoleController != null) {
            consoleController.detach();
        }
    }

    @Override
    public void stopServiceIfRunning() {
        // Delegates to the lifecycle manager only when isServiceRunning reports true.
        if (isServiceRunning()) {
            lifecycleManager.stopService();
        }
    }

    @Override
    public void markAppStopped() {
        appRunning = false;
    }

    @Override
    public void markAppRunning() {
        appRunning = true;
    }

    @Override
    public SwanCoreVersion getCoreVersion() {
        // No core version at this level; null is returned.
        return null;
    }

    @Override
    public ConsoleController getConsole() {
        checkState();

        // The console is built once from CoreManager's factory with the application context, which
        // also marks SwanAppConsole active. Every call reattaches it to the activity root while
        // the activity field is set.
        if (consoleController == null) {
            consoleController = com.baidu.swan.apps.core.manager.CoreManager.getInstance().getConsoleFactory()
                    .createConsole(AppRuntime.getAppContext());
            SwanAppConsole.setActive(true);
        }

        if (activity != null) {
            ViewGroup rootView = (ViewGroup) activity.findViewById(R.id.ai_apps_activity_root);
            consoleController.attachTo(rootView);
        }

        return consoleController;
    }

    @Override
    public boolean isDebugMode() {
        checkState();

        SwanAppContext runtime = SwanAppContext.getInstance();
        AppInfo appInfo = null;
        if (runtime != null) {
            appInfo = runtime.getAppInfo();
        }
        // True only with app info present and one of: a DEBUG build with the app flagged debug,
        // remote debug, or local debug. A release build with isDebug true but neither debug mode
        // yields false.
        return appInfo
                != null && (
                (DEBUG && appInfo.isDebug())
                        || com.baidu.swan.apps.debug.DebugModeChecker.isRemoteDebug(appInfo)
                        || com.baidu.swan.apps.debug.DebugModeChecker.isLocalDebug(appInfo));
    }

    @Override
    public ConfigData getAppConfig() {
        SwanAppController controller = SwanAppController.getInstance();
        // Null until SwanAppController reports the app as loaded; getDefaultConfigData,
        // getRemoteConfigData and getAppVersion depend on this.
        return controller.isAppLoaded() ? controller.getCurrentApp().getConfigData() : null;
    }

    @Override
    @NonNull
    public final PageStyle getPageStyle() {
        SwanAppContext runtime = SwanAppContext.peek();
        // Falls back to a fresh DefaultPageStyle when SwanAppContext.peek returns null, so the
        // result is never null.
        return runtime == null ? new DefaultPageStyle() : runtime.getPageStyle();
    }

    @Override
    public String getAppId() {
        return TextUtils.isEmpty(appId) ? "" : appId;
    }

    @Override
    public String getAppDataPath() {
        SwanAppContext runtime = SwanAppContext.peek();
        if (runtime != null && runtime.getAppInfo() != null) {
            // The path is derived from the runtime's app info and the config of the manager held
            // by SwanAppManagerHolder; null when the runtime or its app info is missing.
            return com.baidu.swan.apps.launch.model.AppInfo.resolvePath(runtime.getAppInfo(),
                    SwanAppManagerHolder.get().getAppConfig());
        }
        return null;
    }

    @Override
    public String getAppVersion() {
        final ConfigData data = getAppConfig();
        return data == null ? "" : data.getAppVersion();
    }

    @Override
    public SwanAppActivity getActivity() {
        return SwanAppController.getInstance().getActivity();
    }

    @Override
    public FrameRenderer getFrameRenderer() {
        // Resolves the host of the top page's URL through CoreManager and returns its renderer.
        FrameHost frameHost = getPageByUrl(getPageUrl());
        return frameHost == null ? null : frameHost.getRenderer();
    }

    @Override
    @NonNull
    public Pair<Integer, Integer> getScreenSize() {
        // Each zero dimension falls back on its own. A page size of (720, 0) gives (720, window
        // height); (0, 0) gives display width and window height.
        Pair<Integer, Integer> size = getPageSize();
        int width = size.first;
        int height = size.second;
        if (width == 0) {
            width = DensityUtils.getDisplayWidth(AppRuntime.getAppContext());
        }
        if (height == 0) {
            height = DensityUtils.getWindowHeight(AppRuntime.getAppContext());
        }
        return new Pair<>(width, height);
    }

    @Override
    @NonNull
    public Pair<Integer, Integer> getContentViewSize() {
        // Uses the measured height of android.R.id.content only after that view is laid out;
        // otherwise the height stays 0 and the display height is used.
        Context context = AppRuntime.getAppContext();
        int displayHeight = DensityUtils.getDisplayHeight(context);
        int contentViewHeight = 0;
        if (SwanAppController.getInstance().getActivity() != null) {
            Window window = SwanAppController.getInstance().getActivity().getWindow();
            if (window != null) {
                View contentView = window.getDecorView();
                ViewGroup container = contentView.findViewById(android.R.id.content);
                if (container != null && container.isLaidOut()) {
                    contentViewHeight = container.getMeasuredHeight();
                }
            }
        }

        // A content view at least as tall as the display is taken as is. Otherwise the display
        // height is used, plus the notch on API 28 and above. For example, display 1920, content
        // 1800 and notch 80 give a height of 2000.
        if (contentViewHeight >= displayHeight) {
            int width = DensityUtils.getDisplayWidth(context);
            return new Pair<>(width, contentViewHeight);
        } else {
            int height = displayHeight;
            // Android P 及以上加上刘海屏高度
            if (Build.VERSION.SDK_INT >= 28) {
                // 1.获取刘海屏高度
                int notchHeight = NotchUtils.getNotchHeight(context);
                // 2.应用获取的屏幕高度加上刘海屏高度
                height += notchHeight;
            }
            int width = DensityUtils.getDisplayWidth(context);
            return new Pair<>(width, height);
        }
    }

    @Override
    public GameConfig getGameConfig() {
        return null;
    }

    @Override
    public FullScreenFloatView getFloatView(Activity activity) {
        // The float view is attached to the activity's content view, starts hidden, and is reused
        // on later calls even with another activity.
        checkState();

        if (activity == null) {
            return null;
        }

        if (floatView == null) {
            ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);

            floatView = FloatViewFactory.create(activity, root, 2);
            floatView.setFloatButtonText(activity.getString(R.string.aiapps_sconsole));
            floatView.setFloatImageBackground(R.drawable.aiapps_float_view_button_shape);
            floatView.setVisibility(View.GONE);
            // Clicking the float button opens or closes the console. The console is fetched lazily
            // from SwanAppManagerHolder on the first click, so creating the float view does not
            // create a console.
            floatView.setDragImageListener(new FullScreenFloatView.DragImageListener() {

                // Cached per listener after the first click; later clicks toggle the same console.
                ConsoleController consoleController;

                @Override
                public void onDragStart() {
                }

                @Override
                public void onClick() {
                    if (consoleController == null) {
                        consoleController = SwanAppManagerHolder.get().getConsole();
                    }

                    consoleController.toggle();
                }
            });
        }

        return floatView;
    }

    @Override
    public SwanAppPropertyWindow getPropertyWindow(Activity activity) {
        checkState();

        if (activity == null) {
            return null;
        }

        // When the root view is missing, nothing is created and null is returned, so a later call
        // tries again.
        if (propertyWindow == null) {
            ViewGroup root = (ViewGroup) activity.findViewById(R.id.ai_apps_activity_root);
            if (root != null) {
                propertyWindow = new SwanAppPropertyWindow(activity);
                propertyWindow.setVisibility(View.GONE);
                root.addView(propertyWindow);
            }
        }

        return propertyWindow;
    }

    @Override
    public void removeEventListener(EventListener listener) {
        com.baidu.swan.apps.core.manager.CoreManager.getInstance().removeEventListener(listener);
    }

    @Override
    @CallSuper
    public void onAppInfoUnbound(AppInfo appInfo, LaunchInfo launchInfo) {
        checkState();
    }

    /**
     * Throws only in DEBUG builds; release builds continue with a null activity.
     */
    protected void checkState() {
        if (getActivity() == null) {
            if (DEBUG) {
                throw new IllegalStateException("AiBaseController: This method should be called after setActivityRef");
            }
        }
    }

    @Override
    public void exit() {
        exit(true);
    }

    /**
     * Finishing is posted to the UI thread. The activity is rechecked inside the runnable because
     * release may clear it before the runnable runs. The task id is read before finish so
     * ActivityTaskManager can be told which task exited.
     */
    private void exit(final boolean hasAnim) {
        if (activity != null) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (activity != null) {
                        int taskId = activity.getTaskId();

                        activity.finish();
                        if (hasAnim) {
                            // Enter animation 0 with the slide-out exit; used by exit() but
                            // skipped by finishTask.
                            activity.overridePendingTransition(0,
                                    R.anim.aiapps_slide_out_to_right_zadjustment_top);
                        }

                        ActivityTaskManager.getInstance().onTaskExit(taskId);
                    }
                }
            });
        }
    }

    @Override
    public void attachContext(Context context) {
        checkState();
        // checkState runs first so a debug build fails before the lifecycle manager is attached
        // without an activity.
        lifecycleManager.onAttach(context);
    }

    @Override
    public void detachContext(Context context) {
        lifecycleManager.onDetach(context);
    }

    @Override
    public void setActivity(SwanAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void finishTask(int taskId) {
        checkState();
        // Tells ActivityTaskManager that the stored activity is finishing, then exits without the
        // slide-out animation.
        ActivityTaskManager.getInstance().onActivityFinish(activity);
        exit(false);
    }

    @Override
    public FrameHost getPageByUrl(String url) {
        return com.baidu.swan.apps.core.manager.CoreManager.getInstance().getPage(url);
    }

    @Override
    @NonNull
    public ConfigResult getDefaultConfigData(String appId) {
        // Uses the loaded app's own version. With no loaded config it returns
        // ConfigResult.createDefault, logging a stack trace in DEBUG builds to show the caller.
        final ConfigData configData = getAppConfig();
        if (configData == null) {
            if (DEBUG) {
                Log.e("AiBaseController",
                        "mConfigData is null." + Log.getStackTraceString(new Exception()));
            }
            return ConfigResult.createDefault();
        }

        return configManager.resolve(configData.getAppVersion(), appId, configData.rawConfig);
    }

    @Override
    public ConfigResult getRemoteConfigData(String appId) {
        // Same fallback as getDefaultConfigData, but resolves through resolveRemote.
        final ConfigData configData = getAppConfig();
        if (configData == null) {
            if (DEBUG) {
                Log.e("AiBaseController",
                        "mConfigData is null." + Log.getStackTraceString(new Exception()));
            }
            return ConfigResult.createDefault();
        }

        return configManager.resolveRemote(configData.getAppVersion(), appId, configData.rawConfig);
    }

    @Override
    public AbsoluteLayout getCurrentWebView(String url) {
        // Null if the page host, its renderer or its current web view is absent.
        AbsoluteLayout webView = null;
        final FrameHost host = getPageByUrl(url);
        if (host != null) {
            FrameRenderer renderer = host.getRenderer();
            if (renderer != null) {
                webView = renderer.getCurrentWebView();
            }
        }

        return webView;
    }

    @Override
    public void showLoadingView() {
        // Uses SwanAppController's activity rather than the field, and skips activities that are
        // finishing; removeLoadingView follows the same rule.
        final SwanAppActivity activity = SwanAppController.getInstance().getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.showLoadingView();
        }
    }

    @Override
    public void removeLoadingView() {
        final SwanAppActivity activity = SwanAppController.getInstance().getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.removeLoadingView();
        }
    }

    @Override
    public void dispatchIntent(Intent intent) {
        // Intents are not examined here; CoreManager handles them.
        com.baidu.swan.apps.core.manager.CoreManager.getInstance().handleIntent(intent);
    }
}
