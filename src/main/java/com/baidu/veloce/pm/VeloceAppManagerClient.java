/*
 * Client-side singleton that binds to VeloceAppManagerService in the host's own package and
 * forwards package-manager and process-lifecycle calls to it through the IVeloceAppManager binder
 * interface. attach must come first: it stores the Context and starts the bind. onServiceConnected
 * then stores the proxy and, on a pool thread, waits for the service to be ready, registers a
 * callback, notifies weakly held listeners, links to binder death and wakes any thread blocked in
 * waitForConnected. Nearly every public method tests the proxy, calls through, and on no
 * connection or any exception logs and returns a fallback such as null, false, -1 or -3. Several
 * component, provider and package lookups are cached in synchronized maps, and a package's entries
 * are dropped only when deletePackage gets status 1.
 */
package com.baidu.veloce.pm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.veloce.common.utils.log.VeloceLog;
import com.baidu.veloce.VeloceAppManagerService;
import com.baidu.veloce.client.lifecycle.ActivityComponent;
import com.baidu.veloce.util.ThreadPool;
import com.baidu.veloce.util.reflect.ReflectUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import reflect.system.android.content.ContentProviderNative;

/**
 * Implements ServiceConnection so that the bindService call in connectToService reports the
 * binder's arrival and loss to onServiceConnected and onServiceDisconnected below.
 */
public class VeloceAppManagerClient implements ServiceConnection {
    private static final String TAG = "VeloceAppManager";

    /**
     * Created on the first getInstance call and never reset by this class, so every caller shares
     * the same connection and caches.
     */
    private static VeloceAppManagerClient instance = null;

    /**
     * Binder proxy to the manager service. It is null until onServiceConnected and null again
     * after onServiceDisconnected, and each forwarding method takes its fallback path while it is
     * null.
     */
    private IVeloceAppManager service;

    /**
     * Set only by attach. connectToService needs it to build the bind intent, isConnected requires
     * it, isVeloceAppPackage compares against its package name, and the intent-resolving helpers
     * use it for MIME type resolution.
     */
    private Context context;

    /**
     * Monitor shared by waitForConnected, which waits on it, and the finally block of the
     * connection thread, which calls notifyAll on it.
     */
    private Object lock = new Object();

    /**
     * Listeners are held through WeakReference, so registering one does not keep it alive. Cleared
     * references are pruned whenever the list is walked on connect or disconnect.
     */
    private List<WeakReference<ServiceConnection>> connectionListeners = Collections
            .synchronizedList(new ArrayList<WeakReference<ServiceConnection>>(1));

    /**
     * Holds only packages the service answered true for; a false answer is not stored, so the
     * service is asked again on the next call for that name.
     */
    private Set<String> veloceAppPackages = Collections.synchronizedSet(new HashSet<String>(10));

    /**
     * Package name, then class name. The outer map and the inner maps created by getActivityInfo
     * are both synchronized.
     */
    private Map<String, Map<String, ActivityInfo>> activityInfoCache =
            Collections.synchronizedMap(new HashMap<String, Map<String, ActivityInfo>>(10));
    /**
     * Keyed by process name and filled by queryContentProviders with every non-null list the
     * service returns, including empty lists.
     */
    private Map<String, List<ProviderInfo>> providerListCache =
            Collections.synchronizedMap(new HashMap<String, List<ProviderInfo>>(10));
    /**
     * Process name, then authority, then provider list, filled by queryContentProvidersByProcess.
     * A null authority is usable as an inner key because the inner maps are HashMaps.
     */
    private Map<String, Map<String, List<ProviderInfo>>> processProviderCache =
            Collections.synchronizedMap(new HashMap<String, Map<String, List<ProviderInfo>>>(10));

    /**
     * Package name, then class name; getProviderInfo fills it only for calls with flags equal to
     * 0.
     */
    private Map<String, Map<String, ProviderInfo>> providerInfoCache = Collections
            .synchronizedMap(new HashMap<String, Map<String, ProviderInfo>>(10));
    /**
     * Package name, then class name; getServiceInfo fills it only for calls with flags equal to 0.
     */
    private Map<String, Map<String, ServiceInfo>> serviceInfoCache = Collections
            .synchronizedMap(new HashMap<String, Map<String, ServiceInfo>>(10));
    /**
     * Package name, then class name, holding receiver data as ActivityInfo; getReceiverInfo fills
     * it only for calls with flags equal to 0.
     */
    private Map<String, Map<String, ActivityInfo>> receiverInfoCache = Collections
            .synchronizedMap(new HashMap<String, Map<String, ActivityInfo>>(10));

    /**
     * Keyed by authority and filled only by flag-0 lookups. clearPackageCache drops the entries
     * whose provider belongs to the package.
     */
    private Map<String, ProviderInfo> resolvedProviderCache =
            Collections.synchronizedMap(new HashMap<String, ProviderInfo>());

    /**
     * The null check and assignment are not done under a lock; the first call creates the
     * instance, and later calls return the stored one.
     */
    public static VeloceAppManagerClient getInstance() {
        if (instance == null) {
            instance = new VeloceAppManagerClient();
        }
        return instance;
    }

    /**
     * Drops every cached entry stored under this key. providerListCache and processProviderCache
     * are keyed by process name, so only an entry whose process name equals the package name is
     * removed from them. resolvedProviderCache is keyed by authority, so the entries whose
     * provider belongs to the package are removed from it. A null name clears nothing.
     */
    private void clearPackageCache(String packageName) {
        if (packageName != null) {
            veloceAppPackages.remove(packageName);
            providerListCache.remove(packageName);
            processProviderCache.remove(packageName);
            providerInfoCache.remove(packageName);
            activityInfoCache.remove(packageName);
            receiverInfoCache.remove(packageName);
            serviceInfoCache.remove(packageName);
            // Iterating a synchronizedMap's view must hold the map's own lock; without it a
            // concurrent put from resolveContentProvider could make the iterator throw
            // ConcurrentModificationException. For example, if authorities "a" and "b" both map to
            // providers of package P, deleting P removes both entries.
            synchronized (resolvedProviderCache) {
                for (Iterator<ProviderInfo> i = resolvedProviderCache.values().iterator(); i.hasNext();) {
                    ProviderInfo p = i.next();
                    if (p != null && packageName.equals(p.packageName)) {
                        i.remove();
                    }
                }
            }
        }
    }

    /**
     * Passes ai to the service unchanged. It returns null when not connected or when the call
     * throws; RemoteException and other exceptions are logged the same way.
     */
    public Intent getPendingTargetActivityIntent(ActivityInfo ai) {
        try {
            if (service != null) {
                return service.getPendingTargetActivityIntent(ai);
            } else {
                VeloceLog.warn(TAG, "veloce app Package Manager Service not be connect");
            }
        } catch (RemoteException e) {
            VeloceLog.error(TAG, "getPendingTargetActivityIntent", e);

        } catch (Exception e) {
            VeloceLog.error(TAG, "getPendingTargetActivityIntent", e);
        }
        return null;
    }

