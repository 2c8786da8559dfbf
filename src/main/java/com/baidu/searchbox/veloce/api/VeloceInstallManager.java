/*
 * Installs a hosted app package from an APK path and reports the result through an install
 * callback. installApp2 first decides what to do. If the package is already installed, it is
 * uninstalled and its data removed when isUpdate is set; otherwise the call reports success.
 * installAppFile2 then either sends the job to VeloceBridgeService by Intent, when running in the
 * main process, or calls installAppByPath2 directly. installAppByPath2 checks the file on a
 * background thread, verifies the signature for the swan package and calls
 * VeloceConfig.installPackage. Results decided here go through notifyInstallResult, which updates
 * launch state and install stats before calling the callback with 1 or 0.
 */
package com.baidu.searchbox.veloce.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.baidu.searchbox.veloce.api.inner.VeloceStatistic;
import com.baidu.searchbox.veloce.api.launch.VeloceBridgeService;
import com.baidu.searchbox.veloce.api.launch.VeloceLaunchStateManager;
import com.baidu.searchbox.veloce.common.VeloceDebug;
import com.baidu.searchbox.veloce.common.utils.ExecutorUtils;
import com.baidu.searchbox.veloce.common.utils.PermissionConfig;
import com.baidu.searchbox.veloce.common.utils.ProcessUtils;
import com.baidu.searchbox.veloce.common.utils.log.VeloceLog;
import com.baidu.searchbox.veloce.interfaces.download.OnVeloceAppInstallCallback;
import com.baidu.veloce.VeloceConfig;
import com.baidu.veloce.install.IVeloceInstallCallback;
import com.baidu.veloce.pm.IAppInstallCallback;
import com.baidu.veloce.storage.VeloceStorageManager;
import com.baidu.veloce.util.CompatUtils;

import java.io.File;

public class VeloceInstallManager {

    /**
     * Created on the first getInstance call and shared afterwards.
     */
    private static VeloceInstallManager sInstance;

