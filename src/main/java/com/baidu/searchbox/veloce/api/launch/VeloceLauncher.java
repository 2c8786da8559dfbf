package com.baidu.searchbox.veloce.api.launch;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.searchbox.veloce.api.loading.LoadingPageManager;
import com.baidu.searchbox.veloce.common.utils.log.VeloceLog;
import com.baidu.veloce.VeloceConfig;
import com.baidu.veloce.pm.VeloceAppManagerClient;
import com.baidu.veloce.util.CompatUtils;

/**
 * Starts hosted apps: the request goes to VeloceBridgeService, which waits for the engine and
 * then starts the app's launcher activity.
 */
public class VeloceLauncher {
    private static final String TAG = "VeloceLauncher";
    private static final VeloceLauncher sInstance = new VeloceLauncher();
    private volatile String mSwanScheme;

    public static VeloceLauncher getInstance() {
        return sInstance;
    }

    /**
     * The scheme of the last swan app launched.
     */
    public String getSwanScheme() {
        return mSwanScheme;
    }

    public void launchApp(Context context, String pkgName, String url) {
        mSwanScheme = url;
        Intent intent = new Intent("com.baidu.veloce.LAUNCH_VELOCE_APP");
        intent.setComponent(new ComponentName(context, VeloceBridgeService.class));
        intent.putExtra("pkg", pkgName);
        intent.putExtra("veloce_swan_scheme", url);
        CompatUtils.startServiceInBackground(context, intent);
    }

    /**
     * Starts the installed app's launcher activity, with the swan scheme as its data; an app
     * that is not installed only closes the loading page.
     */
    public boolean launchVeloceApp(Context context, String pkgName, String swanScheme) {
        Intent intent = VeloceConfig.isVeloceAppInstalled(pkgName)
                ? VeloceAppManagerClient.getInstance().getLaunchIntent(pkgName) : null;
        if (intent == null) {
            VeloceLog.warn(TAG, "no launch activity for " + pkgName);
            LoadingPageManager.hideLoading();
            return false;
        }
        if (!TextUtils.isEmpty(swanScheme)) {
            intent.setData(Uri.parse(swanScheme));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
