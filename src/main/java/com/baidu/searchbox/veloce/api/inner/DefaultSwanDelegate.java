/*
 * No-op SwanDelegate used as a fallback: each sync, load, update-check and app-info method only
 * writes a debug log under the tag DefaultSwanDelegateImpl and never invokes the callback it
 * receives, so a caller waiting on that callback gets no answer, and isAvailable always reports
 * false.
 */
package com.baidu.searchbox.veloce.api.inner;

import android.content.Context;
import android.support.annotation.NonNull;

import com.baidu.searchbox.veloce.common.utils.log.VeloceLog;
import com.baidu.searchbox.veloce.interfaces.IVeloceGetSwanAppInfo;
import com.baidu.searchbox.veloce.interfaces.swan.ApsDataCallback;
import com.baidu.searchbox.veloce.interfaces.swan.ApsUpdateCallback;
import com.baidu.searchbox.veloce.interfaces.swan.SwanDelegate;

public class DefaultSwanDelegate implements SwanDelegate {

    @Override
    public void syncAccount2() {
        VeloceLog.d("DefaultSwanDelegateImpl", "syncAccount()");
    }

    @Override
    public void syncLoginResult2(int result) {
        VeloceLog.d("DefaultSwanDelegateImpl", "syncLoginResult()");
    }

    @Override
    public void loadApsData2(Context context, ApsDataCallback callback) {
        VeloceLog.d("DefaultSwanDelegateImpl", "loadApsData()");
    }

    @Override
    public void checkApsUpdate2(Context context, boolean isFromUser, ApsUpdateCallback callback) {
        VeloceLog.d("DefaultSwanDelegateImpl", "checkApsUpdate()");
    }

    @Override
    public void getSwanAppInfo2(String appId, String appVersion, String appKey, String appSource,
                               @NonNull IVeloceGetSwanAppInfo callback) {
        VeloceLog.d("DefaultSwanDelegateImpl", "getSwanAppInfo()");
    }

    @Override
    public boolean isAvailable() {
        // Returning false makes SwanDelegateManager.isSwanAvailable report false whenever this
        // fallback was installed.
        return false;
    }

}
