/*
 * Android service that creates the package manager implementation when the service is created,
 * hands it to every binding client as the binder, and lets it release its state before the service
 * is destroyed.
 */
package com.baidu.veloce;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.searchbox.veloce.common.runtime.VeloceRuntime;
import com.baidu.veloce.pm.VeloceAppManagerImpl;

/**
 * Hosts the engine's package manager service (VeloceAppManagerImpl) for all processes; bound by
 * VeloceAppManagerClient.
 */
public class VeloceAppManagerService extends Service {
    private VeloceAppManagerImpl mImpl;

    @Override
    public void onCreate() {
        super.onCreate();
        // A host context already set is kept.
        if (VeloceRuntime.getHostContext() == null) {
            VeloceRuntime.initHostContext(this);
        }
        mImpl = new VeloceAppManagerImpl(getApplicationContext());
        mImpl.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mImpl;
    }

    @Override
    public void onDestroy() {
        mImpl.onDestroy();
        super.onDestroy();
    }
}
