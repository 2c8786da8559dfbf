/*
 * Runs the hosted services of this process inside a stub service. Each lifecycle call on the stub
 * is forwarded here, together with the hosted intent carried as an extra. getOrCreate resolves the
 * ServiceInfo, loads the class from the package's loader, attaches it reflectively, calls onCreate
 * and records it. The record is keyed by component, so there is one instance per hosted service no
 * matter which stub started it. stop destroys the service and reports it, and the stop paths and
 * the stub's onDestroy all go through stop.
 */
package com.baidu.veloce.stub;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.IBinder;

import com.baidu.searchbox.veloce.common.utils.log.VeloceLog;
import com.baidu.veloce.core.VeloceAppProcessManager;
import com.baidu.veloce.helper.compat.ActivityThreadAccess;
import com.baidu.veloce.pm.VeloceAppManagerClient;
import com.baidu.veloce.util.reflect.ReflectUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs the hosted app's services of this process inside the stub service the system started: the
 * stub intent carries the hosted intent (extra com.baidu.veloce.OldIntent), the service is made
 * from the app's class loader on first use and driven through its lifecycle here.
 */
public class StubServiceManager {
    private static final String TAG = "StubServiceManager";
    /**
     * The same extra name the stub intent is built with, read back in unwrap.
     */
    static final String EXTRA_OLD_INTENT = "com.baidu.veloce.OldIntent";
    private static final StubServiceManager sInstance = new StubServiceManager();

    /**
     * All access goes through synchronized methods or a synchronized block on this instance.
     */
    private final Map<ComponentName, Record> services = new HashMap<>();

    public static StubServiceManager getInstance() {
        return sInstance;
    }

    /**
     * Each record gets a new StubMarker, and handleStopServiceToken compares against it to accept
     * a stopSelf.
     */
    private static class Record {
        Service service;
        ServiceInfo info;
        ServiceInfo stubInfo;
        StubMarker token = new StubMarker();
    }

    private static Intent unwrap(Intent stubIntent) {
        if (stubIntent == null) {
            return null;
        }
        // The extras are unparceled with this library's class loader, so the nested Intent can be
        // read back out.
        stubIntent.setExtrasClassLoader(StubServiceManager.class.getClassLoader());
        return stubIntent.getParcelableExtra(EXTRA_OLD_INTENT);
    }

    /**
     * The running service the hosted intent names, created (attach, onCreate) when not running.
     */
    private synchronized Record getOrCreate(Service stub, Intent target) throws Exception {
        // If resolution fails, the caller gets null and falls back to its default result.
        ServiceInfo info = VeloceAppManagerClient.getInstance().resolveServiceInfo(target, 0);
        if (info == null) {
            return null;
        }
        ComponentName cn = new ComponentName(info.packageName, info.name);
        Record record = services.get(cn);
        if (record == null) {
            record = new Record();
            record.info = info;
            // The stub's own ServiceInfo, looked up from its class, is reported together with the
            // hosted info on create and destroy.
            record.stubInfo = stub.getPackageManager().getServiceInfo(new ComponentName(stub, stub.getClass()), 0);
            // The process is prepared before getClassLoader is asked for the package's loader.
            VeloceAppProcessManager.prepareProcess(stub, info);
            ClassLoader loader = VeloceAppProcessManager.getClassLoader(info.packageName);
            // The class is created through its no-argument constructor.
            record.service = (Service) loader.loadClass(info.name).newInstance();
            Application app = VeloceAppProcessManager.findApplication(info.packageName);
            Context base = app != null ? app : stub.getApplication();
            // The hidden Service.attach takes the context, activity thread, class name, token,
            // application and activity manager. The token passed is the record's StubMarker.
            ReflectUtil.invokeMethod(record.service, "attach", base, ActivityThreadAccess.currentActivityThread(),
                    info.name, record.token, app != null ? app : stub.getApplication(),
                    ReflectUtil.invokeStaticMethod(Class.forName("android.app.ActivityManager"), "getService"));
            record.service.onCreate();
            // The record is stored only after onCreate returns. If any earlier step throws,
            // nothing is stored and the next call tries again from the start.
            services.put(cn, record);
            VeloceAppManagerClient.getInstance().onServiceCreated(record.stubInfo, info);
        }
        return record;
    }

    public int onStartCommand(Service stub, Intent stubIntent, int flags, int startId) {
        Intent target = unwrap(stubIntent);
        try {
            Record record = target != null ? getOrCreate(stub, target) : null;
            if (record != null) {
                // The hosted service receives the unwrapped intent, not the stub intent, along
                // with the stub's flags and startId.
                return record.service.onStartCommand(target, flags, startId);
            }
        } catch (Exception e) {
            VeloceLog.error(TAG, "onStartCommand", e);
        }
        // This fallback applies when there is no intent, resolution fails, or creation throws.
        return Service.START_NOT_STICKY;
    }

    public IBinder onBind(Service stub, Intent stubIntent) {
        Intent target = unwrap(stubIntent);
        try {
            Record record = target != null ? getOrCreate(stub, target) : null;
            if (record != null) {
                return record.service.onBind(target);
            }
        } catch (Exception e) {
            VeloceLog.error(TAG, "onBind", e);
        }
        return null;
    }

    public boolean onUnbind(Intent stubIntent) {
        Intent target = unwrap(stubIntent);
        Record record = target != null ? find(target) : null;
        // Unlike start and bind, unbinding never creates a service, so a service that is not
        // running gives false.
        return record != null && record.service.onUnbind(target);
    }

    private synchronized Record find(Intent target) {
        ServiceInfo info = VeloceAppManagerClient.getInstance().resolveServiceInfo(target, 0);
        return info != null ? services.get(new ComponentName(info.packageName, info.name)) : null;
    }

    private synchronized boolean stop(ComponentName cn) {
        // The record is removed before onDestroy, so a second stop of the same component returns
        // false.
        Record record = services.remove(cn);
        if (record == null) {
            return false;
        }
        record.service.onDestroy();
        VeloceAppManagerClient.getInstance().onServiceDestroyed(record.stubInfo, record.info);
        return true;
    }

    /**
     * stopService of a hosted service: 1 when it was running and is now destroyed, else 0.
     */
    public int stopStubService(Intent target) {
        ServiceInfo info = VeloceAppManagerClient.getInstance().resolveServiceInfo(target, 0);
        // For example, stopping a running hosted service returns 1, and stopping it again returns
        // 0.
        return info != null && stop(new ComponentName(info.packageName, info.name)) ? 1 : 0;
    }

    /**
     * stopSelf of a hosted service, made with the token it got from here.
     */
    public boolean handleStopServiceToken(ComponentName component, IBinder token, int startId) {
        synchronized (this) {
            Record record = services.get(component);
            // The token is compared by identity, so a token from a destroyed and recreated
            // instance is refused.
            if (record == null || record.token != token) {
                return false;
            }
        }
        // stop looks the component up again under the lock, so a record removed in the meantime
        // just returns false.
        return stop(component);
    }

    /**
     * The stub service goes away: so do the services it ran.
     */
    public synchronized void onDestroy() {
        // The keys are copied first because stop removes entries from the map while the loop runs.
        for (ComponentName cn : services.keySet().toArray(new ComponentName[0])) {
            stop(cn);
        }
    }
}