    /**
     * A cached value is returned only when flags is 0 and the class name is already stored for
     * that package. Any non-zero flags go to the service, and the result is not stored, so a
     * flag-0 object is never handed back for a call that asked for other flags. For example, two
     * calls for pkg/Foo with flags 0 reach the service once, while a call with flags 1 always
     * reaches it.
     */
    public ActivityInfo getActivityInfo(ComponentName className, int flags) {
        if (className == null) {
            return null;
        }

        try {
            Map<String, ActivityInfo> activityListForPackage =
                    activityInfoCache.get(className.getPackageName());
            if (activityListForPackage != null
                    && activityListForPackage.containsKey(className.getClassName()) && flags == 0) {
                return activityListForPackage.get(className.getClassName());
            }

            if (service != null) {
                ActivityInfo activityInfo = service.getActivityInfo(className, flags);
                if (activityInfo != null && flags == 0) {
                    // The inner map is created on the first successful flag-0 lookup for a package
                    // and is itself synchronized, as the field's comment requires.
                    if (activityListForPackage == null) {
                        activityListForPackage = Collections.synchronizedMap(new HashMap<String, ActivityInfo>());
                        activityInfoCache.put(className.getPackageName(), activityListForPackage);
                    }
                    activityListForPackage.put(className.getClassName(), activityInfo);
                }
                return activityInfo;
            } else {
                VeloceLog.warn(TAG, "veloce app Package Manager Service not be connect");
            }
        } catch (Exception e) {
            VeloceLog.error(TAG, "getActivityInfo", e);
        }

        return null;
    }

    /**
     * An explicit component is looked up directly through the service; otherwise the intent is
     * resolved with the MIME type from the context's ContentResolver, and only the activityInfo of
     * the ResolveInfo is kept. Neither path reads or fills activityInfoCache. A null target throws
     * inside the try, is logged, and null is returned.
     */
    public ActivityInfo resolveActivityInfo(Intent target, int flags) {
        ActivityInfo activityInfo = null;
        try {
            if (service != null) {
                if (target.getComponent() != null) {
                    activityInfo = service.getActivityInfo(target.getComponent(), flags);
                } else {
                    ResolveInfo resolveInfo =
                            service.resolveIntent(target, target.resolveTypeIfNeeded(context.getContentResolver()), flags);
                    if (resolveInfo != null && resolveInfo.activityInfo != null) {
                        activityInfo = resolveInfo.activityInfo;
                    }
                }
            } else {
                VeloceLog.warn(TAG, "veloce app Package Manager Service not be connect");
            }
        } catch (RemoteException e) {
            VeloceLog.error(TAG, "selectStubActivityInfo", e);
        } catch (Exception e) {
            VeloceLog.error(TAG, "selectStubActivityInfo", e);
        }

        return activityInfo;
    }

    /**
     * The service picks the stub activity for the target from the two booleans and the intent;
     * null comes back when not connected or on failure.
     */
    public ActivityInfo selectStubActivityInfo(ActivityInfo targetActivityInfo, Intent target,
            boolean bFixedInstance, boolean bSingleTask) {
        try {
            if (service != null) {
                return service.selectStubActivityInfo(targetActivityInfo, target, bFixedInstance,
                        bSingleTask);
            } else {
                VeloceLog.warn(TAG, "veloce app Package Manager Service not be connect");
            }
        } catch (RemoteException e) {
            VeloceLog.error(TAG, "selectStubActivityInfo", e);
        } catch (Exception e) {
            VeloceLog.error(TAG, "selectStubActivityInfo", e);
        }
        return null;
    }

    /**
     * Not cached. A null packageName is passed through to the service, and any exception gives
     * null.
     */
    public PackageInfo getPackageInfo(String packageName, int flags) {
        try {
            if (service != null) {
                return service.getPackageInfo(packageName, flags);
            } else {
                VeloceLog.warn(TAG, "veloce app Package Manager Service not be connect");
            }
        } catch (RemoteException e) {
            VeloceLog.error(TAG, "resolveIntent", e);
        } catch (Exception e) {
            VeloceLog.error(TAG, "getPackageInfo", e);
        }

        return null;
    }

    /**
     * flags is an Integer and is unboxed in the comparison before the try block, so a null flags
     * throws NullPointerException to the caller. Only flag-0 calls with a non-null answer are
     * stored. For example, resolveContentProvider("x.auth", 0) called twice asks the service once,
     * while any non-zero flags ask the service every time. Empty or null authorities return null
     * immediately.
     */
    public ProviderInfo resolveContentProvider(String authorities, Integer flags) {
        ProviderInfo p = null;
        if (TextUtils.isEmpty(authorities)) {
            return p;
        }

        if (flags != 0 || !resolvedProviderCache.containsKey(authorities)) {
            try {
                if (service != null) {
                    p = service.resolveContentProvider(authorities, flags);
                    if (p != null && flags == 0) {
                        resolvedProviderCache.put(authorities, p);
                    }
                } else {
                    VeloceLog.warn(TAG, "veloce app Package Manager Service not be connect");
                }
            } catch (Exception e) {
                VeloceLog.error(TAG, "resolveContentProvider", e);
            }
        } else {
            p = resolvedProviderCache.get(authorities);
        }

        return p;
    }

    /**
     * A null intent takes the same branch as a missing connection, logging the connection warning
     * and returning null.
     */
    public ResolveInfo resolveIntent(Intent intent, String resolvedType, int flags) {
        try {
            if (service != null && intent != null) {
                return service.resolveIntent(intent, resolvedType, flags);
            } else {
                VeloceLog.warn(TAG, "veloce app Package Manager Service not be connect");
            }
        } catch (RemoteException e) {
            VeloceLog.error(TAG, "resolveIntent", e);

        } catch (Exception e) {
            VeloceLog.error(TAG, "resolveIntent", e);
        }

        return null;
    }

    /**
     * As in resolveIntent, a null intent logs the connection warning and returns null without a
     * remote call.
     */
    public ResolveInfo resolveService(final Intent intent, final String resolvedType, final Integer flags) {
        try {
            if (service != null && intent != null) {
                return service.resolveService(intent, resolvedType, flags);
            } else {
                VeloceLog.warn(TAG, "veloce app Package Manager Service not be connect");
            }
        } catch (RemoteException e) {
            VeloceLog.error(TAG, "resolveService", e);

        } catch (Exception e) {
            VeloceLog.error(TAG, "resolveService", e);
        }

        return null;
    }

    /**
     * The service chooses a stub service for the intent; null is returned when not connected or on
     * failure.
     */
    public ServiceInfo selectStubServiceInfoByIntent(Intent intent) {
        try {
            if (service != null) {
                return service.selectStubServiceInfoByIntent(intent);
            } else {
                VeloceLog.warn(TAG, "veloce app Package Manager Service not be connect");
            }
        } catch (RemoteException e) {
            VeloceLog.error(TAG, "selectStubServiceInfo", e);

        } catch (Exception e) {
            VeloceLog.error(TAG, "selectStubServiceInfo", e);
        }
        return null;
    }

    /**
     * Like selectStubServiceInfoByIntent, but the choice starts from an already resolved target
     * ServiceInfo.
     */
    public ServiceInfo selectStubServiceInfo(ServiceInfo targetInfo) {
        try {
            if (service != null) {
                return service.selectStubServiceInfo(targetInfo);
            } else {
                VeloceLog.warn(TAG, "veloce app Package Manager Service not be connect");
            }
        } catch (RemoteException e) {
            VeloceLog.error(TAG, "selectStubServiceInfo", e);

        } catch (Exception e) {
            VeloceLog.error(TAG, "selectStubServiceInfo", e);
        }
        return null;
    }