    public static synchronized VeloceInstallManager getInstance() {
        if (sInstance == null) {
            synchronized (VeloceApiManager.class) {
                if (sInstance == null) {
                    sInstance = new VeloceInstallManager();
                }
            }
        }
        return sInstance;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void installAppFile2(final Context context, final String packageName, final String filePath, final OnVeloceAppInstallCallback callback) {
        try {
            // In the main process the install is not run here. The request is packed into an
            // Intent with the install_direct action, and the callback travels as a binder inside a
            // nested Bundle so the service can call it back.
            if (ProcessUtils.isMainProcess()) {
                // Start stats are recorded only on this path; installAppByPath2 records none.
                VeloceStatistic.statOnMainProcess(17, packageName, null);
                VeloceStatistic.installStatusStat(packageName, false, "start");
                VeloceLog.info("VeloceInstallManager", "installAppFile():current process is main! " + "post to :veloce process install!");
                final Intent intent = new Intent();
                intent.setComponent(new ComponentName(context, VeloceBridgeService.class));
                intent.setAction("com.baidu.veloce.install_direct");
                intent.putExtra("pkg", packageName);
                intent.putExtra("apk_filepath", filePath);
                if (callback != null) {
                    final Bundle bundle = new Bundle();
                    bundle.putBinder("install_callback", callback.asBinder());
                    intent.putExtra("install_callback", bundle);
                }
                // No result is reported here; the callback goes on with the Intent.
                CompatUtils.startServiceInBackground(context, intent);
            } else {
                installAppByPath2(packageName, filePath, callback);
            }
        } catch (Exception e) {
            // An exception while building or sending the request, or from the synchronous part of
            // installAppByPath2, is reported as failure 0.
            notifyInstallResult(packageName, callback, 0);
            VeloceLog.debug("VeloceInstallManager", e.toString());
        }
    }

    /**
     * Launch state and stats change only when a callback is given, so an install without one
     * leaves VeloceLaunchStateManager untouched. A result of 1 sets STATE_INSTALL_FINISHED and
     * logs succeed; any other value, for example 0, sets STATE_UNINSTALLED and logs failed.
     */
    private void notifyInstallResult(String packageName, IVeloceInstallCallback callback, int result) {
        try {
            if (callback != null) {
                if (result == 1) {
                    VeloceLaunchStateManager.getInstance().setState(VeloceLaunchStateManager.LaunchState.STATE_INSTALL_FINISHED);
                    VeloceStatistic.installStatusStat(packageName, false, "succeed");
                } else {
                    VeloceLaunchStateManager.getInstance().setState(VeloceLaunchStateManager.LaunchState.STATE_UNINSTALLED);
                    VeloceStatistic.installStatusStat(packageName, false, "failed");
                }
                callback.onInstallFinished(result);
            }
        } catch (RemoteException e) {
            if (VeloceDebug.DEBUG) {
                e.printStackTrace();
            }

        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void installApp2(Context context, String packageName, String filePath, boolean isUpdate, OnVeloceAppInstallCallback callback) {
        // An empty package name or file path fails at once with 0.
        if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(filePath)) {
            VeloceLog.verbose("VeloceInstallManager", "installApp():packageName=" + packageName + " filePath=" + filePath + " isUpdate=" + isUpdate);
            if (VeloceConfig.isVeloceAppInstalled(packageName)) {
                VeloceLog.verbose("VeloceInstallManager", "installApp():packageName=" + packageName + "is installed!");
                // With isUpdate, the old package and its stored data are removed before the new
                // install starts. If that install then fails, the old version is already gone.
                if (isUpdate) {
                    VeloceConfig.getInstance().uninstall(packageName);
                    VeloceStorageManager.getInstance().removePackageData(packageName);
                    installAppFile2(context, packageName, filePath, callback);
                } else {
                    // An installed package with no update requested counts as success, and the
                    // file is not touched.
                    notifyInstallResult(packageName, callback, 1);
                }
            } else {
                installAppFile2(context, packageName, filePath, callback);
            }
        } else {
            notifyInstallResult(packageName, callback, 0);
        }
    }

    public void installAppByPath2(final String packageName, final String filePath, final IVeloceInstallCallback callback) {
        if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(filePath)) {
            VeloceLog.verbose("VeloceInstallManager", "installAppByPath():packageName=" + packageName + " filePath=" + filePath);
            // File checks and the install run on a background thread, so this method returns
            // before the callback fires.
            ExecutorUtils.runInBackground(new Runnable() {
                @Override
                public void run() {
                    File file = new File(filePath);
                    if (!file.exists()) {
                        notifyInstallResult(packageName, callback, 0);
                        return;
                    }
                    // Any name containing .apk passes, for example app.apk.bak; any other name
                    // fails with 0.
                    if (file.getName().contains(".apk")) {
                        // Only the swan package gets a signature check before install; other
                        // packages go straight to installPackage.
                        if (packageName.equals("com.baidu.swan") && !PermissionConfig.verifySignature(file.getAbsolutePath())) {
                            //安装失败
                            VeloceLog.info("VeloceInstallManager", "installAppByPath(): check swan's signature failed!");
                            notifyInstallResult(packageName, callback, 0);
                        } else {
                            //校验签名通过
                            VeloceLog.info("VeloceInstallManager", "installAppByPath(): check signature finish, install veloce app!");
                            VeloceConfig.getInstance().installPackage(file.getAbsolutePath(), 2, new IAppInstallCallback.Stub() {
                                @Override
                                public void onInstallFinished(int installResult) {
                                    VeloceLog.verbose("VeloceInstallManager", "installAppByPath():installResult=" + installResult);
                                    // An installResult of 1 maps to success and any other value to
                                    // failure.
                                    if (installResult == 1) {
                                        VeloceLog.info("VeloceInstallManager", "installAppByPath(): install veloce app success!");
                                        notifyInstallResult(packageName, callback, 1);
                                    } else {
                                        VeloceLog.info("VeloceInstallManager", "installAppByPath(): install veloce app failed!");
                                        notifyInstallResult(packageName, callback, 0);
                                    }
                                }
                            });
                        }
                    } else {
                        notifyInstallResult(packageName, callback, 0);
                    }
                }
            });
        } else {
            notifyInstallResult(packageName, callback, 0);
        }
    }
}
