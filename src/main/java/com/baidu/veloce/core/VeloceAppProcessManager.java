/*
 * Prepares the current process to run a managed package. prepareProcess gets the package's
 * LoadedApk from the ActivityThread, gives it a class loader from createClassLoader and renames
 * the process; it then wraps installed content providers and builds and starts the Application
 * through preMakeApplication. Class loaders and LoadedApk objects are cached per package in static
 * weak maps shared by getClassLoader and prepareProcess, and getClassLoader rebuilds or extends a
 * loader when the app manager client reports an update. Once applicationReady is set, later
 * prepareProcess calls return at once. The package's own providers are installed before its
 * onCreate runs.
 */
package com.baidu.veloce.core;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IInterface;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.searchbox.veloce.common.VeloceDebug;
import com.baidu.searchbox.veloce.common.database.DbProviderConfig;
import com.baidu.searchbox.veloce.common.utils.ProcessUtils;
import com.baidu.searchbox.veloce.common.utils.log.VeloceLog;
import com.baidu.veloce.VeloceConfig;
import com.baidu.veloce.helper.compat.ActivityThreadAccess;
import com.baidu.veloce.helper.compat.CompatibilityInfoHolder;
import com.baidu.veloce.helper.compat.VersionChecker;
import com.baidu.veloce.hook.proxy.providers.FileProviderPatcher;
import com.baidu.veloce.hook.proxy.providers.ProviderProxyFactory;
import com.baidu.veloce.ipc.VeloceIpcMainProvider;
import com.baidu.veloce.ipc.VeloceIpcProvider;
import com.baidu.veloce.natives.NativeEngine;
import com.baidu.veloce.pm.VeloceAppManagerClient;
import com.baidu.veloce.stub.ContentProviderStub;
import com.baidu.veloce.util.VeloceStorage;
import com.baidu.veloce.util.reflect.ReflectUtil;

import dalvik.system.PathClassLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import reflect.system.android.app.ActivityThread;
import reflect.system.android.app.IActivityManager;
import reflect.system.android.content.ContentProviderHolderOreo;
import reflect.system.android.providers.Settings;

public class VeloceAppProcessManager {

    private static final String TAG = "VeloceAppProcessManager";

    /**
     * Maps package name to class loader. Weak keys let an entry vanish once its key string is no
     * longer held elsewhere, and getClassLoader then builds a new loader.
     */
    private static Map<String, ClassLoader> classLoaders = new WeakHashMap<>(1);
    /**
     * Maps package name to the LoadedApk taken from the ActivityThread; the map also serves as the
     * lock that serializes prepareProcess.
     */
    private static Map<String, Object> loadedPackages = new WeakHashMap<>(1);

    /**
     * Lazily filled cache of Application objects found in the ActivityThread, read by
     * findApplication.
     */
    private static HashMap<String, Application> applicationsByPackage = new HashMap<>(2);
    /**
     * Set by the main-thread task in preMakeApplication when it ends, with or without success, so
     * a waiting background caller can tell whether the notify already happened.
     */
    private static AtomicBoolean applicationDone = new AtomicBoolean(false);
    private static Application currentApplication;
    /**
     * Becomes true once makeApplication returns a non-null Application, after which prepareProcess
     * and preMakeApplication do nothing.
     */
    private static boolean applicationReady = false;
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private static WeakHashMap<Integer, Context> contextCache = new WeakHashMap<>(1);
    private static Object placeholder = null;

    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * 获取或者新建与应用对应的类加载器
     */
    public static ClassLoader getClassLoader(String packageName) {
        // A cached loader is reused unless the app manager reports a pending update for the
        // package. In that case a new loader is built and also written into the cached LoadedApk's
        // mClassLoader.
        ClassLoader classLoader = classLoaders.get(packageName);
        if (classLoader == null ||
                VeloceAppManagerClient.getInstance().hasUpdateClassLoader2(packageName)) {
            classLoader = createClassLoader(packageName);
            classLoaders.put(packageName, classLoader);

            try {
                Object object = loadedPackages.get(packageName);
                if (object != null) {
                    // Locks the LoadedApk, as prepareProcess does when it sets the same field.
                    synchronized (object) {
                        ReflectUtil.setField(object, "mClassLoader", classLoader);
                    }
                }
            } catch (Throwable throwable) {
                // A failure to patch the LoadedApk is only logged; the new loader is still cached
                // and returned.
                VeloceLog.info(TAG, throwable.toString());
            }
        }

        // Whenever the block above ran, the update flag is still set here, so a freshly built
        // multi-APK loader also receives every APK path of the package before the flag is cleared.
        // With a plain loader the flag stays set, and the next call rebuilds again.
        if (VeloceAppManagerClient.getInstance().hasUpdateClassLoader2(packageName) &&
                classLoader instanceof VeloceMultiApkClassLoader) {
            List<String> appAllApkPath = VeloceAppManagerClient.getInstance()
                    .getAppAllApkPath(packageName);
            VeloceMultiApkClassLoader loader = (VeloceMultiApkClassLoader) classLoader;
            loader.updateApkPaths(appAllApkPath);
            VeloceAppManagerClient.getInstance().updateClassLoaderState2(packageName, false);
        }

        return classLoader;
    }

