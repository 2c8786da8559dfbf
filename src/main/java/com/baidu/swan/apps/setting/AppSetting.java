/*
 * Checks whether a mini app's setting is granted, loads it when needed, and keeps per-app
 * preferences and change listeners. fetchSetting asks SettingNetwork for setting info and rejects
 * a missing or forbidden result. It then uses the grant state to either answer directly or start a
 * SettingLoader through loadSettingCached. Loads for the same app key share one loader via
 * pendingLoads, and setting and launch loaders are queued on taskQueue, where each queued task
 * calls finish() once its loader reports. Results passed through dispatchResult and listener
 * notifications are posted to the Android main thread.
 */
package com.baidu.swan.apps.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.swan.apps.AppConfig;
import com.baidu.swan.apps.R;
import com.baidu.swan.apps.api.module.launch.LaunchApi;
import com.baidu.swan.apps.console.SwanAppConsole;
import com.baidu.swan.apps.controller.SwanAppManagerHolder;
import com.baidu.swan.apps.core.fragment.SwanAppPageManager;
import com.baidu.swan.apps.debug.util.SwanAppDebugUtils;
import com.baidu.swan.apps.network.setting.request.SettingNetwork;
import com.baidu.swan.apps.res.widget.toast.SwanToast;
import com.baidu.swan.apps.runtime.SwanAppBaseManager;
import com.baidu.swan.apps.runtime.SwanAppContext;
import com.baidu.swan.apps.runtime.SwanAppController;
import com.baidu.swan.apps.setting.data.LoadState;
import com.baidu.swan.apps.setting.data.SettingError;
import com.baidu.swan.apps.setting.data.SettingInfo;
import com.baidu.swan.apps.setting.data.SettingResult;
import com.baidu.swan.apps.setting.data.loader.SettingLaunchLoader;
import com.baidu.swan.apps.setting.data.loader.SettingLoader;
import com.baidu.swan.apps.statistic.ErrorReporter;
import com.baidu.swan.apps.storage.StorageUtils;
import com.baidu.swan.apps.storage.prefs.SwanAppSharedPrefs;
import com.baidu.swan.apps.util.callback.SettingCallbackListener;
import com.baidu.swan.apps.util.task.QueueTask;
import com.baidu.swan.apps.util.task.TaskQueue;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Per App Setting Controller
 */
@SuppressWarnings("unchecked")
public class AppSetting extends SwanAppBaseManager {
    public static final boolean DEBUG = AppConfig.DEBUG;
    public final String name;
    /**
     * SwanApp Setting Key
     */
    public final String settingKey;
    /**
     * Change listeners; adding, removing and clearing are synchronized, and notifyListeners walks
     * this set inside the synchronized postCallbacks.
     */
    private final Set<SettingListener> listeners = new HashSet<>();

    /**
     * Created lazily by getPrefs on first use.
     */
    private SwanAppSharedPrefs prefs;

    /**
     * In-flight loaders keyed by app key, with null or empty keys stored as "". An entry lives
     * from loader creation until that loader reports, so concurrent requests for one key share it.
     */
    private final Map<String, SettingLoader> pendingLoads = new HashMap<>();
    public final TaskQueue taskQueue = new TaskQueue();

    public AppSetting(SwanAppContext appContext) {
        super(appContext);
        name = StorageUtils.getPrefsName(appContext);
        // The prefs store file name; for a prefs name "abc" this gives "aiapp_setting_abc".
        settingKey = "aiapp_setting_" + name;
    }

    /**
     * Fetches setting info first, then decides whether a loader must run; every outcome on this
     * path reaches the caller through dispatchResult, so it arrives on the main thread.
     */
    public void fetchSetting(final Context context,
                             final String appKey,
                             final boolean mustTop, final SettingCallbackListener<SettingResult<SettingLoader.SettingData>> listener) {

        fetchSettingData(appKey, new SettingCallbackListener<SettingInfo>() {
            @Override
            public void onFetched(SettingInfo info) {
                SettingResult<SettingLoader.SettingData> result = new SettingResult<>();

                // In debug builds with forced authorization, reports success without looking at
                // the fetched info.
                if (DEBUG && SwanAppDebugUtils.isForceAuthorize()) {
                    result.setOk();
                    result.mData = new SettingLoader.SettingData(true, null);
                    dispatchResult(listener, result);
                } else {
                    boolean isResultNull = (info == null);
                    SwanAppConsole.info("SwanAppSetting", "isResultNull = " + isResultNull);
                    // A null info, which includes the empty-appKey case from fetchSettingData, or
                    // a forbidden one ends with error 10005.
                    if (isResultNull || info.forbidden) {
                        // 有问题
                        result.setError(new SettingError(10005));
                        dispatchResult(listener, result);
                        ErrorReporter.report(10005, info);
                        return;
                    }

                    // With mustTop a grantState of 0 or below starts a loader, otherwise only 0
                    // does. For example grantState -1 loads when mustTop is true but yields error
                    // 10003 when it is false.
                    boolean needfetch = mustTop ? info.grantState <= 0 : info.grantState == 0;
                    if (needfetch) {
                        loadSettingWithFlag(context, appKey, mustTop, new SettingCallbackListener<SettingResult<SettingLoader.SettingData>>() {
                            @Override
                            public void onFetched(SettingResult<SettingLoader.SettingData> result) {
                                dispatchResult(listener, result);

                            }
                        });
                    } else {
                        // Reached with grantState positive, or negative without mustTop; only a
                        // positive state counts as granted.
                        if (info.grantState > 0) {
                            result.setOk();
                            result.mData = new SettingLoader.SettingData(true, null);
                        } else {
                            result.setError(new SettingError(10003));
                        }
                        dispatchResult(listener, result);
                    }
                }
            }
        });
    }

