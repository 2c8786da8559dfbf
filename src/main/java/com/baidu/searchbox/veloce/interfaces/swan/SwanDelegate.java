/*
 * Declares the swan runtime's account, package data, update and app-info calls plus isAvailable.
 * The data, update and app-info calls return nothing and answer through the callback they are
 * given.
 */
package com.baidu.searchbox.veloce.interfaces.swan;

import android.content.Context;

import com.baidu.searchbox.veloce.interfaces.IVeloceGetSwanAppInfo;

/**
 * The swan runtime's account and package services, when the host ships them.
 */
public interface SwanDelegate {
    void syncAccount2();

    void syncLoginResult2(int result);

    void loadApsData2(Context context, ApsDataCallback callback);

    void checkApsUpdate2(Context context, boolean isFromUser, ApsUpdateCallback callback);

    void getSwanAppInfo2(String appId, String appVersion, String appKey, String appSource,
                         IVeloceGetSwanAppInfo callback);

    boolean isAvailable();
}