    /**
     * info.name is read for the log before anything else, so a null info throws inside the try and
     * the method returns null. The returned IBinder is turned into a provider interface through
     * the reflected ContentProviderNative.asInterface call.
     */
    public IInterface acquireProviderClient2(ProviderInfo info) {
        IInterface provider = null;
        try {
            VeloceLog.debug(TAG, "acquireProviderClient():info=" + info.name);
            if (service != null) {
                IBinder binder = service.acquireProviderClient(info);
                provider = ContentProviderNative.asInterface.call(binder);
            } else {
                VeloceLog.debug(TAG,
                        "acquireProviderClient():veloce app Package Manager Service not be connect");
            }
        } catch (RemoteException e) {
            VeloceLog.error(TAG, "acquireProviderClient", e);
        } catch (Exception e) {
            VeloceLog.error(TAG, "acquireProviderClient", e);
        }

        return provider;
    }

    /**
     * get an Installed app package information.</br>
     * please refer PackageManager.getInstalledPackages
     */
    public List<PackageInfo> getInstalledPackages(int flag) {
        // Returns the service's list as received; null means no connection or failure, not an
        // empty installation.
        try {
            if (service != null) {
                return service.getInstalledPackages(flag);
            } else {
                VeloceLog.warn(TAG, "veloce app Package Manager Service not be connect");
            }
        } catch (RemoteException e) {
            VeloceLog.error(TAG, "getInstalledPackages RemoteException", e);
        } catch (Exception e) {
            VeloceLog.error(TAG, "getInstalledPackages", e);
        }

        return null;
    }

    /**
     * get providers list information by processName
     */
    public List<ProviderInfo> queryContentProvidersByProcess(String processName, String authority) {
        // Empty or null process names return null without a remote call. A hit needs both the
        // process entry and the authority key; a null result from the service returns null and is
        // not cached, so it is asked again next time. For example, the first query for ("p", "a")
        // stores the list under p then a, and a second identical query returns that same list
        // object.
        if (TextUtils.isEmpty(processName)) {
            return null;
        }
        Map<String, List<ProviderInfo>> currentAuthorityCache = processProviderCache.get(processName);
        List<ProviderInfo> providersList = null;
        if (currentAuthorityCache != null && currentAuthorityCache.containsKey(authority)) {
            return currentAuthorityCache.get(authority);
        }
        try {
            if (service != null) {
                providersList = service.queryContentProvidersByProcess(processName, authority);
                if (providersList == null) {
                    return null;
                }
                // The per-process inner map is made on the first stored result, so processes whose
                // queries all return null never get an entry.
                if (currentAuthorityCache == null) {
                    currentAuthorityCache = Collections.synchronizedMap(new HashMap<String, List<ProviderInfo>>());
                    processProviderCache.put(processName, currentAuthorityCache);
                }
                currentAuthorityCache.put(authority, providersList);
            } else {
                VeloceLog.warn(TAG, "veloce app Package Manager Service not be connect");
            }
        } catch (Exception e) {
            VeloceLog.error(TAG, "queryContentProviders", e);
        }

        return providersList;
    }

    /**
     * isConnected turns true as soon as onServiceConnected stores the proxy, before the pool
     * thread finishes waitForReady, so a caller arriving after that point returns without waiting.
     * The check is repeated under the lock so a connection that completed between the two checks
     * is not waited for. The wait has no timeout and no loop: the notifyAll from the connection
     * thread or an interrupt ends it. An interrupt is logged, not rethrown.
     */
    public void waitForConnected() {
        if (!isConnected()) {
            try {
                synchronized (lock) {
                    if (!isConnected()) {
                        lock.wait();
                    }
                }
            } catch (InterruptedException e) {
                Log.i(TAG, "waitForConnected:" + e.getMessage());
            }
            Log.i(TAG, "waitForConnected finish");
        }
        return;
    }

    /**
     * The Context must be stored before connectToService, which builds the bind intent from it and
     * would otherwise fail and only log.
     */
    public void attach(Context application) {
        this.context = application;
        connectToService();
    }

    /**
     * No callback fires at registration time; a listener added after the connection is up hears
     * only later connect or disconnect events. Registering the same object twice makes it be
     * called twice.
     */
    public void addConnectionListener(ServiceConnection connection) {
        this.connectionListeners.add(new WeakReference<ServiceConnection>(connection));
    }

    /**
     * Reports a stub and target activity pair to the service; when not connected only a warning is
     * logged.
     */
    public void onActivityCreated(ActivityInfo stubActivityInfo, ActivityInfo targetActivityInfo) {
        try {
            if (service != null) {
                service.onActivityCreated(stubActivityInfo, targetActivityInfo);
            } else {
                VeloceLog.warn(TAG, "veloce app Package Manager Service not be connect");
            }
        } catch (RemoteException e) {
            VeloceLog.error(TAG, "onActivityCreated", e);
        } catch (Exception e) {
            VeloceLog.error(TAG, "onActivityCreated", e);
        }
    }

    /**
     * Forwards the new intent together with the stub and target pair to the service.
     */
    public void onActivityNewIntent(ActivityInfo stubActivityInfo, ActivityInfo targetActivityInfo, Intent intent) {
        try {
            if (service != null) {
                service.onActivtyOnNewIntent(stubActivityInfo, targetActivityInfo, intent);
            } else {
                VeloceLog.warn(TAG, "veloce app Package Manager Service not be connect");
            }
        } catch (RemoteException e) {
            VeloceLog.error(TAG, "onActivtyOnNewIntent", e);
        } catch (Exception e) {
            VeloceLog.error(TAG, "onActivtyOnNewIntent", e);
        }
    }

    /**
     * Reports a created stub and target service pair; failures are only logged.
     */
    public void onServiceCreated(ServiceInfo stubServiceInfo, ServiceInfo targetServiceInfo) {
        try {
            if (service != null) {
                service.onServiceCreated(stubServiceInfo, targetServiceInfo);
            } else {
                VeloceLog.warn(TAG, "veloce app Package Manager Service not be connect");
            }
        } catch (RemoteException e) {
            VeloceLog.error(TAG, "onServiceCreated", e);
        } catch (Exception e) {
            VeloceLog.error(TAG, "onServiceCreated", e);
        }
    }

    /**
     * Unlike most forwarding methods, the dispatch methods log nothing when disconnected and log
     * failures only at debug level.
     */
    public void dispatchActivityStarted(ActivityComponent target) {
        try {
            if (service != null) {
                service.dispatchActivityStarted(target);
            }
        } catch (Exception e) {
            VeloceLog.debug(TAG, e.toString());
        }
    }

    /**
     * Passes the saved state Bundle through unchanged; the call is dropped silently when there is
     * no connection.
     */
    public void dispatchActivityCreated(ActivityComponent target, Bundle savedInstanceState) {
        try {
            if (service != null) {
                service.dispatchActivityCreated(target, savedInstanceState);
            }
        } catch (Exception e) {
            VeloceLog.debug(TAG, e.toString());
        }
    }

