/*
 * Lazily creates one manager that picks a SwanDelegate once and forwards each call to it. The
 * first getInstance runs the constructor, which calls initDelegate; that loads an implementation
 * class by name through reflection and falls back to DefaultSwanDelegate if loading or
 * instantiation throws. The delegate sits in a static field shared by all callers, each forwarding
 * method does nothing while it is null, and hasCustomDelegate tells the reflected implementation
 * apart from the fallback. Host support is judged separately, from the host package name alone.
 */
package com.baidu.searchbox.veloce.api.inner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.baidu.searchbox.veloce.common.utils.log.VeloceLog;
import com.baidu.searchbox.veloce.common.runtime.VeloceRuntime;
import com.baidu.searchbox.veloce.interfaces.IVeloceGetSwanAppInfo;
import com.baidu.searchbox.veloce.interfaces.swan.ApsDataCallback;
import com.baidu.searchbox.veloce.interfaces.swan.ApsUpdateCallback;
import com.baidu.searchbox.veloce.interfaces.swan.SwanDelegate;

public class SwanDelegateManager {

    private static SwanDelegateManager instance;
    /**
     * Set at most once, because initDelegate only assigns it while it is null.
     */
    private static SwanDelegate delegate;

    private SwanDelegateManager() {
        initDelegate();
    }

    /**
     * Both the method lock and the class lock guard creation, so the constructor and its
     * initDelegate call run once.
     */
    public static synchronized SwanDelegateManager getInstance() {
        if (instance == null) {
            synchronized (SwanDelegateManager.class) {
                if (instance == null) {
                    instance = new SwanDelegateManager();
                }
            }
        }
        return instance;
    }

    private static synchronized void initDelegate() {
        VeloceLog.i("SwanDelegate", "init(): init swan delegate impl...");

        if (delegate == null) {
            try {
                // Catching Throwable also covers ClassNotFoundException and linkage errors, so a
                // host without this class still ends up with the default delegate.
                delegate = (SwanDelegate) Class.forName("com.baidu.searchbox.veloce.aiapps.SwanDelegateImpl")
                        .newInstance();
            } catch (Throwable e) {
                VeloceLog.i("SwanDelegate", "init(): init default swan delegate impl...");
                delegate = new DefaultSwanDelegate();
            }
        }

    }

    /**
     * 同步登录状态
     * @param status 登录状态
     */
    public void syncLoginResult(int status) {
        if (delegate != null) {
            delegate.syncLoginResult2(status);
        }
    }

    /**
     * 动态库下载
     */
    public void loadApsData(Context context, ApsDataCallback callback) {
        if (delegate != null) {
            delegate.loadApsData2(context, callback);
        }
    }

    /**
     * 检测动态库更新
     */
    public void checkApsUpdate(Context context, boolean isFromUser, ApsUpdateCallback callback) {
        if (delegate != null) {
            delegate.checkApsUpdate2(context, isFromUser, callback);
        }
    }
    public void getSwanAppInfo(String appId, String appVersion, String appKey, String appSource, @NonNull IVeloceGetSwanAppInfo callback) {
        if (delegate != null) {
            delegate.getSwanAppInfo2(appId, appVersion, appKey, appSource, callback);
        }
    }

    /**
     * 是否定义了 SWAN delegate
     * @return true：有 false：没有
     */
    public boolean hasCustomDelegate() {
        // False both when no delegate exists and when the fallback was chosen, for example after
        // the reflective load failed.
        return (delegate != null) && !(delegate instanceof DefaultSwanDelegate);
    }

    /**
     * 同步当前用户状态
     */
    public void syncAccount() {
        if (delegate != null) {
            delegate.syncAccount2();
        }
    }

    /**
     *
     * 当前宿主是否支持 Veloce 和 Swan Runtime
     * @return true:支持 false:不支持
     */
    public boolean isSupportedHost() {
        // A null host package matches none of the four names, so the result is false.
        String hostPkg = VeloceRuntime.getHostPkg();
        return TextUtils.equals(hostPkg, "com.baidu.searchbox.lite")
                || TextUtils.equals(hostPkg, "com.baidu.browser.apps")
                || TextUtils.equals(hostPkg, "com.baidu.hao123")
                || TextUtils.equals(hostPkg, "com.baidu.gamenow");
    }

    /**
     * SWAN Runtime 是否可用
     * @return true：可用 false：不可用
     */
    public boolean isSwanAvailable() {
        return delegate != null ? delegate.isAvailable() : false;
    }

}
