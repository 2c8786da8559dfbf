/*
 * Service driven by action intents that runs background Veloce work: deleting expired apps and old
 * zips, storing a directory size threshold, installing an app by package or by file path with an
 * optional binder callback, preloading a runtime app, and launching an app. Work that needs
 * VeloceConfig to be ready is deferred through a Handler that rechecks readiness every 200 ms,
 * where message 1 launches, 2 cleans up and 3 preloads. A single retryCount is shared by all
 * pending messages and is reset to 10 on success or when it runs out. deleteUnusedVeloceApps
 * starts the cleanup at most once per 24 hours, using a timestamp kept in VeloceIpcPrefs.
 */
package com.baidu.searchbox.veloce.api.launch;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.veloce.api.VeloceInstallManager;
import com.baidu.searchbox.veloce.common.DebugFlags;
import com.baidu.searchbox.veloce.common.utils.log.VeloceLog;
import com.baidu.veloce.VeloceConfig;
import com.baidu.veloce.install.IVeloceInstallCallback;
import com.baidu.veloce.ipc.VeloceIpcPrefs;
import com.baidu.veloce.storage.VeloceStorageManager;
import com.baidu.veloce.util.CompatUtils;

public class VeloceBridgeService extends Service {

    private static final boolean DEBUG = DebugFlags.DEBUG;