    /**
     * The path is logged at warn level before the call. The outcome reaches the caller only
     * through callback, and installing does not touch any cache here.
     */
    public void installPackage(String dir, int flags, IAppInstallCallback callback) {
        try {
            if (service != null) {
                VeloceLog.warn(TAG, String.format("install package filepath=%s", dir));
                service.installPackage(dir, flags, callback);
            } else {
                VeloceLog.warn(TAG, "veloce app Package Manager Service not be connect");
            }
        } catch (RemoteException e) {
            VeloceLog.error(TAG, "forceStopPackage", e);
        } catch (Exception e) {
            VeloceLog.error(TAG, "forceStopPackage", e);

        }

    }

    /**
     * observer is untyped: when the service reports completion, its onRemoveCompleted method is
     * invoked by name through ReflectUtil with the package name and result. A null observer makes
     * the completion a no-op, and a reflection failure is logged, not thrown. A null packageName
     * logs the connection warning instead of calling.
     */
    public void deleteApplicationCacheFiles2(final String packageName, final Object observer) {

        try {
            if (service != null && packageName != null) {
                service.deleteApplicationCacheFiles(packageName, new IPackageDataObserver.Stub() {

                    @Override
                    public void onRemoveCompleted(String packageName, boolean succeeded) {
                        if (observer != null) {
                            try {
                                ReflectUtil.invokeMethod(observer, "onRemoveCompleted", new Object[] { packageName, succeeded });
                            } catch (Exception e) {
                                VeloceLog.error(TAG, "deleteApplicationCacheFiles():onRemoveCompleted", e);
                            }
                        }

                    }
                });
            } else {
                VeloceLog.warn(TAG, "veloce app Package Manager Service not be connect");
            }
        } catch (RemoteException e) {
            VeloceLog.error(TAG, "deleteApplicationCacheFiles", e);
        } catch (Exception e) {
            VeloceLog.error(TAG, "deleteApplicationCacheFiles", e);
        }
    }

    /**
     * 报告进程信息
     */
    public void reportMyProcessName(String processName, String packageName, String stubPorcessName) {
        try {
            if (service != null) {
                service.reportMyProcessName(processName, packageName, stubPorcessName);
            } else {
                VeloceLog.warn(TAG, "veloce app Package Manager Service not be connect");
            }
        } catch (RemoteException e) {
            VeloceLog.error(TAG, "reportMyProcessName", e);

        } catch (Exception e) {
            VeloceLog.error(TAG, "reportMyProcessName", e);
        }
    }

    /**
     * 通知classLoader被替换了
     */
    public void updateClassLoaderState2(@NonNull String packageName, boolean replace) {
        try {
            if (service != null) {
                service.updateClassLoaderState(packageName, replace);
            }
        } catch (Exception e) {
            VeloceLog.error(TAG,"updateClassLoaderState():", e);
        }
    }

    /**
     * 是否需要Apache Client Lib,针对api 大于28
     */
    public boolean needApacheClientLib(int sdkVersion, String packageName) {
        boolean need = false;
        int SDK28 = 28;
        if (sdkVersion <= SDK28) {
            return true;
        }
        try {
            if (service != null) {
                return service.needApacheClientLib(packageName);
            }
        } catch (Exception e) {
            VeloceLog.debug(TAG, e.toString());
        }
        return need;
    }

    /**
     * 判断是否是veloce App 应用
     */
    public boolean isVeloceAppPackage(ComponentName className) {
        if (className == null) {
            return false;
        }

        return isVeloceAppPackage(className.getPackageName());
    }

    /**
     * 判断是否是veloce App 应用
     */
    public boolean isVeloceAppPackage(String packageName) {
        // Returns false for a null context, an empty name and the host's own package, without a
        // remote call. Known positives come from veloceAppPackages, and only true answers from the
        // service are added to it.
        try {
            if (context != null && !TextUtils.isEmpty(packageName)
                    && !TextUtils.equals(context.getPackageName(), packageName)) {

                if (veloceAppPackages.contains(packageName)) {
                    return true;
                }

                if (service != null) {
                    boolean result = service.isVeloceAppPackage(packageName);
                    if (result) {
                        veloceAppPackages.add(packageName);
                    }
                    return result;
                } else {
                    VeloceLog.warn(TAG, "veloce app Package Manager Service not be connect");
                }
            }
        } catch (Exception e) {
            VeloceLog.error(TAG, "isVeloceAppPackage", e);
        }
        return false;
    }

    /**
     * Returns the service's value, or -1 when not connected or on failure; RemoteException is
     * logged only at debug level.
     */
    public int initProcess2(String packageName, String processName) {
        try {
            if (service != null) {
                return service.initProcess(packageName, processName);
            } else {
                VeloceLog.warn(TAG, "initProcess():veloce app Package Manager Service not be connect");
            }
        } catch (RemoteException e) {
            VeloceLog.debug(TAG,"initProcess(): RemoteException happened!");
        } catch (Exception e) {
            VeloceLog.error(TAG,"initProcess():", e);
        }
        return -1;
    }

    /**
     * 返回指定包包名的Intent
     */
    public Intent getLaunchIntent(String packageName) {
        try {
            Intent launchIntent = new Intent(Intent.ACTION_MAIN);
            launchIntent.addCategory(Intent.CATEGORY_INFO);
            launchIntent.setPackage(packageName);

            List<ResolveInfo> retList = queryIntentActivities(launchIntent, launchIntent
                    .resolveType(context), 0);

            if (retList == null || retList.size() <= 0) {
                launchIntent.removeCategory(Intent.CATEGORY_INFO);
                launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                launchIntent.setPackage(packageName);

                // No INFO activity found, fall back to the LAUNCHER category
                retList = queryIntentActivities(launchIntent, launchIntent.resolveType(context),
                        0);
            }

            Intent intent = null;
            if (retList != null && retList.size() > 0) {
                // The copy keeps the action, category and package of the query that matched, then
                // gets the class of the first result.
                intent = new Intent(launchIntent);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClassName(retList.get(0).activityInfo.packageName,
                        retList.get(0).activityInfo.name);
            }

            return intent;
        } catch (Exception e) {
            VeloceLog.error(TAG, "getLaunchIntent", e);

        }

        return null;
    }

    /**
     * The cache lookup runs before the try, following the same flag-0 rule as getActivityInfo but
     * stored in receiverInfoCache.
     */
    public ActivityInfo getReceiverInfo(ComponentName className, int flags) {
        if (className == null) {
            return null;
        }
        Map<String, ActivityInfo> cachePackageInfo = receiverInfoCache.get(className.getPackageName());
        if (cachePackageInfo != null && cachePackageInfo.containsKey(className.getClassName()) && flags == 0) {
            return cachePackageInfo.get(className.getClassName());
        }

        try {
            if (service != null) {
                ActivityInfo activityInfo = service.getReceiverInfo(className, flags);
                if (activityInfo != null && flags == 0) {
                    if (cachePackageInfo == null) {
                        cachePackageInfo = Collections.synchronizedMap(new HashMap<String, ActivityInfo>());
                        receiverInfoCache.put(className.getPackageName(), cachePackageInfo);
                    }
                    cachePackageInfo.put(className.getClassName(), activityInfo);
                }
                return activityInfo;
            } else {
                VeloceLog.warn(TAG, "veloce app Package Manager Service not be connect");
            }
        } catch (Exception e) {
            VeloceLog.error(TAG, "getReceiverInfo", e);
        }

        return null;
    }