    public void onAttach(Activity activity) {
    }

    /**
     * 默认加载
     */
    public void loadSettingDefault(Context context, final String appKey, SettingCallbackListener<SettingResult<SettingLoader.SettingData>> listener) {
        fetchSetting(context, appKey, false, listener);
    }

    /**
     * 根据 flag , 走不同流程
     */
    public void loadSettingWithFlag(Context context, final String appKey, boolean mustTop, SettingCallbackListener<SettingResult<SettingLoader.SettingData>> listener) {
        // Always asynchronous and without launch; mustTop is passed on as requestSetting's
        // isUpdate.
        requestSetting(context, appKey, mustTop, true, false, listener);
    }


    private void loadSettingCached(final Context context, final String appKey,
                                   boolean mustTop, boolean async, boolean needLaunch, final SettingCallbackListener<SettingResult<SettingLoader.SettingData>> listener) {
        // Normalizes null and empty keys to "" so they share one pendingLoads entry.
        final String key = TextUtils.isEmpty(appKey) ? "" : appKey;
        SettingLoader old = pendingLoads.get(key);
        // dup
        if (old != null && LoadState.FINISHED != old.getState()) {
            old.addCallback(listener);
            return;
        }

        final SettingLoader loader = SwanAppController.get().getApp()
                .getAdaptation().getSettingLoaderFactory().createSettingLoader(context, mustTop, async, new String[]{key}, null, needLaunch);
        // Registered before the task is queued, so a request that arrives while the task is still
        // waiting joins this loader.
        pendingLoads.put(key, loader);
        loader.addCallback(listener).addCallback(new SettingCallbackListener<SettingResult<SettingLoader.SettingData>>() {
            @Override
            public void onFetched(SettingResult<SettingLoader.SettingData> result) {
                // Dropping the entry once the loader reports lets the next request for this key
                // start a fresh load.
                pendingLoads.remove(key);
            }
        });

        taskQueue.offer(new QueueTask() {
            public void run() {
                // The finish() callback is attached only when the task runs, so the queue task is
                // completed by the loader's own result rather than by start() returning.
                loader.addCallback(new SettingCallbackListener<SettingResult<SettingLoader.SettingData>>() {
                    @Override
                    public void onFetched(SettingResult<SettingLoader.SettingData> result) {
                        finish();
                    }
                });
                loader.start();
            }
        });

    }

    /**
     * 从网络拿数据
     *
     * @param appKey   appKey
     * @param listener 结果回调
     */
    public void fetchSettingData(String appKey, final SettingCallbackListener<SettingInfo> listener) {
        // An empty appKey skips the network and delivers null, which fetchSetting turns into error
        // 10005.
        if (TextUtils.isEmpty(appKey)) {
            dispatchResult(listener, null);
            return;
        }

        SettingNetwork.fetch(appKey, new SettingCallbackListener<SettingInfo>() {
            @Override
            public void onFetched(SettingInfo info) {
                // Re-posts the network result onto the main thread before the caller sees it.
                dispatchResult(listener, info);
            }
        });
    }

    /**
     * 请求设置
     *
     * @param appKey   appkey
     */
    public void requestSetting(Context context, String appKey, boolean isUpdate, boolean async, boolean needLaunch,
                               SettingCallbackListener<SettingResult<SettingLoader.SettingData>> listener) {
        // isUpdate becomes the loader's mustTop flag.
        loadSettingCached(context, appKey, isUpdate, async, needLaunch, listener);
    }

    public void launchPage(Activity activity, LaunchApi.LaunchParams params, Bundle launchBundle,
                           final SettingCallbackListener<SettingResult<SettingLaunchLoader.SettingLaunchResult>> listener) {
        // The launch loader is created only when the queued task runs, and the task finishes when
        // that loader reports.
        taskQueue.offer(new QueueTask() {
            public void run() {
                SwanAppController.get().getApp()
                        .getAdaptation().getSettingLoaderFactory().createLaunchLoader(activity, params, launchBundle).addCallback(listener)
                        .addCallback(new SettingCallbackListener<SettingResult<SettingLaunchLoader.SettingLaunchResult>>() {
                            @Override
                            public void onFetched(SettingResult<SettingLaunchLoader.SettingLaunchResult> result) {
                                finish();
                            }
                        }).start();
            }
        });
    }