    public static void fixProviders(Context context) {
        VeloceLog.info(TAG, "fixProviders()");
        try {
            // Settings caches are cleared before providers are wrapped; an error in either step is
            // printed and swallowed.
            clearSettings();

            fixInstalledProviders(context);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 静态注册属于当前进程的广播接收者
     */
    public static void registerStaticReceivers(Context context, ApplicationInfo applicationInfo, ClassLoader classLoader) {
        // Receivers declared by the package are registered at runtime, limited to those whose
        // process name equals the one the app manager reports for this pid.
        List<ActivityInfo> receivers = VeloceAppManagerClient.getInstance().getReceivers(applicationInfo.packageName, 0);
        if (receivers != null && receivers.size() > 0) {
            String myTopProcess = null;
            try {
                // If this lookup throws, myTopProcess stays null, and then only receivers whose
                // processName is also null match, since TextUtils.equals treats two nulls as
                // equal.
                myTopProcess = VeloceAppManagerClient.getInstance().getProcessNameByPid(android.os.Process.myPid());
            } catch (Exception e) {
                VeloceLog.warn(TAG, e);
            }
            for (ActivityInfo receiver : receivers) {
                if (TextUtils.equals(receiver.processName, myTopProcess)) {
                    try {
                        final List<IntentFilter> receiverIntentFilters = VeloceAppManagerClient.getInstance().getReceiverIntentFilter(receiver);
                        for (IntentFilter intentFilter : receiverIntentFilters) {
                            // A new receiver instance is created and registered for each intent
                            // filter, so a receiver with three filters becomes three separate
                            // objects. A failure skips only the remaining filters of that
                            // receiver.
                            BroadcastReceiver broadcastReceiver = (BroadcastReceiver) classLoader.loadClass(receiver.name).newInstance();
                            context.registerReceiver(broadcastReceiver, intentFilter);
                        }
                    } catch (Exception e) {
                        VeloceLog.error(TAG, String.format("registerStaticReceiver error=%s", receiver.name), e);
                    }

                }
            }
        }
    }

    /**
     * 构建插件运行时环境,生成classloader,派生进程名
     */
    public static void prepareProcess(final Context context, final ComponentInfo component) {
        if (component != null && context != null) {
            // Once an Application has been made in this process, further calls do nothing.
            if (isApplicationReady()) {
                return;
            }

            boolean hasProcess = false;
            // The whole LoadedApk setup runs under the loadedPackages lock, so two threads cannot
            // both build and install a loader.
            synchronized (loadedPackages) {
                final Object mainThread = ActivityThreadAccess.currentActivityThread();
                if (mainThread != null) {
                    try {
                        Object loadedApk;
                        // The ApplicationInfo from the app manager replaces the component's own.
                        // It is then used to look up the LoadedApk, initialise the native engine
                        // and build the loader.
                        component.applicationInfo = VeloceAppManagerClient.getInstance().getApplicationInfo(component.packageName, 0);
                        Object mPackages = ReflectUtil.getField(mainThread, "mPackages");
                        if (ReflectUtil.invokeMethod(mPackages, "containsKey",
                                new Object[]{component.packageName}) instanceof Boolean) {
                            // From API 11 getPackageInfoNoCheck takes a default CompatibilityInfo
                            // as a second argument; older levels take only the ApplicationInfo.
                            if (Build.VERSION.SDK_INT >= 11) {
                                loadedApk = ReflectUtil.invokeMethod(mainThread,
                                        "getPackageInfoNoCheck", component.applicationInfo,
                                        CompatibilityInfoHolder.getDefault());
                            } else {
                                loadedApk = ReflectUtil.invokeMethod(mainThread,
                                        "getPackageInfoNoCheck", new Object[]{component.applicationInfo});
                            }
                            loadedPackages.put(component.packageName, loadedApk);

                            //初始化本地引擎
                            NativeEngine.init(component.applicationInfo);
                            //改全局classloader
                            ClassLoader classLoader = createClassLoader(component.applicationInfo.packageName);

                            // The loader is placed in this LoadedApk before preMakeApplication
                            // calls makeApplication on the same object.
                            synchronized (loadedApk) {
                                ReflectUtil.setField(loadedApk, "mClassLoader", classLoader);
                            }
                            classLoaders.put(component.packageName, classLoader);

                            // The current thread's context loader is switched as well, and
                            // setArgV0 then renames the process to the component's process name.
                            Thread.currentThread().setContextClassLoader(classLoader);

                            hasProcess = true;

                            //系统调用派生进程名
                            reflect.system.android.os.Process.setArgV0.call(component.processName);
                        }
                    } catch (Exception e) {
                        // Any failure leaves hasProcess false, so providers are not patched and no
                        // Application is made.
                        e.printStackTrace();
                    }
                }
            }
            // Provider patching and application creation run outside the lock, and only after the
            // LoadedApk and its loader were set up.
            if (hasProcess) {
                VeloceAppProcessManager.fixProviders(context);

                preMakeApplication(context, component);
            }
        }
    }

    public static void installContentProviders(Context hostContext, String pkg, String currentProcessName) {
        try {
            VeloceLog.debug(TAG, "installContentProviders():package=" + pkg);
            VeloceLog.debug(TAG, "installContentProviders():curProcess="
                    + ProcessUtils.getProcessName(hostContext));
            List<ProviderInfo> providers = VeloceAppManagerClient.getInstance().queryContentProvidersByProcess(pkg, currentProcessName);
            if (providers != null) {
                // Calling identity is cleared while the providers are installed and restored in
                // finally, even if an install throws.
                final long token = Binder.clearCallingIdentity();
                Object mActivityThread = ActivityThreadAccess.currentActivityThread();
                try {
                    // Each provider the app manager lists for this package and process is
                    // installed into the ActivityThread with the host context.
                    for (ProviderInfo info : providers) {
                        ActivityThread.installProvider(mActivityThread, hostContext, info, null);
                    }
                    VeloceLog.debug(TAG, "installContentProviders():curProcess["
                            + ProcessUtils.getProcessName(hostContext) + "] finished!");
                } finally {
                    Binder.restoreCallingIdentity(token);
                }
            }

            // FileProviderPatcher runs even when no providers were returned; any exception in this
            // method is only logged.
            FileProviderPatcher.install(hostContext);
        } catch (Exception e) {
            VeloceLog.info(TAG, e.toString());
        }
    }

    private static void fixInstalledProviders(Context context) throws Throwable {
        // Walks every provider record in the ActivityThread's provider map and swaps the provider
        // binder for a proxy from ProviderProxyFactory. Which record layout is read depends on the
        // API level.
        Collection<?> providerClientRecords = ActivityThread.mProviderMap
                .get(ActivityThreadAccess.currentActivityThread()).values();
        for (Object providerClientRecord : providerClientRecords) {
            // do hook
            boolean shouldHook = false;
            // On Oreo and later the ProviderInfo sits in a ContentProviderHolder. The proxy is
            // written into both the record and the holder so the two stay in step.
            if (VersionChecker.isAboveOreo()) {
                IInterface provider = ActivityThread
                        .ProviderClientRecordJB.mProvider.get(providerClientRecord);
                Object holder = ActivityThread
                        .ProviderClientRecordJB.mHolder.get(providerClientRecord);
                if (holder != null) {
                    ProviderInfo info = ContentProviderHolderOreo.info.get(holder);
                    VeloceLog.info(TAG, "fixInstalledProviders():isAboveOreo():provider=" + info.name + " authority=" + info.authority);
                    shouldHook = shouldFixProvider(info.authority);
                    if (shouldHook) {
                        provider = ProviderProxyFactory.createProviderProxy(true, info.authority, provider);
                        ActivityThread.ProviderClientRecordJB.mProvider.set(providerClientRecord, provider);
                        ContentProviderHolderOreo.provider.set(holder, provider);
                    }
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Jelly Bean up to Oreo uses the same record fields, but the holder class comes
                // from IActivityManager.
                final IInterface provider = ActivityThread
                        .ProviderClientRecordJB.mProvider.get(providerClientRecord);
                Object holder = ActivityThread
                        .ProviderClientRecordJB.mHolder.get(providerClientRecord);

                if (holder != null) {
                    ProviderInfo info = IActivityManager.ContentProviderHolder.info.get(holder);

                    VeloceLog.info(TAG, "fixInstalledProviders():above JELLY_BEAN: authority=" + info.authority);

                    shouldHook = shouldFixProvider(info.authority);
                    if (shouldHook) {
                        IInterface localProvider1 = ProviderProxyFactory.createProviderProxy(true, info.authority, provider);
                        ActivityThread.ProviderClientRecordJB.mProvider.set(providerClientRecord, localProvider1);
                        IActivityManager.ContentProviderHolder.provider.set(holder, localProvider1);
                    }
                }
            } else {
                // Before Jelly Bean the record carries the authority name directly. Here only stub
                // authorities and null providers are skipped, without the other checks of
                // shouldFixProvider.
                String authority = ActivityThread.ProviderClientRecord.mName.get(providerClientRecord);
                IInterface provider = ActivityThread.ProviderClientRecord.mProvider.get(providerClientRecord);
                VeloceLog.info(TAG, "fixInstalledProviders():authority=" + authority);
                if (provider != null && !authority.startsWith(ContentProviderStub.AUTHORITY_PREFIX)) {
                    IInterface localProvider1 = ProviderProxyFactory.createProviderProxy(true, authority, provider);
                    ActivityThread.ProviderClientRecord.mProvider.set(providerClientRecord, localProvider1);
                }
            }
        }
    }

    public static Application findApplication(String packageName) {
        // On a miss, the ActivityThread's mAllApplications list is scanned and every Application
        // found is cached by package name, the first one seen winning for a repeated name. The
        // scan repeats on each later miss, and the result is null if the package is still absent.
        if (!applicationsByPackage.containsKey(packageName)) {
            Object mainThread = ActivityThreadAccess.currentActivityThread();
            try {
                Object application = ReflectUtil.getField(mainThread, "mAllApplications");

                if (application instanceof List) {
                    for (Object applicationObject : (List<?>) application) {
                        if (applicationObject instanceof Application) {
                            Application application1 = (Application) applicationObject;
                            if (!applicationsByPackage.containsKey(application1.getPackageName())) {
                                applicationsByPackage.put(application1.getPackageName(), application1);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                VeloceLog.error(TAG, e.getMessage(), e);
            }
        }
        return applicationsByPackage.get(packageName);
    }

    private static void preMakeApplication(final Context context, final ComponentInfo component) {
        try {
            // Does nothing unless prepareProcess stored a LoadedApk for the package and no
            // Application has been made yet.
            final Object loadedApk = loadedPackages.get(component.packageName);
            if (loadedApk != null && !VeloceAppProcessManager.isApplicationReady()) {

                // makeApplication runs on the main thread; a caller on another thread posts it
                // there and blocks until the task finishes.
                if (Looper.getMainLooper() != Looper.myLooper()) {
                    //从后台线程发起调用，只好阻塞等待
                    final Object lock = new Object();
                    applicationDone.set(false);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                currentApplication = (Application) ReflectUtil.invokeMethod(loadedApk,
                                        "makeApplication", new Object[]{Boolean.valueOf(false), null});

                                if (currentApplication != null) {
                                    Object mainThread = ActivityThreadAccess.currentActivityThread();
                                    ActivityThread.mInitialApplication.set(mainThread, currentApplication);

                                    // applicationReady is set before the package's providers are
                                    // installed and its onCreate is called. That way the providers
                                    // exist when onCreate runs, and a nested prepareProcess
                                    // returns at once.
                                    applicationReady = true;
                                    installContentProviders(currentApplication, component.packageName, component.processName);
                                    ActivityThreadAccess.getInstrumentation().callApplicationOnCreate(currentApplication);
                                }
                            } catch (Exception e) {
                                VeloceLog.error(TAG, "preMakeApplication FAIL", e);
                            } finally {
                                // Setting the flag and notifying in finally releases the waiting
                                // thread even if makeApplication throws.
                                applicationDone.set(true);
                                synchronized (lock) {
                                    lock.notifyAll();
                                }
                            }
                        }
                    });
                    synchronized (lock) {
                        // The flag is checked under the lock, so if the task finished before the
                        // wait began, the caller does not wait for a notify that already happened.
                        if (!applicationDone.get()) {
                            try {
                                lock.wait();
                            } catch (InterruptedException interruptedException) {
                                // An interrupt ends the wait early and is only logged; the caller
                                // then continues whether or not the Application exists yet.
                                VeloceLog.warn(TAG, interruptedException);
                            }
                        }
                    }
                } else {
                    // Same steps as the posted task, run directly when already on the main thread.
                    currentApplication = (Application) ReflectUtil.invokeMethod(loadedApk,
                            "makeApplication", Boolean.valueOf(false), null);

                    if (currentApplication != null) {
                        Object mainThread = ActivityThreadAccess.currentActivityThread();
                        ActivityThread.mInitialApplication.set(mainThread, currentApplication);

                        applicationReady = true;
                        installContentProviders(currentApplication, component.packageName, component.processName);
                        ActivityThreadAccess.getInstrumentation().callApplicationOnCreate(currentApplication);
                    }
                }
            }
        } catch (Exception e) {
            VeloceLog.error(TAG, "preMakeApplication FAIL", e);
        }
    }

    public static boolean isApplicationReady() {
        return applicationReady;
    }

    public static Application getCurrentApplication() {
        return currentApplication;
    }

    /**
     * 创建类加载器
     */
    private static ClassLoader createClassLoader(String packageName) {
        try {
            // Starts from the class loader of a package context created with its code included;
            // that loader may then get a shared library loader and be wrapped.
            String dPath = VeloceStorage.getDalvikCacheDir(packageName);
            String nLibPath = VeloceStorage.getLibDir(packageName);
            long start = System.currentTimeMillis();
            Context context = VeloceAppManagerClient.getInstance().getContext();
            ClassLoader classLoader = context.createPackageContext(packageName, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY).getClassLoader();

            // On API 29 and later, when the app manager says the package needs the Apache HTTP
            // client library, a PathClassLoader over the legacy jar is set as the loader's shared
            // library loader. Failures here are printed only in debug builds.
            if (Build.VERSION.SDK_INT >= 29) {
                try {
                    ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
                    if (appInfo != null) {
                        if (VeloceAppManagerClient.getInstance().needApacheClientLib(appInfo.targetSdkVersion, packageName)) {
                            ReflectUtil.setField((Object) classLoader, "sharedLibraryLoaders", (Object) new PathClassLoader[]{
                                    new PathClassLoader("/system/framework/org.apache.http.legacy.jar", null, null)
                            });
                        }
                    }
                } catch (Exception e) {
                    if (VeloceDebug.debugEnabled) {
                        e.printStackTrace();
                    }
                }

            }

            VeloceLog.verbose(TAG, "createClassLoader():cost time="
                    + (System.currentTimeMillis() - start));
            // A non-empty path from the app manager wraps the package loader in a
            // VeloceMultiApkClassLoader. Its delegate loads from that path, using the dalvik cache
            // and lib directories, with the package loader as parent.
            String appClassLoaderPath = VeloceAppManagerClient.getInstance().getAppClassLoaderPath(packageName);
            if (!TextUtils.isEmpty(appClassLoaderPath)) {
                classLoader = new VeloceMultiApkClassLoader(appClassLoaderPath, dPath,
                        nLibPath, classLoader);
            }

            return classLoader;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException();
        }
    }

    private static boolean shouldFixProvider(String authority) {
        // Because && binds tighter than ||, this is true when the authority avoids the stub
        // prefix, the host package prefix and the three framework authorities. It is also true
        // whenever it equals VeloceIpcProvider.AUTHORITY, so a host-prefixed authority is left
        // alone unless it is exactly that IPC authority.
        return !authority.startsWith(ContentProviderStub.AUTHORITY_PREFIX)
                && !authority.startsWith(VeloceConfig.getInstance().getHostPackageName())
                && !authority.equalsIgnoreCase(DbProviderConfig.AUTHORITY)
                && !authority.equalsIgnoreCase(VeloceContentProvider.AUTHORITY)
                && !authority.equalsIgnoreCase(VeloceIpcMainProvider.getAuthority())
                || authority.equalsIgnoreCase(VeloceIpcProvider.AUTHORITY);
    }

    private static List<String> systemServiceNames = new ArrayList<String>();
    static {
        systemServiceNames.add("layout_inflater");
        systemServiceNames.add("notification");
        systemServiceNames.add("storage");
        systemServiceNames.add("accessibility");
        systemServiceNames.add("audio");
        systemServiceNames.add("clipboard");
        systemServiceNames.add("media_router");
        systemServiceNames.add("wifi");
        systemServiceNames.add("captioning");
        systemServiceNames.add("account");
        systemServiceNames.add("activity");
        systemServiceNames.add("jobscheduler");
        systemServiceNames.add("wifiscanner");
        systemServiceNames.add("rttmanager");
        systemServiceNames.add("tv_input");
        systemServiceNames.add("sensorhub");
        systemServiceNames.add("servicediscovery");
        systemServiceNames.add("ipsec");
    }

    /**
     * The System and Secure caches are cleared on every level; the Global one only from API 17 and
     * only when the reflected Global type is present.
     */
    private static void clearSettings() {
        VeloceLog.info(TAG, "clearSettings()");

        Object nameValueCacheSystem = Settings.System.sNameValueCache.get();
        if (nameValueCacheSystem != null) {
            clearSettingsCache(nameValueCacheSystem);
        }

        Object nameValueCacheSecure = Settings.Secure.sNameValueCache.get();
        if (nameValueCacheSecure != null) {
            clearSettingsCache(nameValueCacheSecure);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (Settings.Global.TYPE != null) {
                Object nameValueCacheGlobal = Settings.Global.sNameValueCache.get();
                if (nameValueCacheGlobal != null) {
                    clearSettingsCache(nameValueCacheGlobal);
                }
            }
        }
    }

    private static void clearSettingsCache(Object nameValueCache) {
        // On Oreo and later the cached provider sits in a holder inside the cache, while earlier
        // levels keep it directly in the cache. In both cases it is set to null, so the cache
        // holds no provider reference.
        if (VersionChecker.isAboveOreo()) {
            Object objContentProviderHolder = Settings
                    .NameValueCacheOreo.mProviderHolder.get(nameValueCache);
            if (objContentProviderHolder != null) {
                Settings.ContentProviderHolder.mContentProvider.set(objContentProviderHolder, null);
            }
        } else {
            Settings.NameValueCache.mContentProvider.set(nameValueCache, null);
        }
    }
}