    /**
     * Retry budget shared by every deferred message, so several pending retries draw from the same
     * count.
     */
    private int retryCount = 10;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding returns null, so the service is driven only through started intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Unwraps the binder stored under "install_callback" inside the bundle extra of the same name.
     * If the intent, bundle or binder is absent it returns null, and the install call then
     * receives null.
     */
    private IVeloceInstallCallback getInstallCallback(Intent intent) {
        IVeloceInstallCallback callback = null;
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("install_callback");
            if (bundle != null) {
                IBinder iBinder = bundle.getBinder("install_callback");
                if (iBinder != null) {
                    callback = IVeloceInstallCallback.Stub.asInterface(iBinder);
                }
            }
        }
        return callback;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if ("delete_unused_veloce_app".equals(intent.getAction())) {
                if (DEBUG) {
                    Log.i("VeloceBridgeService", "Begin to delete unused veloce app");
                }
                // When not ready, cleanup is deferred as message 2, which the handler reaches
                // through its final else branch.
                if (VeloceConfig.getInstance().isReady()) {
                    // remove expired installed apps data.
                    VeloceStorageManager.getInstance().uninstallExpiredApps(this);
                    // remove old version veloce m
                    VeloceStorageManager.getInstance().deleteOldVersionZips(this);
                } else {
                    //delay 200ms again...
                    Message msg = handler.obtainMessage(2);
                    handler.sendMessageDelayed(msg, 200L);
                    // Starting from 10, this leaves 9. The handler then checks with 9, 8 and so on
                    // down to 0 and drops the message at 0, which makes ten checks over about two
                    // seconds.
                    retryCount--;
                }
            } else if ("com.baidu.veloce.sync_size_threshold".equals(intent.getAction())) {
                // Defaults to 200 when the extra is missing, and the value is stored under the
                // same key.
                int threshold = intent.getIntExtra("velove_dir_size_threshold", 200);
                VeloceLog.i("VeloceBridgeService", "veloce dir threshold: " + threshold);
                VeloceIpcPrefs.putInt("velove_dir_size_threshold", threshold);
            } else if ("com.baidu.veloce.install_veloce_app".equals(intent.getAction())) {
                String pkg = intent.getStringExtra("pkg");
                if (!TextUtils.isEmpty(pkg)) {
                    VeloceLog.d("VeloceBridgeService", "VeloceBridgeService:onStartCommand():instalApp package=" + pkg);
                    IVeloceInstallCallback callback = getInstallCallback(intent);

                    VeloceLaunchStateManager.getInstance().installApp(this, pkg, callback);
                }
            }  else if ("com.baidu.veloce.preload_swan_runtime".equals(intent.getAction())) {
                // Preload is sent without delay but still goes through the handler, so it waits
                // for readiness like the delayed actions.
                Message msg = handler.obtainMessage(3);
                handler.sendMessage(msg);
            } else if ("com.baidu.veloce.install_direct".equals(intent.getAction())) {
                String pkg = intent.getStringExtra("pkg");
                String apk_filepath = intent.getStringExtra("apk_filepath");
                // Both package and path must be non-empty. Otherwise the intent is ignored and the
                // callback is never called.
                if (!TextUtils.isEmpty(pkg) && !TextUtils.isEmpty(apk_filepath)) {
                    VeloceLog.d("VeloceBridgeService", "instalApp package=" + pkg + " apkPath=" + apk_filepath);
                    IVeloceInstallCallback callback = getInstallCallback(intent);
                    VeloceInstallManager.getInstance().installAppByPath2(pkg, apk_filepath, callback);
                }
            } else if ("com.baidu.veloce.LAUNCH_VELOCE_APP".equals(intent.getAction())) {

                final String pkg = intent.getStringExtra("pkg");
                String veloceSwanScheme = intent.getStringExtra("veloce_swan_scheme");

                if (!TextUtils.isEmpty(pkg)) {
                    if(VeloceConfig.getInstance().isReady()) {
                        VeloceLog.d("VeloceBridgeService", "Veloce is Ready(), launchVeloceApp: package=" + pkg + " swanScheme=" + veloceSwanScheme);
                        VeloceLauncher.getInstance().launchVeloceApp(this, pkg, veloceSwanScheme);
                    } else {
                        VeloceLog.d("VeloceBridgeService", "Veloce is not Ready()! post delay 200ms, wait for veloce ready...");
                        Message msg = handler.obtainMessage(1);
                        // The whole intent rides in msg.obj so the handler can read pkg and the
                        // scheme again on each retry.
                        msg.obj = intent; //将intent对象回传
                        handler.sendMessageDelayed(msg, 200L);
                        retryCount--;
                    }
                }
            }
        }
        // All actions, including unrecognised ones, return the base Service start value.
        return super.onStartCommand(intent, flags, startId);
    }

    // retries the pending message every 200ms until Veloce is ready or the retries run out
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (VeloceConfig.getInstance().isReady()) {
                if (msg.what == 1) {
                    Intent intent = (Intent) msg.obj;
                    if (intent != null) {
                        final String pkg = intent.getStringExtra("pkg");
                        String veloceSwanScheme = intent.getStringExtra("veloce_swan_scheme");

                        // pkg is not rechecked here, because it was checked as non-empty before
                        // the message was posted.
                        VeloceLauncher.getInstance().launchVeloceApp(VeloceBridgeService.this, pkg, veloceSwanScheme);
                    }
                } else if (msg.what == 3){
                    // A service is started only if com.baidu.swan is an installed Veloce app.
                    // Otherwise the preload message ends with no effect.
                    if (VeloceConfig.isVeloceAppInstalled("com.baidu.swan")) {
                        Intent intent = new Intent();
                        intent.setPackage("com.baidu.swan");
                        intent.setAction("com.baidu.veloce.preload_app");
                        startService(intent);
                    }
                } else {
                    //remove expired installed apps data.
                    VeloceStorageManager.getInstance().uninstallExpiredApps(VeloceBridgeService.this);
                    //remove old version veloce m
                    VeloceStorageManager.getInstance().deleteOldVersionZips(VeloceBridgeService.this);
                }
                // Success restores the full budget for the next deferred message.
                retryCount = 10;

            } else {
                // Once the budget is used up, the message is dropped without doing its work, and
                // the count resets for later messages.
                if(retryCount <= 0) {
                    retryCount = 10;
                    return;
                }

                Message newMsg = handler.obtainMessage();
                // copyFrom carries over what, obj and data, because the handled message is
                // recycled after dispatch and cannot be sent again itself.
                newMsg.copyFrom(msg);

                handler.sendMessageDelayed(newMsg, 200L);
                retryCount--;
            }

            super.handleMessage(msg);
        }
    };


    public static void deleteUnusedVeloceApps(Context context) {
        if (shouldDeleteUnusedApps(context)) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(context, VeloceBridgeService.class));
            intent.setAction("delete_unused_veloce_app");
            CompatUtils.startServiceInBackground(context, intent);

            // The timestamp is written when the start is requested, not when cleanup finishes, so
            // even a deferred or dropped cleanup waits a full day before the next try.
            VeloceIpcPrefs.putLong("last_start_veloce_service_time", System.currentTimeMillis());
        }
    }

    private static boolean shouldDeleteUnusedApps(Context context) {

        long lastStartTime = VeloceIpcPrefs.getLong("last_start_veloce_service_time", 0L);
        // 86400000 ms is 24 hours, and the stored default of 0 lets the first call pass. If the
        // clock moves back before the stored time, the difference is negative and cleanup waits.
        if (System.currentTimeMillis() - lastStartTime >= 86400000L) {
            return true;
        }
        return false;
    }
}