    /**
     * Lazy creation is not synchronized; the store is named by settingKey.
     */
    private SwanAppSharedPrefs getPrefs() {
        if (prefs == null) {
            prefs = new SwanAppSharedPrefs(settingKey, false);
        }
        return prefs;
    }

    public void putBoolean(String key, boolean val) {
        getPrefs().putBoolean(key, val);
    }

    public boolean getBoolean(String key, boolean defVal) {
        return getPrefs().getBoolean(key, defVal);
    }

    public void putString(String key, String val) {
        getPrefs().putString(key, val);
    }

    public String getString(String key, String defVal) {
        return getPrefs().getString(key, defVal);
    }

    public void putLong(String key, long val) {
        getPrefs().putLong(key, val);
    }

    public long getLong(String key, long defVal) {
        return getPrefs().getLong(key, defVal);
    }

    /**
     * 删除指定 key
     */
    public void remove(String key) {
        getPrefs().remove(key);
    }

    public void clear() {
        // apply() writes in the background, while clearSync uses commit() and writes before
        // returning.
        getPrefs().edit().clear().apply();
    }

    public synchronized void clearCallbacks() {
        listeners.clear();
    }

    public void clearSync() {
        getPrefs().edit().clear().commit();
    }

    public synchronized void addListener(final SettingListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeListener(SettingListener listener) {
        listeners.remove(listener);
    }

    /**
     * 回调分发
     */
    abstract class SettingCallback<CallBackT> {
        abstract void invoke(CallBackT it);
    }

    /**
     * Captures the result and posts a SettingCallback that later calls cb.onFetched on the main
     * thread.
     */
    private <ResulT> void dispatchResult(SettingCallbackListener<ResulT> cb, final ResulT result) {
        postCallback(cb, new SettingCallback<SettingCallbackListener<ResulT>>() {

            @Override
            void invoke(SettingCallbackListener<ResulT> cb) {
                cb.onFetched(result);
            }
        });
    }

    /**
     * The lock is held only while posting; invoke runs later on the main thread, outside it.
     */
    public synchronized <CallBackT> void postCallback(final CallBackT it, final SettingCallback<CallBackT> callback) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.invoke(it);
            }
        });
    }

    /**
     * Each element is posted as its own main-thread runnable, in the collection's iteration order.
     */
    public synchronized <CallBackT> void postCallbacks(final Collection<CallBackT> collection, final SettingCallback<CallBackT> callback) {
        for (CallBackT it : collection) {
            postCallback(it, callback);
        }
    }

    private static void runOnMain(Runnable runnable) {
        // Even when called on the main thread, the runnable runs after the current main-thread
        // work, not inline.
        new Handler(Looper.getMainLooper()).post(runnable);

    }

    public void notifyListeners() {
        // Each registered listener gets onChanged() in a separately posted runnable.
        postCallbacks(listeners, new SettingCallback<SettingListener>() {
            @Override
            void invoke(SettingListener it) {
                it.onChanged();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops listeners and pending loads but leaves taskQueue untouched, unlike reset.
        clearCallbacks();
        pendingLoads.clear();
    }

    public interface SettingListener {
        void onChanged();
    }

    public synchronized void reset() {
        // Besides the state onDestroy clears, this also empties the queued tasks.
        pendingLoads.clear();
        taskQueue.clear();
        clearCallbacks();

    }

    /**
     * 判断设置是否可用
     */
    public boolean isSettingAvailable(String appKey) {
        // Outside forced debug authorization, only cached info that is present, not forbidden and
        // valid counts; nothing is fetched here.
        if (!(DEBUG && SwanAppDebugUtils.isForceAuthorize())) {
            SettingInfo info = SettingNetwork.getCached(appKey);
            if (info != null && !info.forbidden && info.isValid()) {
                return true;
            }
            return false;
        }
        return true;
    }


    /**
     * 跳转到页面
     *
     * @return false if no page manager is available.
     */
    public boolean navigateToPage() {
        // Without a page manager it shows a failure toast and returns false; otherwise it pushes
        // the "authority" fragment with the standard enter and exit animations.
        SwanAppPageManager manager = SwanAppManagerHolder.get().getPageManager();
        if (manager == null) {
            SwanToast.makeText(
                    AppRuntime.getAppContext(), R.string.aiapps_open_fragment_failed_toast)
                    .showToast();
            return false;
        }
        manager.createTransaction("navigateTo")
                .setCustomAnimations(SwanAppPageManager.ANIM_ENTER, SwanAppPageManager.ANIM_EXIT)
                .pushFragment("authority", null)
                .commit();

        return true;
    }

}
