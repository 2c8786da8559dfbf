package com.baidu.veloce;

import android.content.Intent;
import android.text.TextUtils;

import com.baidu.searchbox.veloce.common.utils.log.VeloceLog;

/**
 * Intents a hosted app may not start: installing or removing packages, which would reach past the
 * engine to the system's installer.
 */
public class IntentInterceptor {
    private static final String TAG = "IntentInterceptor";
    private static final String APK_TYPE = "application/vnd.android.package-archive";
    private static final IntentInterceptor sInstance = new IntentInterceptor();

    public static IntentInterceptor getInstance() {
        return sInstance;
    }

    public boolean canLaunch(Intent intent) {
        if (intent == null) {
            return true;
        }
        String action = intent.getAction();
        if (Intent.ACTION_INSTALL_PACKAGE.equals(action) || Intent.ACTION_UNINSTALL_PACKAGE.equals(action)
                || Intent.ACTION_DELETE.equals(action)) {
            return false;
        }
        return !TextUtils.equals(APK_TYPE, intent.getType());
    }

    /**
     * The start is dropped; the attempt is only logged.
     */
    public void onIntercepted(Intent intent) {
        VeloceLog.warn(TAG, "blocked a hosted app's start of " + intent);
    }
}
