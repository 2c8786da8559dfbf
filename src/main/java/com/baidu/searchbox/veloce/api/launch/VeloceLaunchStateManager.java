/*
 * Keeps one launch state, shared by all callers through a single instance, and starts installing a
 * package from the download cache. installApp marks the state as installing before it looks up the
 * cached file. When no cache dir is set, it hands the install manager a null path.
 */
package com.baidu.searchbox.veloce.api.launch;

import android.content.Context;

import com.baidu.searchbox.veloce.api.VeloceInstallManager;
import com.baidu.veloce.install.IVeloceInstallCallback;

import java.io.File;

/**
 * State of the app being launched, and installing it from the download cache.
 */
public class VeloceLaunchStateManager {
    public enum LaunchState {
        STATE_UNINSTALLED, STATE_INSTALLING, STATE_INSTALL_FINISHED
    }

    private static final VeloceLaunchStateManager sInstance = new VeloceLaunchStateManager();
    /**
     * Volatile, so a state set on one thread is seen by readers on others. Starts as uninstalled
     * until setState changes it.
     */
    private volatile LaunchState mState = LaunchState.STATE_UNINSTALLED;

    public static VeloceLaunchStateManager getInstance() {
        return sInstance;
    }

    public void setState(LaunchState state) {
        mState = state;
    }

    public LaunchState getState() {
        return mState;
    }

    /**
     * Installs the package's downloaded file (see DownloadCacheConfig).
     */
    public void installApp(Context context, String pkg, IVeloceInstallCallback callback) {
        setState(LaunchState.STATE_INSTALLING);
        File apk = DownloadCacheConfig.getApkFile(pkg);
        VeloceInstallManager.getInstance().installAppByPath2(pkg, apk != null ? apk.getPath() : null, callback);
    }
}