    /**
     * get permission Information</br>
     * 
     * @see android.content.pm.PackageManager#getPermissionInfo
     */
    public PermissionInfo getPermissionInfo(String name, int flags) {
        // A null name takes the connection-warning branch and returns null.
        try {
            if (service != null && name != null) {
                return service.getPermissionInfo(name, flags);
            } else {
                VeloceLog.warn(TAG, "veloce app Package Manager Service not be connect");
            }
        } catch (RemoteException e) {
            VeloceLog.error(TAG, "getPermissionInfo", e);

        } catch (Exception e) {
            VeloceLog.error(TAG, "getPermissionInfo", e);
        }
        return null;
    }

    /**
     * Mirrors resolveActivityInfo for services: an explicit component goes straight to the service
     * and bypasses serviceInfoCache. An implicit intent keeps only the serviceInfo of the resolved
     * result.
     */
    public ServiceInfo resolveServiceInfo(Intent target, int flags) {
        ServiceInfo mServiceInfo = null;
        try {
            if (service != null) {
                if (target.getComponent() != null) {
                    mServiceInfo = service.getServiceInfo(target.getComponent(), flags);
                } else {
                    ResolveInfo rInfo =service.resolveIntent(target, target.resolveTypeIfNeeded(context.getContentResolver()), flags);
                    if (rInfo != null && rInfo.serviceInfo != null) {
                        mServiceInfo = rInfo.serviceInfo;
                    }
                }
            } else {
                VeloceLog.warn(TAG, "veloce app Package Manager Service not be connect");
            }
        } catch (RemoteException e) {
            VeloceLog.error(TAG, "resolveServiceInfo", e);
        } catch (Exception e) {
            VeloceLog.error(TAG, "resolveServiceInfo", e);
        }
        return mServiceInfo;

    }

    /**
     * Not cached; null means no connection or failure.
     */
    public List<ApplicationInfo> getInstalledApplications(int flags) {
        try {
            if (service != null) {
                return service.getInstalledApplications(flags);
            } else {
                VeloceLog.warn(TAG, "veloce app Package Manager Service not be connect");
            }
        } catch (RemoteException e) {
            VeloceLog.error(TAG, "getInstalledApplications", e);
        } catch (Exception e) {
            VeloceLog.error(TAG, "getInstalledApplications", e);
        }
        return null;
    }

    /**
     * Used by getLaunchIntent. A null intent takes the connection-warning branch and returns null.
     */
    public List<ResolveInfo> queryIntentActivities(Intent intent, String resolvedType, int flag) {
        try {
            if (service != null && intent != null) {
                return service.queryIntentActivities(intent, resolvedType, flag);
            } else {
                VeloceLog.warn(TAG, "veloce app Package Manager Service not be connect");
            }
        } catch (RemoteException e) {
            VeloceLog.error(TAG, "queryIntentActivities RemoteException", e);
        } catch (Exception e) {
            VeloceLog.error(TAG, "queryIntentActivities", e);
        }

        return null;
    }

    /**
     * 获取特定activity info的intentfilter
     */
    public List<IntentFilter> getReceiverIntentFilter(ActivityInfo info) {
        try {
            if (service != null) {
                return service.getReceiverIntentFilter(info);
            } else {
                VeloceLog.warn(TAG, "veloce app Package Manager Service not be connect");
            }
        } catch (RemoteException e) {
            VeloceLog.error(TAG, "getReceiverIntentFilter", e);
        } catch (Exception e) {
            VeloceLog.error(TAG, "getReceiverIntentFilter", e);
        }
        return null;

    }

