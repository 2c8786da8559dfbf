package com.baidu.gamenow.service.modulemng;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by CrashHandler as a crashed process goes down. It runs in its own process (see the
 * manifest), so the crash leaves a live process of the app behind; it has no work of its own and
 * stops at once.
 */
public final class CrashHandlerService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
