package com.baidu.veloce.stub;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A stub service of a stub process: the hosted app's services of that process run inside it
 * through StubServiceManager. One leaf per stub process, declared in the manifest.
 */
public abstract class ServiceStub extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return StubServiceManager.getInstance().onStartCommand(this, intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return StubServiceManager.getInstance().onBind(this, intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return StubServiceManager.getInstance().onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        StubServiceManager.getInstance().onDestroy();
        super.onDestroy();
    }

    public static class P00 extends ServiceStub {}
    public static class P01 extends ServiceStub {}
    public static class P02 extends ServiceStub {}
    public static class P03 extends ServiceStub {}
    public static class P04 extends ServiceStub {}
    public static class P05 extends ServiceStub {}
    public static class P06 extends ServiceStub {}
    public static class P07 extends ServiceStub {}
    public static class P08 extends ServiceStub {}
    public static class P09 extends ServiceStub {}
    public static class P10 extends ServiceStub {}
    public static class P11 extends ServiceStub {}
}