    /**
     * Binds only while the proxy is null, with an explicit intent to VeloceAppManagerService
     * restricted to the host's package. BIND_AUTO_CREATE starts the service if it is not running.
     * Also called from onServiceDisconnected to rebind; exceptions, for example from a null
     * context, are only logged.
     */
    public void connectToService() {
        if (service == null) {
            try {
                Intent i = new Intent(context, VeloceAppManagerService.class);
                i.setPackage(context.getPackageName());
                context.bindService(i, this, Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                Log.e(TAG, "connectToService", e);
            }
        }
    }

    /**
     * Reports destruction of a stub and target activity pair; when not connected only a warning is
     * logged.
     */
    public void onActivityDestroyed(ActivityInfo mStubActivityInfo, ActivityInfo mActivityInfo) {
        try {
            if (service != null) {
                service.onActivityDestory(mStubActivityInfo, mActivityInfo);
            } else {
                VeloceLog.warn(TAG, "veloce app Package Manager Service not be connect");
            }
        } catch (RemoteException e) {
            VeloceLog.error(TAG, "onActivityDestory", e);
        } catch (Exception e) {
            VeloceLog.error(TAG, "onActivityDestory", e);
        }
    }

    /**
     * RemoteException and other exceptions fall into the single generic catch and are logged the
     * same way.
     */
    public void onServiceDestroyed(ServiceInfo mStubProviderInfo, ServiceInfo mProviderInfo) {
        try {
            if (service != null) {
                service.onServiceDestory(mStubProviderInfo, mProviderInfo);
            } else {
                VeloceLog.warn(TAG, "veloce app Package Manager Service not be connect");
            }
        } catch (Exception e) {
            VeloceLog.error(TAG, "onServiceDestory", e);
        }
    }

    public void dispatchActivityResumed(ActivityComponent target) {
        try {
            if (service != null) {
                service.dispatchActivityResumed(target);
            }
        } catch (Exception e) {
            VeloceLog.debug(TAG, e.toString());
        }
    }

    public void dispatchActivitySaveInstanceState(ActivityComponent target, Bundle outState) {
        try {
            if (service != null) {
                service.dispatchActivitySaveInstanceState(target, outState);
            }
        } catch (Exception e) {
            VeloceLog.debug(TAG, e.toString());
        }
    }

    /**
     * Same observer scheme as deleteApplicationCacheFiles2: completion is relayed to an
     * onRemoveCompleted method found by name on observer.
     */
    public void clearApplicationUserData2(final String packageName, final Object observer) {
        try {
            if (service != null && packageName != null) {
                service.clearApplicationUserData(packageName, new IPackageDataObserver.Stub() {

                    @Override
                    public void onRemoveCompleted(String packageName, boolean succeeded) {
                        if (observer != null) {
                            try {
                                ReflectUtil.invokeMethod(observer, "onRemoveCompleted", new Object[] { packageName, succeeded });
                            } catch (Exception e) {
                                VeloceLog.error(TAG, "clearApplicationUserData():onRemoveCompleted", e);
                            }
                        }

                    }
                });
            } else {
                VeloceLog.warn(TAG, "veloce app Package Manager Service not be connect");
            }
        } catch (RemoteException e) {
            VeloceLog.error(TAG, "clearApplicationUserData", e);
        } catch (Exception e) {
            VeloceLog.error(TAG, "clearApplicationUserData", e);
        }
    }

    /**
     * Check the signature of an apk file against an installed package.</br>
     * please refer PackageManager.checkSignatures
     */
    public int checkSignatures(String pkg1Path, String pkg2Path) {
        // Returns -3 when not connected or on failure, so callers must not read that value as a
        // service answer.
        try {
            if (service != null) {
                return service.checkSignatures(pkg1Path, pkg2Path);
            } else {
                VeloceLog.warn(TAG, "veloce app Package Manager Service not be connect");
            }
        } catch (RemoteException e) {
            VeloceLog.error(TAG, "deletePackage", e);

        } catch (Exception e) {
            VeloceLog.error(TAG, "deletePackage", e);
        }

        return -3;
    }

    /**
     * Both the context from attach and the proxy must be set; a stored proxy counts even while the
     * pool thread is still initialising.
     */
    public boolean isConnected() {
        return context != null && service != null;
    }

    /**
     * @return the context
     */
    public Context getContext() {
        return context;
    }

    /**
     * Same flag-0 caching rule as getActivityInfo, using serviceInfoCache; the lookup before the
     * try cannot fail on a non-null className.
     */
    public ServiceInfo getServiceInfo(ComponentName className, int flags) {
        if (className == null) {
            return null;
        }

        Map<String, ServiceInfo> serviceListForPackage =
                serviceInfoCache.get(className.getPackageName());
        if (serviceListForPackage != null
                && serviceListForPackage.containsKey(className.getClassName()) && flags == 0) {
            return serviceListForPackage.get(className.getClassName());
        }

        try {
            if (service != null) {
                ServiceInfo serviceInfo = service.getServiceInfo(className, flags);
                if (serviceInfo != null && flags == 0) {
                    if (serviceListForPackage == null) {
                        serviceListForPackage = Collections.synchronizedMap(new HashMap<String, ServiceInfo>());
                        serviceInfoCache.put(className.getPackageName(), serviceListForPackage);
                    }
                    serviceListForPackage.put(className.getClassName(), serviceInfo);
                }
                return serviceInfo;
            } else {
                VeloceLog.warn(TAG, "veloce app Package Manager Service not be connect");
            }
        } catch (Exception e) {
            VeloceLog.error(TAG, "getServiceInfo", e);
        }

        return null;
    }

    public List<PermissionGroupInfo> getAllPermissionGroups(int flags) {
        try {
            if (service != null) {
                return service.getAllPermissionGroups(flags);
            } else {
                VeloceLog.warn(TAG, "veloce app Package Manager Service not be connect");
            }
        } catch (RemoteException e) {
            VeloceLog.error(TAG, "getAllPermissionGroups", e);
        } catch (Exception e) {
            VeloceLog.error(TAG, "getAllPermissionGroups", e);
        }
        return null;
    }

    /**
     * A null intent takes the connection-warning branch and returns null.
     */
    public List<ResolveInfo> queryIntentReceivers(Intent intent, String resolvedType, int flags) {
        try {
            if (service != null && intent != null) {
                return service.queryIntentReceivers(intent, resolvedType, flags);
            } else {
                VeloceLog.warn(TAG, "veloce app Package Manager Service not be connect");
            }
        } catch (RemoteException e) {
            VeloceLog.error(TAG, "queryIntentReceivers", e);

        } catch (Exception e) {
            VeloceLog.error(TAG, "queryIntentReceivers", e);
        }
        return null;
    }

    /**
     * get providers list information by processName
     */
    public List<ProviderInfo> queryContentProviders(String processName) {
        // A hit returns the very list stored earlier, so a caller that changes it changes what
        // later callers receive. Null results are not stored; empty names return null without a
        // remote call.
        if (TextUtils.isEmpty(processName)) {
            return null;
        }
        if (providerListCache.containsKey(processName)) {
            return providerListCache.get(processName);
        }
        List<ProviderInfo> providersList = null;
        try {
            if (service != null) {
                providersList = service.queryContentProviders(processName);
                if (providersList != null) {
                    providerListCache.put(processName, providersList);
                }
            } else {
                VeloceLog.warn(TAG, "veloce app Package Manager Service not be connect");
            }
        } catch (Exception e) {
            VeloceLog.error(TAG, "queryContentProviders", e);
        }

        return providersList;
    }

    /**
     * get permission Information</br>
     * 
     * @see android.content.pm.PackageManager#queryPermissionsByGroup
     */
    public List<PermissionInfo> queryPermissionsByGroup(String group, int flags) {
        // A null group takes the connection-warning branch and returns null.
        try {
            if (service != null && group != null) {
                return service.queryPermissionsByGroup(group, flags);
            } else {
                VeloceLog.warn(TAG, "veloce app Package Manager Service not be connect");
            }
        } catch (RemoteException e) {
            VeloceLog.error(TAG, "queryPermissionsByGroup", e);
        } catch (Exception e) {
            VeloceLog.error(TAG, "queryPermissionsByGroup", e);
        }
        return null;
    }

    /**
     * Silent when disconnected; failures are logged at debug level only.
     */
    public void dispatchActivityPaused(ActivityComponent target) {
        try {
            if (service != null) {
                service.dispatchActivityPaused(target);
            }
        } catch (Exception e) {
            VeloceLog.debug(TAG, e.toString());
        }

    }

    /**
     * A null name takes the connection-warning branch and returns null.
     */
    public PermissionGroupInfo getPermissionGroupInfo(String name, int flags) {
        try {
            if (service != null && name != null) {
                return service.getPermissionGroupInfo(name, flags);
            } else {
                VeloceLog.warn(TAG, "veloce app Package Manager Service not be connect");
            }
        } catch (RemoteException e) {
            VeloceLog.error(TAG, "getPermissionGroupInfo", e);
        } catch (Exception e) {
            VeloceLog.error(TAG, "getPermissionGroupInfo", e);
        }

        return null;
    }

    /**
     * Same flag-0 caching rule as getActivityInfo, using providerInfoCache.
     */
    public ProviderInfo getProviderInfo(ComponentName className, int flags) {
        if (className == null) {
            return null;
        }

        Map<String, ProviderInfo> providerListForPackage =
                providerInfoCache.get(className.getPackageName());
        if (providerListForPackage != null
                && providerListForPackage.containsKey(className.getClassName()) && flags == 0) {
            return providerListForPackage.get(className.getClassName());
        }

        try {
            if (service != null) {
                ProviderInfo providerInfo = service.getProviderInfo(className, flags);
                if (providerInfo != null && flags == 0) {
                    if (providerListForPackage == null) {
                        providerListForPackage = Collections.synchronizedMap(new HashMap<String, ProviderInfo>());
                        providerInfoCache.put(className.getPackageName(), providerListForPackage);
                    }
                    providerListForPackage.put(className.getClassName(), providerInfo);
                }
                return providerInfo;
            } else {
                VeloceLog.warn(TAG, "veloce app Package Manager Service not be connect");
            }
        } catch (Exception e) {
            VeloceLog.error(TAG, "getProviderInfo", e);
        }

        return null;
    }

    /**
     * Asks the service for a stub provider for the authority; null when not connected or on
     * failure.
     */
    public ProviderInfo selectStubProviderInfo3(String mAuthority) {
        try {
            if (service != null) {
                return service.selectStubProviderInfo(mAuthority);
            } else {
                VeloceLog.warn(
                        TAG,
                        "selectStubProviderInfo():veloce app Package Manager Service not be connect");
            }
        } catch (RemoteException e) {
            VeloceLog.error(TAG, "selectStubProviderInfo():", e);
        } catch (Exception e) {
            VeloceLog.error(TAG, "selectStubProviderInfo():", e);
        }
        return null;
    }

    /**
     * Get the package name of the pid.</br>
     * please refer ActivityManager.getRunningAppProcesses
     */
    public List<String> getPackageNameByPid(int pid) {
        try {
            if (service != null) {
                return service.getPackageNameByPid(pid);
            } else {
                VeloceLog.warn(TAG, "veloce app Package Manager Service not be connect");
            }
        } catch (RemoteException e) {
            VeloceLog.error(TAG, "forceStopPackage", e);

        } catch (Exception e) {
            VeloceLog.error(TAG, "forceStopPackage", e);
        }

        return null;
    }

    /**
     * A null intent takes the connection-warning branch and returns null.
     */
    public List<ResolveInfo> queryIntentServices(final Intent intent, final String resolvedType, final int flags) {
        try {
            if (service != null && intent != null) {
                return service.queryIntentServices(intent, resolvedType, flags);
            } else {
                VeloceLog.warn(TAG, "veloce app Package Manager Service not be connect");
            }
        } catch (RemoteException e) {
            VeloceLog.error(TAG, "queryIntentServices RemoteException", e);
        } catch (Exception e) {
            VeloceLog.error(TAG, "queryIntentServices", e);
        }

        return null;
    }

    /**
     * Silent when disconnected; failures are logged at debug level only.
     */
    public void dispatchActivityStopped(ActivityComponent target) {
        try {
            if (service != null) {
                service.dispatchActivityStopped(target);
            }
        } catch (Exception e) {
            VeloceLog.debug(TAG, e.toString());
        }

    }

    /**
     * Reports a started process for the package to the service; failures are only logged.
     */
    public void processStarted2(String packageName, String processName) {
        try {
            if (service != null) {
                service.processStarted(packageName, processName);
            } else {
                VeloceLog.warn(
                        TAG,
                        "processStarted():veloce app Package Manager Service not be connect");
            }
        } catch (Exception e) {
            VeloceLog.error(TAG,"processStarted():",e);
        }

    }

    /**
     * 获取指定包名的ApplicationInfo 信息
     */
    public ApplicationInfo getApplicationInfo(String packageName, int flags) {
        // A null packageName takes the connection-warning branch and returns null.
        try {
            if (service != null && packageName != null) {
                return service.getApplicationInfo(packageName, flags);
            } else {
                VeloceLog.warn(TAG, "veloce app Package Manager Service not be connect");
            }
        } catch (RemoteException e) {
            VeloceLog.error(TAG, "getApplicationInfo RemoteException", e);
        } catch (Exception e) {
            VeloceLog.error(TAG, "getApplicationInfo", e);
        }

        return null;
    }

    /**
     * Get the processName of the pid.</br>
     * please refer ActivityManager.getRunningAppProcesses
     */
    public String getProcessNameByPid(int pid) {
        // Returns null when not connected or on failure, so null does not prove the pid is unknown
        // to the service.
        try {
            if (service != null) {
                return service.getProcessNameByPid(pid);
            } else {
                VeloceLog.warn(TAG, "veloce app Package Manager Service not be connect");
            }
        } catch (RemoteException e) {
            VeloceLog.error(TAG, "forceStopPackage", e);

        } catch (Exception e) {
            VeloceLog.error(TAG, "forceStopPackage", e);
        }

        return null;
    }

    /**
     * RemoteException is logged only at debug level; null results from any failure.
     */
    public String getStubProcessName2(String processName) {
        String mStubProcessName = null;
        try {
            if (service != null) {
                mStubProcessName = service.getStubProcessName(processName);
            } else {
                VeloceLog
                        .warn(TAG,
                                "getStubProcessName():veloce app Package Manager Service not be connect");
            }
        } catch (RemoteException e) {
            VeloceLog.debug(TAG,"getStubProcessName(): RemoteException happened!");
        } catch (Exception e) {
            VeloceLog.error(TAG,"getStubProcessName", e);
        }
        return mStubProcessName;
    }

    /**
     * A null intent takes the connection-warning branch and returns null.
     */
    public List<ResolveInfo> queryIntentContentProviders(final Intent intent,
            final String resolvedType, final int flags) {
        try {
            if (service != null && intent != null) {
                return service.queryIntentContentProviders(intent, resolvedType, flags);
            } else {
                VeloceLog.warn(TAG, "veloce app Package Manager Service not be connect");
            }
        } catch (RemoteException e) {
            VeloceLog.error(TAG, "queryIntentContentProviders", e);
        } catch (Exception e) {
            VeloceLog.error(TAG, "queryIntentContentProviders", e);
        }

        return null;
    }

    public void dispatchActivityDestroyed(ActivityComponent target) {
        try {
            if (service != null) {
                service.dispatchActivityDestroyed(target);
            }
        } catch (Exception e) {
            VeloceLog.debug(TAG, e.toString());
        }

    }

    /**
     * Asks the service for a stub provider chosen by process name rather than by authority.
     */
    public ProviderInfo selectStubProviderInfoForProcessName3(String mProcessName) {
        try {
            if (service != null) {
                return service.selectStubProviderInfoForProcessName(mProcessName);
            } else {
                VeloceLog
                        .warn(TAG,
                                "selectStubProviderInfoForProcessName():veloce app Package Manager Service not be connect");
            }
        } catch (RemoteException e) {
            VeloceLog.error(TAG, "selectStubProviderInfoForProcessName", e);

        } catch (Exception e) {
            VeloceLog.error(TAG, "selectStubProviderInfoForProcessName", e);
        }
        return null;
    }

    /**
     * 获取指定包名指定activity的receiver
     */
    public List<ActivityInfo> getReceivers(String packageName, int flags) {
        try {
            if (service != null) {
                return service.getReceivers(packageName, flags);
            } else {
                VeloceLog.warn(TAG, "veloce app Package Manager Service not be connect");
            }
        } catch (RemoteException e) {
            VeloceLog.error(TAG, "getReceivers", e);
        } catch (Exception e) {
            VeloceLog.error(TAG, "getReceivers", e);
        }

        return null;
    }

    /**
     * Silent when disconnected; any failure is logged and swallowed.
     */
    public void killProcess(int pid) {
        try {
            if (service != null) {
                service.killProcess(pid);
            }
        } catch (Exception e) {
            VeloceLog.error(TAG,"kill process:", e);
        }
    }

    /**
     * Silent when disconnected; failures are logged at debug level only.
     */
    public void dispatchBackgroundToForeground(ActivityComponent target) {
        try {
            if (service != null) {
                service.dispatchBackgroundToForeground(target);
            }
        } catch (Exception e) {
            VeloceLog.debug(TAG, e.toString());
        }
    }

    /**
     * Returns false when disconnected or on failure, so a false result alone does not show that a
     * Veloce app is running.
     */
    public boolean isNoRunningVeloceApp() {
        try {
            if (service != null) {
                return service.isNoRunningVeloceApp();
            }
        } catch (Exception e) {
            VeloceLog.logException(e);
        }
        return false;

    }

    /**
     * Deletes a package.</br>
     * please refer PackageManager.deletePackage
     * 
     * @param packageName 需要删除的包名称
     * @return 1: successful
     */
    public int deletePackage(String packageName, int flag) {
        // Caches are cleared only for status 1; any other status is returned unchanged without
        // touching them. -1 means no connection or an exception.
        try {
            if (service != null) {
                int deleteStatus = service.deletePackage(packageName, flag);
                if (deleteStatus == 1) {
                    clearPackageCache(packageName);
                }
                return deleteStatus;
            } else {
                VeloceLog.warn(TAG, "veloce app Package Manager Service not be connect");
            }
        } catch (Exception e) {
            VeloceLog.error(TAG, "deletePackage", e);
        }

        return -1;
    }

    /**
     * Silent when disconnected; failures are logged at debug level only.
     */
    public void dispatchForegroundToBackground(ActivityComponent target) {
        try {
            if (service != null) {
                service.dispatchForegroundToBackground(target);
            }
        } catch (Exception e) {
            VeloceLog.debug(TAG, e.toString());
        }
    }

    /**
     * Have the system perform an aggressive garbage collection of a package,
     * killing all background processes associated with it.</br>
     * please refer ActivityManager.killBackgroundProcesses
     */
    public void killBackgroundProcesses(String packageName) {
        // Forwards the package name to the service; when not connected only a warning is logged.
        try {
            if (service != null) {
                service.killBackgroundProcesses(packageName);
            } else {
                VeloceLog.warn(TAG, "veloce app Package Manager Service not be connect");
            }
        } catch (RemoteException e) {
            VeloceLog.error(TAG, "killBackgroundProcesses", e);
        } catch (Exception e) {
            VeloceLog.error(TAG, "killBackgroundProcesses", e);
        }
    }

    /**
     * Returns false when disconnected or on failure, as well as when the service answers false.
     */
    public boolean hasRunningVeloceActivity() {
        try {
            if (service != null) {
                return service.hasRunningVeloceActivity();
            }
        } catch (Exception e) {
            VeloceLog.debug(TAG, e.toString());
        }

        return false;
    }

    /**
     * Force stop an installed package.</br>
     * please refer ActivityManager.forceStopPackage
     */
    public void forceStopPackage(String packageName) {
        // Forwards the package name to the service; when not connected only a warning is logged.
        try {
            if (service != null) {
                service.forceStopPackage(packageName);
            } else {
                VeloceLog.warn(TAG, "veloce app Package Manager Service not be connect");
            }
        } catch (RemoteException e) {
            VeloceLog.error(TAG, "forceStopPackage", e);

        } catch (Exception e) {
            VeloceLog.error(TAG, "forceStopPackage", e);
        }

    }

    /**
     * Have the system perform a force stop of everything associated with the
     * given application, </br>
     * package, and user.</br>
     * please refer ActivityManager.killApplicationProcess
     */
    public boolean killApplicationProcess(String packageName) {
        // Returns false when not connected or on failure, as well as when the service answers
        // false.
        try {
            if (service != null) {
                return service.killApplicationProcess(packageName);
            } else {
                VeloceLog.warn(TAG, "veloce app Package Manager Service not be connect");
            }
        } catch (RemoteException e) {
            VeloceLog.error(TAG, "killApplicationProcess", e);

        } catch (Exception e) {
            VeloceLog.error(TAG, "killApplicationProcess", e);
        }

        return false;
    }

    /**
     * 获取指定包名中一个合法activity的Intent
     */
    public Intent getMatchingActivity(String packageName) {
        // Only RemoteException is caught, so other runtime exceptions from the call reach the
        // caller. No warning is logged when disconnected.
        try {
            if (service != null) {
                return service.getMatchingActivity(packageName);
            }
        } catch (RemoteException e) {
            VeloceLog.error(TAG, "getMatchingActivity", e);
        }
        return null;
    }

    /**
     * 返回指定app的apkPath
     */
    public List<String> getAppAllApkPath(@NonNull String pkgName) {
        // Returns the service's list, or null when not connected or on failure.
        List<String> list = null;
        try {
            if (service != null) {
                list = service.getAppAllApkPath(pkgName);
            } else {
                VeloceLog.warn(TAG, "veloce app Package Manager Service not be connect");
            }
        } catch (Exception e) {
            VeloceLog.error(TAG, "getAppAllApkPath", e);
        }
        return list;
    }

    /**
     * 返回指定app的classLoaderPath
     */
    public String getAppClassLoaderPath(@NonNull String pkgName) {
        // Returns the service's path, or null when not connected or on failure.
        String path = null;
        try {
            if (service != null) {
                path = service.getAppClassLoaderPath(pkgName);
            } else {
                VeloceLog.warn(TAG, "veloce app Package Manager Service not be connect");
            }
        } catch (RemoteException e) {
            VeloceLog.error(TAG, "getAppClassLoaderPath", e);
        } catch (Exception e) {
            VeloceLog.error(TAG, "getAppClassLoaderPath", e);

        }
        return path;
    }

    /**
     * Returns false when disconnected or on failure, without logging the missing connection.
     */
    public boolean hasUpdateClassLoader2(@NonNull String packageName) {
        try {
            if (service != null) {
                return service.hasUpdateClassLoader(packageName);
            }
        } catch (Exception e) {
            VeloceLog.error(TAG,"hasUpdateClassLoader():", e);
        }
        return false;
    }

    @Override
    public void onServiceConnected(final ComponentName name, final IBinder binder) {
        service = IVeloceAppManager.Stub.asInterface(binder);

        // 初始化在线程池中执行，完成后唤醒等待连接的线程
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    service.waitForReady();
                    // The registered callback hands back the Bundle it receives without change.
                    service.registerApplicationCallback(new IApplicationCallback.Stub() {

                        @Override
                        public Bundle onCallback(Bundle data) {
                            return data;
                        }

                    });

                    // Walking a synchronizedList needs its lock; listeners get the raw binder, and
                    // cleared references are removed during the walk.
                    synchronized (connectionListeners) {
                        for (Iterator<WeakReference<ServiceConnection>> i = connectionListeners.iterator(); i
                                .hasNext();) {
                            WeakReference<ServiceConnection> ref = i.next();
                            ServiceConnection c = ref != null ? ref.get() : null;
                            if (c != null) {
                                c.onServiceConnected(name, binder);
                            } else {
                                i.remove();
                            }
                        }
                    }

                    // When the service process dies, binderDied routes into onServiceDisconnected,
                    // which clears the proxy and rebinds.
                    service.asBinder().linkToDeath(new IBinder.DeathRecipient() {

                        @Override
                        public void binderDied() {
                            onServiceDisconnected(name);
                        }
                    }, 0);

                    Log.i(TAG, "VeloceAppManager ready!");
                } catch (Throwable e) {
                    Log.e(TAG, "Lost the mVeloceAppManager connect...", e);
                } finally {
                    try {
                        synchronized (lock) {
                            // Runs whether setup succeeded or threw, so threads in
                            // waitForConnected are never left waiting on this connection.
                            lock.notifyAll();
                        }
                    } catch (Exception e) {
                        Log.i(TAG, "VeloceAppManager notifyAll:" + e.getMessage());
                    }
                }
            }
        });

        VeloceLog.info(TAG, "onServiceConnected connected OK!");
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.i(TAG, "onServiceDisconnected disconnected!");
        service = null;
        synchronized (connectionListeners) {
            for (Iterator<WeakReference<ServiceConnection>> i = connectionListeners.iterator(); i
                    .hasNext();) {
                WeakReference<ServiceConnection> ref = i.next();
                ServiceConnection c = ref != null ? ref.get() : null;
                if (c != null) {
                    c.onServiceDisconnected(name);
                } else {
                    i.remove();
                }
            }
        }

        connectToService();
    }

}
