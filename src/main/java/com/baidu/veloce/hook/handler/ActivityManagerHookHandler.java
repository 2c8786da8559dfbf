/*
 * Intercepts activity-manager binder calls made in a process that hosts Veloce apps, and rewrites
 * them so the system deals only with the host package and its stub components. registerHandlers
 * binds each IActivityManager method name to a hook object. Each hook may edit the argument array
 * in beforeHook, answer the call itself through setResult, or rewrite the system's reply in
 * afterHook. Activities, services, pending intents and shortcuts aimed at a Veloce app are pointed
 * at stub components, with the original Intent carried as an extra, and package-name arguments
 * naming a Veloce app are swapped for the host package. The static helpers at the end share the
 * VeloceAppManagerClient singleton for lookups, plus the window-style ids that the static
 * initializer reads once by reflection.
 */
package com.baidu.veloce.hook.handler;

import android.app.ActivityManager;
import android.app.Application;
import android.app.IServiceConnection;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.veloce.common.DebugFlags;
import com.baidu.searchbox.veloce.common.database.DbProviderConfig;
import com.baidu.searchbox.veloce.common.permission.VelocePermissionActivity;
import com.baidu.searchbox.veloce.common.utils.log.VeloceLog;
import com.baidu.veloce.IntentInterceptor;
import com.baidu.veloce.VeloceAppManagerService;
import com.baidu.veloce.VeloceConfig;
import com.baidu.veloce.client.VeloceAppClientImpl;
import com.baidu.veloce.core.VeloceAppProcessManager;
import com.baidu.veloce.core.VeloceContentProvider;
import com.baidu.veloce.hook.base.HandlerRegistry;
import com.baidu.veloce.hook.base.InvocationHook;
import com.baidu.veloce.hook.proxy.providers.ProviderProxyFactory;
import com.baidu.veloce.ipc.VeloceIpcMainProvider;
import com.baidu.veloce.ipc.VeloceIpcProvider;
import com.baidu.veloce.pm.VeloceAppManagerClient;
import com.baidu.veloce.cache.VeloceAppCache;
import com.baidu.veloce.helper.compat.VersionChecker;
import com.baidu.veloce.stub.ContentProviderStub;
import com.baidu.veloce.stub.ShortcutProxyActivity;
import com.baidu.veloce.stub.StubMarker;
import com.baidu.veloce.stub.StubServiceManager;
import com.baidu.veloce.util.CompatUtils;
import com.baidu.veloce.util.PermissionUtil;
import com.baidu.veloce.util.ThreadPool;
import com.baidu.veloce.util.reflect.ReflectUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import reflect.system.android.app.IActivityManager;
import reflect.system.android.content.ContentProviderHolderOreo;

/**
 * Registry of activity-manager hooks. The handlers map and the context field come from
 * HandlerRegistry, and each hook below is built with that same host context.
 */
public class ActivityManagerHookHandler extends HandlerRegistry {

    private static final String TAG = ActivityManagerHookHandler.class.getSimpleName();

    /**
     * hostContext goes to HandlerRegistry, which supplies the context field every hook constructor
     * in registerHandlers receives.
     */
    public ActivityManagerHookHandler(Context hostContext) {
        super(hostContext);
    }

    /**
     * Each key gets its own hook instance even where the class repeats. This matters for
     * BindService and StartServiceHook, which keep per-call state in a field between beforeHook
     * and afterHook.
     */
    @Override
    protected void registerHandlers() {
        handlers.put("startActivity", new StartActivityHook(context));
        handlers.put("startActivityAsUser", new StartActivityHook(context));
        handlers.put("startActivityAsCaller", new StartActivityHook(context));
        handlers.put("startActivityAndWait", new StartActivityHook(context));
        handlers.put("startActivityWithConfig", new StartActivityHook(context));
        handlers.put("startActivityIntentSender", new StartActivityHook(context));
        handlers.put("startVoiceActivity", new StartVoiceActivityHook(context));
        handlers.put("startNextMatchingActivity", new StartNextMatchingActivityHook(context));
        // ProxyHookHandler entries get the inherited default handling, with no method-specific
        // rewriting in this file.
        handlers.put("startActivityFromRecents", new ProxyHookHandler(context));

        handlers.put("finishActivity", new ProxyHookHandler(context));
        handlers.put("registerReceiver", new RegisterReceiverHook(context));
        // Both broadcast variants go through ShortcutInstallHook. It changes only launcher
        // shortcut install and uninstall intents and passes other broadcasts on after the default
        // handling.
        handlers.put("broadcastIntent", new ShortcutInstallHook(context));
        handlers.put("broadcastIntentWithFeature", new ShortcutInstallHook(context));
        handlers.put("unbroadcastIntent", new ProxyHookHandler(context));
        handlers.put("getCallingPackage", new ProxyHookHandler(context));
        handlers.put("getCallingActivity", new ProxyHookHandler(context));
        handlers.put("getAppTasks", new ProxyHookHandler(context));
        handlers.put("addAppTask", new ProxyHookHandler(context));
        handlers.put("getTasks", new ProxyHookHandler(context));
        handlers.put("getProcessesInErrorState", new ProxyHookHandler(context));
        handlers.put("getContentProvider", new GetContentProviderHook(context));
        handlers.put("getContentProviderExternal", new ProxyHookHandler(context));
        handlers.put("removeContentProviderExternal", new ProxyHookHandler(context));
        handlers.put("publishContentProviders", new ProxyHookHandler(context));

        // These three provider permission checks are decided in afterHook. URI checks become
        // PERMISSION_GRANTED, and both provider-access checks return null whatever the system
        // said.
        handlers.put("checkUriPermission", new CheckUriPermissionHook(context));
        handlers.put("checkContentProviderAccess", new CheckContentProviderAccessHook(context));
        handlers.put("checkContentProviderPermissionLocked", new CheckContentProviderPermissionHook(context));

        handlers.put("getRunningServiceControlPanel", new ProxyHookHandler(context));
        handlers.put("startService", new StartServiceHook(context));
        handlers.put("stopService", new StopServiceHook(context));
        handlers.put("stopServiceToken", new StopServiceTokenHook(context));
        handlers.put("setServiceForeground", new SetServiceForegroundHook(context));
        // From API level 29 the bind hook is registered under bindIsolatedService, and from API
        // level 33 under bindServiceInstance. Only one bind key is registered on a device, so from
        // API level 29 on the plain bindService name has no entry here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            handlers.put(Build.VERSION.SDK_INT >= 33 ? "bindServiceInstance" : "bindIsolatedService", new BindService(context));
        } else {
            handlers.put("bindService", new BindService(context));
        }
        handlers.put("publishService", new PublishServiceHook(context));
        handlers.put("unbindFinished", new UnbindFinishedHook(context));
        handlers.put("peekService", new PeekServiceHook(context));
        handlers.put("bindBackupAgent", new BindBackupAgentHook(context));
        handlers.put("backupAgentCreated", new BackupAgentCreatedHook(context));
        handlers.put("unbindBackupAgent", new UnbindBackupAgentHook(context));
        handlers.put("killApplicationProcess", new KillApplicationProcessHook(context));
        handlers.put("startInstrumentation", new ProxyHookHandler(context));
        handlers.put("getActivityClassForToken", new ProxyHookHandler(context));
        handlers.put("getPackageForToken", new ProxyHookHandler(context));
        handlers.put("getIntentSender", new GetIntentSenderHook(context));
        handlers.put("getIntentSenderWithFeature", new GetIntentSenderHook(context));
        handlers.put("clearApplicationUserData", new ClearApplicationUserDataHook(context));
        handlers.put("handleIncomingUser", new HandleIncomingUserHook(context));
        handlers.put("grantUriPermission", new GrantUriPermissionHook(context));
        handlers.put("getPersistedUriPermissions", new PersistedUriPermissionsHook(context));
        handlers.put("killBackgroundProcesses", new KillBackgroundProcessesHook(context));
        handlers.put("forceStopPackage", new ForceStopPackageHook(context));
        handlers.put("getRunningAppProcesses", new RunningAppProcessesHook(context));
        handlers.put("getRunningExternalApplications", new RunningExternalAppsHook(context));
        handlers.put("getMyMemoryState", new ProxyHookHandler(context));
        handlers.put("crashApplication", new CrashApplicationHook(context));
        handlers.put("grantUriPermissionFromOwner", new GrantUriPermissionFromOwnerHook(context));
        handlers.put("checkGrantUriPermission", new CheckGrantUriPermissionHook(context));
        handlers.put("startActivities", new StartActivitiesHook(context));
        handlers.put("getPackageScreenCompatMode", new GetPackageScreenCompatModeHook(context));
        handlers.put("setPackageScreenCompatMode", new SetPackageScreenCompatModeHook(context));
        handlers.put("getPackageAskScreenCompat", new GetPackageAskScreenCompatHook(context));
        handlers.put("setPackageAskScreenCompat", new SetPackageAskScreenCompatHook(context));
        handlers.put("navigateUpTo", new ProxyHookHandler(context));
        handlers.put("serviceDoneExecuting", new ServiceDoneExecutingHook(context));
        handlers.put("shouldUpRecreateTask", new ShouldUpRecreateTaskHook(context));
        handlers.put("checkPermission", new CheckPermissionHook(context));

        // registerReceiverWithFeature is hooked only from API level 30 on, while registerReceiver
        // is registered on every level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            handlers.put("registerReceiverWithFeature", new RegisterReceiverWithFeatureHook(context));
        }
    }

    /**
     * Makes a receiver registration look as if it came from the host by overwriting the
     * calling-package argument.
     */
    private static class RegisterReceiverWithFeatureHook extends InvocationHook {

        public RegisterReceiverWithFeatureHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeHook(Object receiver, Method method, Object[] args)
                throws ClassNotFoundException, IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            // The guard asks for at least three arguments even though only index 1 is written. A
            // shorter array goes to the default handling unchanged.
            if (null != args && args.length > 2) {
                args[1] = context.getPackageName();
            }
            return super.beforeHook(receiver, method, args);
        }
    }

    /**
     * Runs the permission check against the real binder caller, then reports some permissions as
     * granted whatever the system answered.
     */
    private static class CheckPermissionHook extends InvocationHook {

        public CheckPermissionHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeHook(Object receiver, Method method, Object[] args)
                throws ClassNotFoundException, IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            // The last two arguments are taken as pid and uid and replaced with
            // Binder.getCallingPid and getCallingUid. Outside an incoming binder transaction these
            // return this process's own ids.
            args[args.length - 2] = Binder.getCallingPid();
            args[args.length - 1] = Binder.getCallingUid();
            return super.beforeHook(receiver, method, args);
        }

        /**
         * args[0] is read as the permission name. A name starting with com.google, or one that
         * PermissionUtil reports as dangerous and not granted, is answered PERMISSION_GRANTED. Any
         * other name keeps the system's result.
         */
        @Override
        protected void afterHook(Object receiver, Method method, Object[] args, Object result)
                throws IllegalAccessException {
            String permission = (String) args[0];
            if(permission.startsWith("com.google")) {
                setResult(PackageManager.PERMISSION_GRANTED);
            }
            if(PermissionUtil.isDangerousNotGranted(permission)) {
                setResult(PackageManager.PERMISSION_GRANTED);
            }
            super.afterHook(receiver, method, args, result);
        }

    }

    /**
     * Always answers false without reaching the system, so up navigation from any activity here
     * never asks for the task to be recreated.
     */
    private static class ShouldUpRecreateTaskHook extends InvocationHook {

        public ShouldUpRecreateTaskHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeHook(Object receiver, Method method, Object[] args) {
            // setResult followed by returning true is the pattern this class uses to answer a call
            // directly instead of delegating to super.
            setResult(false);
            return true;
        }
    }

    /**
     * Swallows serviceDoneExecuting for stub-marked service tokens and passes all others to the
     * default handling.
     */
    private class ServiceDoneExecutingHook extends ProxyHookHandler {

        public ServiceDoneExecutingHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeHook(Object receiver, Method method, Object[] args)
                throws ClassNotFoundException, IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            // A StubMarker as the first argument makes the hook return true without setting a
            // result, so the call ends here with no value. Any other token goes to super.
            if (args != null && args.length > 0 && args[0] instanceof StubMarker) {
                return true;
            }
            return super.beforeHook(receiver, method, args);
        }
    }

    /**
     * Below API level 15 the arguments pass through untouched. From API level 15 on, a Veloce
     * package name in args[0] becomes the host package, so screen-compat settings are stored
     * against the host.
     */
    private static class SetPackageAskScreenCompatHook extends ProxyHookHandler {

        public SetPackageAskScreenCompatHook(Context hostContext) {
            super(hostContext);
        }

        @Override
        protected boolean beforeHook(Object receiver, Method method, Object[] args)
                throws ClassNotFoundException, IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            // The version gate returns early through super, so older devices skip the package
            // check entirely.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                return super.beforeHook(receiver, method, args);
            }

            if (args != null && args.length > 0 && args[0] != null
                    && args[0] instanceof String
                    && isVeloceApp((String) args[0])) {
                args[0] = context.getPackageName();
            }
            return super.beforeHook(receiver, method, args);
        }
    }

    /**
     * Reads the ask-screen-compat setting of the host instead of a Veloce app. The version gate
     * and args[0] swap match the setter above.
     */
    private static class GetPackageAskScreenCompatHook extends InvocationHook {

        public GetPackageAskScreenCompatHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeHook(Object receiver, Method method, Object[] args)
                throws ClassNotFoundException, IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                return super.beforeHook(receiver, method, args);
            }
            if (args != null && args.length > 0 && args[0] != null
                    && args[0] instanceof String
                    && isVeloceApp((String) args[0])) {
                args[0] = context.getPackageName();
            }
            return super.beforeHook(receiver, method, args);
        }
    }

    /**
     * Same args[0] swap as the ask-screen-compat hooks, applied when the compat mode is set.
     */
    private static class SetPackageScreenCompatModeHook extends InvocationHook {

        public SetPackageScreenCompatModeHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeHook(Object receiver, Method method, Object[] args)
                throws ClassNotFoundException, IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                return super.beforeHook(receiver, method, args);
            }
            if (args != null && args.length > 0 && args[0] != null
                    && args[0] instanceof String
                    && isVeloceApp((String) args[0])) {
                args[0] = context.getPackageName();
            }
            return super.beforeHook(receiver, method, args);
        }
    }

    /**
     * Same args[0] swap, applied when the compat mode is read, so a Veloce app gets the host's
     * value.
     */
    private static class GetPackageScreenCompatModeHook extends InvocationHook {

        public GetPackageScreenCompatModeHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeHook(Object receiver, Method method, Object[] args)
                throws ClassNotFoundException, IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                return super.beforeHook(receiver, method, args);
            }

            if (args != null && args.length > 0 && args[0] != null
                    && args[0] instanceof String
                    && isVeloceApp((String) args[0])) {
                args[0] = context.getPackageName();
            }
            return super.beforeHook(receiver, method, args);
        }
    }

    /**
     * Rewrites a batch activity launch. The calling package becomes the host, and each intent that
     * resolves to a Veloce activity becomes an intent for a stub activity that carries the
     * original.
     */
    private static class StartActivitiesHook extends ProxyHookHandler {

        public StartActivitiesHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeHook(Object receiver, Method method, Object[] args)
                throws ClassNotFoundException, IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            // callingPackage stays null unless args[1] holds a String. It keeps the caller's
            // original name for the flag decision further down, even after args[1] has been
            // overwritten.
            String callingPackage = null;
            if (null != args && args.length > 1 && args[1] instanceof String) {
                if (null == args[1]) {
                    args[1] = context.getPackageName();
                } else {
                    callingPackage = (String)args[1];
                    // A caller that isn't the host is replaced by the host package. A caller that
                    // already is the host is left as is.
                    if (!TextUtils.equals(callingPackage, context.getPackageName())) {
                        args[1] = context.getPackageName();
                    }
                }

            } else {
                VeloceLog.d(TAG, "hook StartActivities, replace callingPackage fail");
            }
            // Each Intent in args[2] is replaced in place in the same array. Intents that get no
            // proxy component keep their original value.
            if (null != args && args.length > 2 && null != args[2] && args[2] instanceof Intent[]) {
                Intent[] intents = (Intent[])args[2];
                for (int i = 0; i < intents.length; i++) {
                    Intent intent = intents[i];
                    // For an intent that doesn't resolve to a Veloce activity, info is null,
                    // resolveProxyComponent returns null, and the loop moves on.
                    ActivityInfo info = resolveActivityInfo(intent);
                    ComponentName proxyComponent = resolveProxyComponent(context, intent, info);
                    if (proxyComponent == null) {
                        continue;
                    }
                    // The stub intent is new and empty apart from its component, the OldIntent
                    // extra and the flags added below. The original flags are not copied onto it.
                    Intent targetIntent = new Intent();
                    targetIntent.setComponent(proxyComponent);
                    targetIntent.putExtra("com.baidu.browser.veloce.OldIntent", intent);
                    // A caller that was already the host always gets NEW_TASK. For a foreign
                    // caller, an original NEW_TASK is turned into MULTIPLE_TASK plus
                    // RESET_TASK_IF_NEEDED. Example: a host caller with flags 0 yields NEW_TASK
                    // only, and a foreign caller with NEW_TASK set yields the two task flags
                    // without NEW_TASK.
                    if(info != null) {
                        if(TextUtils.equals(context.getPackageName(), callingPackage)) {
                            targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        } else {
                            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
                                targetIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                targetIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            }
                        }
                    }

                    intents[i] = targetIntent;
                }
            } else {
                VeloceLog.d(TAG, "hook StartActivities,replace intents fail");
            }
            return super.beforeHook(receiver, method, args);
        }

    }

    /**
     * Swaps a Veloce package name at index 1 for the host package before the system checks the
     * grant.
     */
    private static class CheckGrantUriPermissionHook extends InvocationHook {

        public CheckGrantUriPermissionHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeHook(Object receiver, Method method, Object[] args)
                throws ClassNotFoundException, IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            if (args != null && args.length > 1 && args[1] != null
                    && args[1] instanceof String
                    && isVeloceApp((String) args[1])) {
                args[1] = context.getPackageName();
            }
            return super.beforeHook(receiver, method, args);
        }
    }

    /**
     * Index 2 carries the package name for this call. A Veloce package is replaced by the host
     * before the grant goes to the system.
     */
    private static class GrantUriPermissionFromOwnerHook extends InvocationHook {

        public GrantUriPermissionFromOwnerHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeHook(Object receiver, Method method, Object[] args)
                throws ClassNotFoundException, IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            if (args != null && args.length > 2 && null != args[2]
                    && args[2] instanceof String
                    && isVeloceApp((String) args[2])) {
                args[2] = context.getPackageName();
            }
            return super.beforeHook(receiver, method, args);
        }
    }

    /**
     * When the package name at index 2 is a Veloce app, the crash request is aimed at the host
     * package.
     */
    private static class CrashApplicationHook extends InvocationHook {

        public CrashApplicationHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeHook(Object receiver, Method method, Object[] args)
                throws ClassNotFoundException, IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            if (args != null && args.length > 2 && null != args[2]
                    && args[2] instanceof String
                    && isVeloceApp((String) args[2])) {
                args[2] = context.getPackageName();
            }
            return super.beforeHook(receiver, method, args);
        }
    }

    /**
     * Makes entries for Veloce packages in the external-applications list show the Veloce app's
     * own ApplicationInfo, as known to the client.
     */
    private static class RunningExternalAppsHook extends InvocationHook {

        public RunningExternalAppsHook(Context context) {
            super(context);
        }

        @Override
        protected void afterHook(Object receiver, Method method, Object[] args, Object result) {
            // Matching entries are first gathered into hostApps and only replaced afterwards, so
            // the list isn't changed while the for-each loop is walking it.
            if (result != null && result instanceof List) {
                List list = (List) result;
                if (list.size() > 0) {
                    List<ApplicationInfo> hostApps = new ArrayList<ApplicationInfo>(2);
                    for (Object item : list) {
                        if (item instanceof ApplicationInfo) {
                            ApplicationInfo appInfo = (ApplicationInfo) item;
                            if (isVeloceApp(appInfo.packageName)) {
                                hostApps.add(appInfo);
                            }
                        }
                    }
                    if (hostApps.size() > 0) {
                        for (ApplicationInfo appInfo : hostApps) {
                            // indexOf finds the first equal entry. An entry that can't be found,
                            // or that the client has no ApplicationInfo for, keeps the system's
                            // value.
                            int index = list.indexOf(appInfo);
                            if (index >= 0) {
                                ApplicationInfo hostAppInfo = getVeloceAppInfo(appInfo.packageName);
                                if (hostAppInfo != null) {
                                    list.set(index, hostAppInfo);
                                }
                            }
                        }
                    }
                }
            }
            // setResult runs even when nothing changed. It hands back the same list object, with
            // any replacements made in place.
            setResult(result);
        }
    }

    /**
     * Adjusts process entries that belong to this app's uid. Each gets the process name the client
     * reports for its pid, and the Veloce packages loaded in it are added to pkgList.
     */
    private static class RunningAppProcessesHook extends InvocationHook {

        public RunningAppProcessesHook(Context context) {
            super(context);
        }

        @Override
        protected void afterHook(Object receiver, Method method, Object[] args, Object result) {
            if (result != null && result instanceof List) {
                List list = (List) result;
                if (list.size() > 0) {
                    for (Object item : list) {
                        if (item instanceof ActivityManager.RunningAppProcessInfo) {
                            ActivityManager.RunningAppProcessInfo info =
                                    (ActivityManager.RunningAppProcessInfo) item;
                            // Only processes sharing this app's uid are touched. Those are the
                            // host's own processes, stub processes included, and entries of other
                            // apps are left alone.
                            if (info.uid == android.os.Process.myUid()) {
                                List<String> packageNames =
                                        VeloceAppManagerClient.getInstance().getPackageNameByPid(info.pid);
                                String stubProcessName =
                                        VeloceAppManagerClient.getInstance().getProcessNameByPid(info.pid);
                                // A null process name from the client keeps the system's name. The
                                // pkgList merge below runs independently of it.
                                if (stubProcessName != null) {
                                    info.processName = stubProcessName;
                                }
                                if (packageNames != null && packageNames.size() > 0) {
                                    // pkgNames merges the system's pkgList with the client's
                                    // package names, drops duplicates and keeps the order in which
                                    // names are first seen. Example: pkgList [host] plus client
                                    // [a, host] gives [host, a].
                                    ArrayList<String> pkgNames = new ArrayList<String>();
                                    if (info.pkgList != null) {
                                        for (String pkg : info.pkgList) {
                                            if (!pkgNames.contains(pkg)) {
                                                pkgNames.add(pkg);
                                            }
                                        }
                                    }
                                    for (String packageName : packageNames) {
                                        if (!pkgNames.contains(packageName)) {
                                            pkgNames.add(packageName);
                                        }
                                    }
                                    // No setResult follows. The caller sees the change only
                                    // because the RunningAppProcessInfo objects inside the result
                                    // list are edited in place.
                                    info.pkgList = pkgNames.toArray(new String[pkgNames.size()]);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * For a Veloce package, the client stops it and the hook returns true, so the system call is
     * skipped. Other packages reach the system unchanged.
     */
    private static class ForceStopPackageHook extends InvocationHook {

        public ForceStopPackageHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeHook(Object receiver, Method method, Object[] args)
                throws ClassNotFoundException, IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            if (args != null && args.length > 0 && null != args[0]
                    && args[0] instanceof String) {
                String packageName = (String) args[0];
                if (isVeloceApp(packageName)) {
                    VeloceAppManagerClient.getInstance().forceStopPackage(
                            packageName);
                    return true;
                }
            }
            return super.beforeHook(receiver, method, args);
        }
    }

    /**
     * Same split as the force-stop hook. The client kills a Veloce package's background processes,
     * and any other package goes to the system.
     */
    private static class KillBackgroundProcessesHook extends InvocationHook {

        public KillBackgroundProcessesHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeHook(Object receiver, Method method, Object[] args)
                throws ClassNotFoundException, IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            if (args != null && args.length > 0 && null != args[0]
                    && args[0] instanceof String) {
                String packageName = (String) args[0];
                if (isVeloceApp(packageName)) {
                    VeloceAppManagerClient.getInstance().killBackgroundProcesses(
                            packageName);
                    return true;
                }
            }
            return super.beforeHook(receiver, method, args);
        }
    }

    /**
     * A Veloce package name in args[0] is replaced with the host, so the persisted URI grants
     * listed are the host's.
     */
    private static class PersistedUriPermissionsHook extends InvocationHook {

        public PersistedUriPermissionsHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeHook(Object receiver, Method method, Object[] args)
                throws ClassNotFoundException, IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            if (args != null && args.length > 0 && null != args[0]
                    && args[0] instanceof String
                    && isVeloceApp((String) args[0])) {
                args[0] = context.getPackageName();
            }
            return super.beforeHook(receiver, method, args);
        }
    }

    /**
     * The grantee package at index 1 is swapped for the host when it names a Veloce app. The debug
     * log records the method name on every call.
     */
    private static class GrantUriPermissionHook extends InvocationHook {

        public GrantUriPermissionHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeHook(Object receiver, Method method, Object[] args)
                throws ClassNotFoundException, IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {

            VeloceLog.debug(TAG, "grantUriPermission():beforeInvoke():method=" +
                    method.getName());
            if (args != null && args.length > 1 && null != args[1]
                    && args[1] instanceof String
                    && isVeloceApp((String) args[1])) {
                args[1] = context.getPackageName();
            }
            return super.beforeHook(receiver, method, args);
        }
    }

    /**
     * From API level 17 the argument at index 6 is treated as the calling package name and swapped
     * for the host when it names a Veloce app. Below that level, or with fewer than seven
     * arguments, nothing changes.
     */
    private static class HandleIncomingUserHook extends InvocationHook {

        public HandleIncomingUserHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeHook(Object receiver, Method method, Object[] args)
                throws ClassNotFoundException, IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return super.beforeHook(receiver, method, args);
            }

            if (args != null && args.length > 6
                    && null != args[6]
                    && args[6] instanceof String
                    && isVeloceApp((String) args[6])) {
                args[6] = context.getPackageName();
            }
            return super.beforeHook(receiver, method, args);
        }
    }

    /**
     * For a Veloce package, savePackageData asks the client to clear that app's data and the
     * system call is skipped. The second argument is passed along, or null when only one argument
     * exists.
     */
    private static class ClearApplicationUserDataHook extends InvocationHook {

        public ClearApplicationUserDataHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeHook(Object receiver, Method method, Object[] args)
                throws ClassNotFoundException, IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            if (args != null && args.length > 0 && null != args[0]
                    && args[0] instanceof String) {
                String packageName = (String) args[0];
                if (isVeloceApp(packageName)) {
                    savePackageData(packageName, args.length > 1 ? args[1]
                            : null);
                    return true;
                }
            }
            return super.beforeHook(receiver, method, args);
        }
    }

    /**
     * Rewrites PendingIntent creation. An intent aimed at a Veloce service or activity is wrapped
     * in a service intent for VeloceAppManagerService, and dispatchPendingIntent later unwraps it
     * and starts the original.
     */
    public static class GetIntentSenderHook extends ProxyHookHandler {

        public GetIntentSenderHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeHook(Object receiver, Method method, Object[] args)
                throws ClassNotFoundException, IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {

            // The calling package in args[1] is always set to the host, whatever app it named.
            if (null != args && args.length > 1 && null != args[1]
                    && args[1] instanceof String) {
                String callingPackage = (String) args[1];
                String hostPkg = context.getPackageName();
                if (!TextUtils.equals(callingPackage, hostPkg)) {
                    args[1] = hostPkg;
                }
            }

            boolean isModified = false;
            // getIntentSenderWithFeature takes the feature id after the package, one place later.
            int f = "getIntentSenderWithFeature".equals(method.getName()) ? 1 : 0;
            // With f = 0 the intent sits at args[5] and the flags at args[7]. For
            // getIntentSenderWithFeature, f = 1 moves them to args[6] and args[8]. args[0] is the
            // sender type, which createProxyIntent compares with the INTENT_SENDER constants.
            if (null != args && args.length > 5 + f && null != args[5 + f]) {
                int type = (Integer) args[0];
                if (args[5 + f] instanceof Intent) {
                    Intent target = (Intent) args[5 + f];
                    Intent proxyIntent = createProxyIntent(type, target);
                    if (proxyIntent != null) {
                        args[5 + f] = proxyIntent;
                        isModified = true;
                    }
                } else if (args[5 + f] instanceof Intent[]) {
                    // An Intent array is rewritten element by element. Elements that don't resolve
                    // to a Veloce target stay as they are, and isModified becomes true if any
                    // element changed.
                    Intent[] intents = (Intent[])args[5 + f];
                    if (intents != null && intents.length > 0) {
                        for (int i = 0; i < intents.length; ++i) {
                            Intent proxyIntent = createProxyIntent(type, intents[i]);
                            if (proxyIntent != null) {
                                intents[i] = proxyIntent;
                                isModified = true;
                            }
                        }

                        args[5 + f] = intents;
                    }
                }
            }

            // Once any intent has been proxied, the flags become FLAG_UPDATE_CURRENT and the type
            // becomes INTENT_SENDER_SERVICE, because every proxy intent targets
            // VeloceAppManagerService. Example: an activity PendingIntent created with
            // INTENT_SENDER_ACTIVITY is registered as a service sender. The flags are left alone
            // when that slot doesn't hold an Integer.
            if (isModified && null != args && args.length > 7 + f) {
                if (args[7 + f] instanceof Integer) {
                    args[7 + f] =
                            Integer.valueOf(PendingIntent.FLAG_UPDATE_CURRENT);
                }
                args[0] = Integer.valueOf(ActivityManager.INTENT_SENDER_SERVICE);
            }
            return super.beforeHook(receiver, method, args);
        }

        /**
         * Handles only the service and activity sender types. Other types, and targets that don't
         * resolve to a Veloce app, give null, so the caller keeps the original intent. The proxy
         * carries the original intent, its type and the PendingIntent action marker that
         * dispatchPendingIntent checks.
         */
        private Intent createProxyIntent(int type, Intent target) {

            if(type == ActivityManager.INTENT_SENDER_SERVICE){
                ServiceInfo info = queryServiceInfo(target);
                if (info != null && isVeloceApp(info.packageName)) {
                    Intent proxyIntent = new Intent(context, VeloceAppManagerService.class);
                    proxyIntent.putExtra("com.baidu.browser.veloce.OldIntent", target);
                    proxyIntent.putExtra("com.baidu.browser.veloce.EXTRA_TYPE", type);
                    proxyIntent.putExtra("com.baidu.browser.veloce.EXTRA_ACTION", "PendingIntent");
                    return proxyIntent;
                }
            } else if(type == ActivityManager.INTENT_SENDER_ACTIVITY){
                ActivityInfo info = resolveActivityInfo(target);
                if (info != null && isVeloceApp(info.packageName)) {
                    Intent proxyIntent = new Intent(context, VeloceAppManagerService.class);
                    proxyIntent.putExtra("com.baidu.browser.veloce.OldIntent", target);
                    proxyIntent.putExtra("com.baidu.browser.veloce.EXTRA_TYPE", type);
                    proxyIntent.putExtra("com.baidu.browser.veloce.EXTRA_ACTION", "PendingIntent");
                    return proxyIntent;
                }
            }

            return null;
        }

        /**
         * Counterpart of createProxyIntent for an intent that reached the service. It acts only
         * when the action extra equals PendingIntent, then starts the original service or activity
         * according to the stored type.
         */
        public static void dispatchPendingIntent(final Context context, Intent targetIntent) {
            try {
                if (null != targetIntent
                        && "PendingIntent".equals(targetIntent
                        .getStringExtra("com.baidu.browser.veloce.EXTRA_ACTION"))) {
                    // A missing type reads as -1, which matches neither sender type, so nothing is
                    // launched. A missing original intent also launches nothing.
                    int type = targetIntent.getIntExtra("com.baidu.browser.veloce.EXTRA_TYPE", -1);
                    final Intent oldIntent = targetIntent
                            .getParcelableExtra("com.baidu.browser.veloce.OldIntent");
                    final Handler mainHandler = new Handler(Looper.getMainLooper());
                    if (type == ActivityManager.INTENT_SENDER_SERVICE && oldIntent != null) {
                        final Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    context.startService(oldIntent);
                                } catch (Throwable e) {
                                    VeloceLog.debug(TAG, String.format("StartService for PendingIntent. Got error: %s", e));
                                }
                            }
                        };
                        // connectToService runs on a pool thread, and only after it returns is the
                        // start posted to the main looper. The client connection is therefore set
                        // up off the main thread before the launch. A failure while connecting
                        // skips the launch and is only logged.
                        ThreadPool.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    VeloceAppManagerClient.getInstance().connectToService();
                                    mainHandler.post(runnable);
                                } catch (Exception e) {
                                    VeloceLog.debug(TAG, String.format("StartService for PendingIntent. Got error: %s", e));
                                }
                            }
                        });
                    } else if (type == ActivityManager.INTENT_SENDER_ACTIVITY && oldIntent != null) {
                        // NEW_TASK is added because the original activity is started from the
                        // given context, which need not be an activity.
                        oldIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        final Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    context.startActivity(oldIntent);
                                } catch (Throwable e) {
                                    VeloceLog.debug(TAG, String.format("StartService for PendingIntent. Got error: %s", e));
                                }
                            }
                        };
                        ThreadPool.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    VeloceAppManagerClient.getInstance().connectToService();
                                    mainHandler.post(runnable);
                                } catch (Exception e) {
                                    VeloceLog.debug(TAG, String.format("StartService for PendingIntent. Got error: %s", e));
                                }
                            }
                        });
                    }

                }
            } catch (Exception e) {
                // Any exception while reading the extras is logged and swallowed, so the service
                // that called this keeps running.
                Log.e(TAG, "Exception", e);
            }
        }
    }

    /**
     * args[0] is a process name, and the part before the first colon is taken as its package.
     * Example: com.example.app:remote gives com.example.app. For a Veloce package the client kills
     * it and the system call is skipped.
     */
    private static class KillApplicationProcessHook extends ProxyHookHandler {

        public KillApplicationProcessHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeHook(Object receiver, Method method, Object[] args)
                throws ClassNotFoundException, IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            if (args != null && args.length > 0 && null != args[0]
                    && args[0] instanceof String) {
                String processName = (String) args[0];
                if (!TextUtils.isEmpty(processName)) {
                    String packageName = processName.split(":")[0];
                    if (isVeloceApp(packageName)) {
                        VeloceAppManagerClient.getInstance()
                                .killApplicationProcess(packageName);
                        return true;
                    }
                }
            }
            return super.beforeHook(receiver, method, args);
        }
    }

    /**
     * An ApplicationInfo of a Veloce app is replaced by the host's own ApplicationInfo, so the
     * system unbinds the host's backup agent.
     */
    private static class UnbindBackupAgentHook extends InvocationHook {

        public UnbindBackupAgentHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeHook(Object receiver, Method method, Object[] args)
                throws ClassNotFoundException, IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            if (args != null && args.length > 0 && null != args[0]
                    && args[0] instanceof ApplicationInfo) {
                ApplicationInfo info = (ApplicationInfo) args[0];

                if (isVeloceApp(info.packageName)) {
                    args[0] = context.getApplicationInfo();
                }
            }
            return super.beforeHook(receiver, method, args);
        }
    }

    /**
     * A Veloce package name in args[0] becomes the host package before the system records the
     * created agent.
     */
    private static class BackupAgentCreatedHook extends InvocationHook {

        public BackupAgentCreatedHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeHook(Object receiver, Method method, Object[] args)
                throws ClassNotFoundException, IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            if (args != null && args.length > 0 && null != args[0]
                    && args[0] instanceof String
                    && isVeloceApp((String) args[0])) {
                args[0] = context.getPackageName();
            }
            return super.beforeHook(receiver, method, args);
        }
    }

    /**
     * Like UnbindBackupAgentHook, a Veloce app's ApplicationInfo becomes the host's before
     * binding.
     */
    private static class BindBackupAgentHook extends ProxyHookHandler {

        public BindBackupAgentHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeHook(Object receiver, Method method, Object[] args)
                throws ClassNotFoundException, IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            if (args != null && args.length > 0 && null != args[0]
                    && args[0] instanceof ApplicationInfo) {
                ApplicationInfo info = (ApplicationInfo) args[0];
                if (isVeloceApp(info.packageName)) {
                    args[0] = context.getApplicationInfo();
                }
            }
            return super.beforeHook(receiver, method, args);
        }
    }

    /**
     * Has three outcomes. A component that isPermitted or isCurrentPackage accepts returns false
     * with its arguments untouched. A component in a Veloce package other than the current
     * application's is answered with null. Anything else has its intent redirected to a stub
     * service and goes to the default handling.
     */
    private static class PeekServiceHook extends ServiceProxyHandler {

        public PeekServiceHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeHook(Object receiver, Method method, Object[] args)
                throws ClassNotFoundException, IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {

            // findIntentArg returns an empty Intent when no Intent argument is found, so the
            // component is null there and the call falls into the redirect branch.
            Intent intent = findIntentArg(args);
            ComponentName component = intent.getComponent();
            if (component != null
                    && (isPermitted(component.getPackageName())
                    || isCurrentPackage(component.getPackageName()))) {
                // Permit Skip
            } else {
                // A null current application skips the cross-app block, so only the redirect
                // applies.
                Application app = VeloceAppClientImpl.getInstance().getCurrentApplication();
                if (component != null
                        && app != null
                        && !TextUtils.equals(component.getPackageName(), app.getPackageName())
                        && VeloceAppManagerClient.getInstance().isVeloceAppPackage(component.getPackageName())) {
                    setResult(null);
                    return true;
                }
                redirectServiceIntent(args, intent);
                return super.beforeHook(receiver, method, args);

            }
            return false;
        }
    }

    /**
     * Follows the same permit, block and redirect decision as PeekServiceHook, here for
     * unbindFinished.
     */
    private static class UnbindFinishedHook extends InvocationHook {

        public UnbindFinishedHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeHook(Object receiver, Method method, Object[] args)
                throws ClassNotFoundException, IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {

            Intent intent = findIntentArg(args);
            ComponentName component = intent.getComponent();
            if (component != null
                    && (isPermitted(component.getPackageName())
                    || isCurrentPackage(component.getPackageName()))) {
                // Permit Skip
            } else {
                Application app = VeloceAppClientImpl.getInstance().getCurrentApplication();
                if (component != null
                        && app != null
                        && !TextUtils.equals(component.getPackageName(), app.getPackageName())
                        && VeloceAppManagerClient.getInstance().isVeloceAppPackage(component.getPackageName())) {
                    setResult(null);
                    return true;
                }
                redirectServiceIntent(args, intent);
                return super.beforeHook(receiver, method, args);

            }
            return false;
        }
    }

    /**
     * Same decision as PeekServiceHook. After a redirect, a StubMarker first argument ends the
     * call here, and any other token goes to super.
     */
    private static class PublishServiceHook extends InvocationHook {

        public PublishServiceHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeHook(Object receiver, Method method, Object[] args)
                throws ClassNotFoundException, IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {

            Intent intent = findIntentArg(args);
            ComponentName component = intent.getComponent();
            if (component != null
                    && (isPermitted(component.getPackageName())
                    || isCurrentPackage(component.getPackageName()))) {
                // Permit Skip
            } else {
                Application app = VeloceAppClientImpl.getInstance().getCurrentApplication();
                if (component != null
                        && app != null
                        && !TextUtils.equals(component.getPackageName(), app.getPackageName())
                        && VeloceAppManagerClient.getInstance().isVeloceAppPackage(component.getPackageName())) {
                    setResult(null);
                    return true;
                }
                redirectServiceIntent(args, intent);
                if (args != null && args.length > 0 && args[0] instanceof StubMarker) {
                    return true;
                } else {
                    return super.beforeHook(receiver, method, args);
                }

            }
            return false;
        }
    }

    /**
     * Redirects service binds aimed at a Veloce app to a stub service. The caller's connection is
     * wrapped so it receives the original service's name, and afterHook does the same for the
     * returned component.
     */
    private static class BindService extends InvocationHook {

        /**
         * Set in beforeHook and read in afterHook of the same call. afterHook resets it to null.
         */
        private ServiceInfo targetServiceInfo = null;

        public BindService(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeHook(Object receiver, Method method, Object[] args)
                throws ClassNotFoundException, IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            Intent intent = findIntentArg(args);
            ComponentName component = intent.getComponent();

            // The hook acts when the intent has no component, or when its package is neither
            // permitted nor the current one. Otherwise beforeHook returns false and afterHook does
            // nothing.
            if (component == null ||
                    !(isPermitted(component.getPackageName())
                            || isCurrentPackage(component.getPackageName()))) {
                Application app = VeloceAppClientImpl.getInstance().getCurrentApplication();
                if (component != null
                        && app != null
                        && !TextUtils.equals(component.getPackageName(), app.getPackageName())
                        && VeloceAppManagerClient.getInstance().isVeloceAppPackage(component.getPackageName())) {
                    // A bind to another Veloce app's service is answered with 0 without reaching
                    // the system.
                    setResult(0);
                    return true;
                }

                // Not permitted for veloce, redirect the target service intent
                targetServiceInfo = redirectServiceIntent(args, intent);

                // The connection argument is found by parameter type name, not by a fixed index,
                // because each registered bind method variant has its own parameter list.
                int connIndex = findServiceConnectionIndex(method);

                // The connection is wrapped only after a successful redirect. The wrapper forwards
                // the binder unchanged but names the original service's package and class in place
                // of the stub's.
                if (targetServiceInfo != null && connIndex >= 0) {
                    // Redirect the ServiceConnection, here , we would redirect all the
                    // serviceConnection even if the component is in same process with host app
                    final Object raw = args[connIndex];
                    args[connIndex] = new HookedIServiceConnection(targetServiceInfo) {
                        public void connected(ComponentName name, IBinder service) {
                            try {
                                // The caller's connection is invoked by reflection on its
                                // two-argument connected method.
                                ReflectUtil.invokeMethod(raw, "connected", new Object[]{
                                        new ComponentName(mInfo.packageName,
                                            mInfo.name), service});
                            } catch (Exception e) {
                                VeloceLog.error(TAG, "invokeMethod connected", e);
                            }
                        }

                        // The three-argument form, with the dead flag, is forwarded the same way
                        // with the original service's name.
                        public void connected(ComponentName name, IBinder service,
                                              boolean dead) {
                            try {
                                ReflectUtil.invokeMethod(raw, "connected", new Object[]{
                                    new ComponentName(mInfo.packageName,
                                        mInfo.name), service, dead});
                            } catch (Exception e) {
                                VeloceLog.error(TAG, "invokeMethod connected", e);
                            }
                        }
                    };
                }
                return super.beforeHook(receiver, method, args);
            }
            return false;

        }

        /**
         * A ComponentName result, which names the stub after a redirect, is replaced with the
         * original service's component. Without a redirect, targetServiceInfo is null and the
         * system's value stays.
         */
        @Override
        protected void afterHook(Object receiver, Method method, Object[] args, Object result)
                throws IllegalAccessException {
            Intent intent = findIntentArg(args);
            ComponentName component = intent.getComponent();
            if (component == null
                    || !(isPermitted(component.getPackageName())
                    || isCurrentPackage(component.getPackageName()))) {

                if (result instanceof ComponentName) {
                    if (targetServiceInfo != null) {
                        setResult(new ComponentName(targetServiceInfo.packageName,
                                targetServiceInfo.name));
                    }
                }
                // Cleared after each call, so a later bind with no redirect can't report a stale
                // component.
                targetServiceInfo = null;
                super.afterHook(receiver, method, args, result);
            }
        }

        /**
         * Returns the first parameter whose simple type name is IServiceConnection, or -1. When -1
         * comes back, no wrapper is installed.
         */
        private int findServiceConnectionIndex(Method method) {
            Class<?>[] types = method.getParameterTypes();
            if (types != null && types.length > 0) {
                for (int i = 0; i < types.length; i++) {
                    if (types[i] != null
                            && TextUtils.equals(types[i].getSimpleName(), "IServiceConnection")) {
                        return i;
                    }
                }
            }

            return -1;
        }

        /**
         * Binder stub base for the wrapped connections. mInfo is the original target service,
         * whose package and class are reported on connect.
         */
        private static abstract class HookedIServiceConnection extends IServiceConnection.Stub {
            protected final ServiceInfo mInfo;

            private HookedIServiceConnection(ServiceInfo info) {
                mInfo = info;
            }
        }
    }

    /**
     * A Veloce component in args[0] becomes its stub service through toProxyComponent. If no stub
     * is found, toProxyComponent returns null and that null is what args[0] receives.
     */
    private static class SetServiceForegroundHook extends InvocationHook {

        public SetServiceForegroundHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeHook(Object receiver, Method method, Object[] args)
                throws ClassNotFoundException, IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            if (args != null && args.length > 1 && args[0] instanceof ComponentName) {
                ComponentName component = (ComponentName) args[0];
                if (isVeloceComponent(component)) {
                    ComponentName proxy = toProxyComponent(component);
                    args[0] = proxy;
                }
            }
            return super.beforeHook(receiver, method, args);
        }

    }

    /**
     * For a Veloce component, StubServiceManager handles the stop with the token in args[1] and
     * the start id in args[2], and its boolean becomes the result. The system is not called.
     */
    private static class StopServiceTokenHook extends InvocationHook {

        public StopServiceTokenHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeHook(Object receiver, Method method, Object[] args)
                throws ClassNotFoundException, IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            if (args != null && args.length > 2) {
                ComponentName component = (ComponentName) args[0];
                if (isVeloceComponent(component)) {
                    IBinder token = (IBinder) args[1];
                    Integer startId = (Integer) args[2];
                    boolean success = StubServiceManager.getInstance().handleStopServiceToken(component,token,startId);
                    setResult(Boolean.valueOf(success));
                    return true;
                }
            }
            return super.beforeHook(receiver, method, args);
        }

    }

    /**
     * args[1] is the service intent. When it resolves to a Veloce app's service,
     * StubServiceManager stops the stub and its return value answers the call.
     */
    private static class StopServiceHook extends InvocationHook {

        public StopServiceHook(Context context) {
            super(context);

        }

        @Override
        protected boolean beforeHook(Object receiver, Method method, Object[] args)
                throws ClassNotFoundException, IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {

            if (args != null && args.length > 1 && args[1] instanceof Intent) {

                Intent target = (Intent) args[1];
                ServiceInfo info = queryServiceInfo(target);
                if (info != null && isVeloceApp(info.packageName)) {
                    setResult(StubServiceManager.getInstance().stopStubService(target));
                    return true;
                }
            }

            return super.beforeHook(receiver, method, args);
        }

    }

    /**
     * Redirects service starts the same way BindService redirects binds, with no connection to
     * wrap. targetServiceInfo links beforeHook to afterHook.
     */
    private static class StartServiceHook extends InvocationHook {

        private ServiceInfo targetServiceInfo = null;

        public StartServiceHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeHook(Object receiver, Method method, Object[] args)
                throws ClassNotFoundException, IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            Intent intent = findIntentArg(args);
            ComponentName component = intent.getComponent();

            if (component == null
                    || !(isPermitted(component.getPackageName())
                    || isCurrentPackage(component.getPackageName()))) {

                Application app = VeloceAppClientImpl.getInstance().getCurrentApplication();
                if (component != null
                        && app != null
                        && !TextUtils.equals(component.getPackageName(), app.getPackageName())
                        && VeloceAppManagerClient.getInstance().isVeloceAppPackage(component.getPackageName())) {
                    setResult(null);
                    return true;
                }

                // null when the intent doesn't resolve to a Veloce service or no stub is
                // available. The arguments are then left as they came.
                targetServiceInfo = redirectServiceIntent(args, intent);

                return super.beforeHook(receiver, method, args);
            }
            return false;

        }

        /**
         * Reports the original service's component in place of the stub's when the system returns
         * a ComponentName, then clears the stored info.
         */
        @Override
        protected void afterHook(Object receiver, Method method, Object[] args, Object result)
                throws IllegalAccessException {
            Intent intent = findIntentArg(args);
            ComponentName component = intent.getComponent();
            if (component == null
                    || !(isPermitted(component.getPackageName())
                            || isCurrentPackage(component.getPackageName()))) {
                if (result instanceof ComponentName) {
                    if (targetServiceInfo != null) {
                        setResult(new ComponentName(targetServiceInfo.packageName,
                                targetServiceInfo.name));
                    }
                }
                targetServiceInfo = null;
                super.afterHook(receiver, method, args, result);
            }
        }
    }

    /**
     * afterHook always replaces the system's answer with null, and beforeHook only delegates.
     */
    private static class CheckContentProviderPermissionHook extends ProxyHookHandler {

        public CheckContentProviderPermissionHook(Context context) {
            super(context);
        }

        @Override
        protected void afterHook(Object receiver, Method method, Object[] args,
                                 Object result) throws IllegalAccessException {
            VeloceLog.debug(TAG, "checkContentProviderAccess:afterInvoke():return msg=null!");
            setResult(null);
            super.afterHook(receiver, method, args, result);
        }

        @Override
        protected boolean beforeHook(Object receiver, Method method, Object[] args)
                throws ClassNotFoundException, IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            return super.beforeHook(receiver, method, args);
        }
    }

    /**
     * Same as the permission-locked hook: whatever the system returns for the access check becomes
     * null.
     */
    private static class CheckContentProviderAccessHook extends ProxyHookHandler {

        public CheckContentProviderAccessHook(Context context) {
            super(context);
        }

        @Override
        protected void afterHook(Object receiver, Method method, Object[] args,
                                 Object result) throws IllegalAccessException {
            VeloceLog.debug(TAG, "checkContentProviderAccess:afterInvoke():return msg=null!");
            setResult(null);
            super.afterHook(receiver, method, args, result);
        }

        @Override
        protected boolean beforeHook(Object receiver, Method method, Object[] args)
                throws ClassNotFoundException, IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            return super.beforeHook(receiver, method, args);
        }
    }

    /**
     * Every URI permission check reports PERMISSION_GRANTED, whatever the system decided.
     */
    private static class CheckUriPermissionHook extends ProxyHookHandler {

        public CheckUriPermissionHook(Context context) {
            super(context);
        }

        @Override
        protected void afterHook(Object receiver, Method method, Object[] args,
                                 Object result) throws IllegalAccessException {
            VeloceLog.debug(TAG, "checkUriPermission:afterInvoke():set uriPermission = granted!");
            setResult(PackageManager.PERMISSION_GRANTED);
            super.afterHook(receiver, method, args, result);
        }

        @Override
        protected boolean beforeHook(Object receiver, Method method, Object[] args)
                throws ClassNotFoundException, IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            return super.beforeHook(receiver, method, args);
        }
    }

    /**
     * Routes provider lookups. For a Veloce app's authority, beforeHook substitutes a stub
     * provider's authority and afterHook patches the returned holder with the Veloce provider's
     * info and client. Other providers have their binder wrapped by ProviderProxyFactory.
     */
    private static class GetContentProviderHook extends ProxyHookHandler {

        /**
         * proxyProvider is the stub chosen in beforeHook. targetProvider is the resolved Veloce
         * provider kept for afterHook, and it is overwritten with the holder's info when a system
         * provider is wrapped.
         */
        private ProviderInfo proxyProvider = null;
        private ProviderInfo targetProvider = null;

        public GetContentProviderHook(Context context) {
            super(context);
        }

        /**
         * Get the index of authority in arguments.
         */
        public int getAuthorityArgIndex() {
            // From API level 29 the authority moves from index 1 to index 2, one argument later.
            return  Build.VERSION.SDK_INT >= 29 ? 2 : 1;
        }

        @Override
        protected void afterHook(Object receiver, Method method, Object[] args, Object result) {
            int authorityIdx = getAuthorityArgIndex();
            String authority = (String) args[authorityIdx];
            VeloceLog.debug(TAG, "GetContentProvider:afterInvoke():method=" +
                    method.getName() + " authority=" + authority);

            // Authorities under the host package name return early unless they contain .veloce.
            // Example with host pkg: pkg.files returns early, while pkg.veloce.x goes on to the
            // checks below.
            if (!TextUtils.isEmpty(authority) && authority.startsWith(VeloceConfig.getInstance().getHostPackageName())
                    && !authority.contains(".veloce")) {
                VeloceLog.debug(TAG, "GetContentProvider:afterInvoke():filter authority, not hook host and stub provider!");
                return;
            }

            // A stub authority with no resolved Veloce target is not patched. This covers the
            // host's own stub lookups.
            if (targetProvider == null && authority.startsWith(ContentProviderStub.AUTHORITY_PREFIX)) {
                VeloceLog.debug(TAG, "GetContentProvider:afterInvoke():filter authority, not hook host and stub provider!");
                return;
            }

            // This check and the next three return early for the framework's database, core and
            // IPC authorities, leaving the system's holder as it is.
            if (authority.equalsIgnoreCase(DbProviderConfig.AUTHORITY)) {
                VeloceLog.debug(TAG, "GetContentProvider:afterInvoke():filter authority, not hook host and stub provider!");
                return;
            }


            if (authority.equalsIgnoreCase(VeloceContentProvider.AUTHORITY)) {
                VeloceLog.debug(TAG, "GetContentProvider:afterInvoke():filter authority, not hook host and stub provider!");
                return;
            }

            if (authority.equalsIgnoreCase(VeloceIpcMainProvider.getAuthority())) {
                VeloceLog.debug(TAG, "GetContentProvider:afterInvoke():filter authority, not hook host and stub provider!");
                return;
            }

            if (authority.equalsIgnoreCase(VeloceIpcProvider.AUTHORITY)) {
                VeloceLog.debug(TAG, "GetContentProvider:afterInvoke():filter authority, not hook host and stub provider!");
                return;
            }

            // Repeats beforeHook's ownership and process checks using the targetProvider stored
            // there. A foreign Veloce app, a failed process start or a null holder all end with a
            // null result.
            if (targetProvider != null && targetProvider.enabled
                    && VeloceAppManagerClient.getInstance().isVeloceAppPackage(targetProvider.packageName)) {
                Application currentApp = VeloceAppClientImpl.getInstance().getCurrentApplication();
                if (currentApp != null &&
                        !targetProvider.packageName.equals(currentApp.getPackageName())) {
                    setResult(null);
                    return;
                }

                // A pid of -1 from initProcess2 ends the lookup with a null result.
                int stubPid =
                        VeloceAppManagerClient.getInstance().initProcess2(targetProvider.packageName,
                                targetProvider.processName);
                if (stubPid == -1) {
                    VeloceLog.debug(TAG, "GetContentProvider:afterInvoke():stubPid == -1");
                    setResult(null);
                    return;
                }

                if (result == null) {
                    VeloceLog.debug(TAG, "GetContentProvider:afterInvoke():holder == null");
                    setResult(null);
                    return;
                }
                VeloceLog.debug(TAG, "GetContentProvider:afterInvoke():handle VeloceApp ContentProvider...");

                // The holder class differs from Android 8.0 on, so the reflected accessors for its
                // provider and info fields are chosen by version. A null accessor leaves the
                // holder unpatched, though it is still returned.
                if (VersionChecker.isAboveOreo()) {
                    // For Android 8.0 or above
                    if (ContentProviderHolderOreo.provider != null) {
                        IInterface provider = ContentProviderHolderOreo.provider.get(result);
                        // Only a non-null provider from the system is swapped for the client from
                        // acquireProviderClient2; a null one stays null. In both cases the
                        // holder's info is set to the Veloce provider.
                        if (provider != null) {
                            provider = VeloceAppManagerClient.getInstance().acquireProviderClient2(targetProvider);
                        }
                        VeloceLog.debug(TAG, "GetContentProvider:afterInvoke():isOreoAndAbove:replace provider");
                        ContentProviderHolderOreo.provider.set(result, provider);
                        ContentProviderHolderOreo.info.set(result, targetProvider);
                    }
                } else {
                    if (IActivityManager.ContentProviderHolder.provider != null) {
                        IInterface provider = IActivityManager.ContentProviderHolder.provider.get(result);
                        if (provider != null) {
                            provider = VeloceAppManagerClient.getInstance().acquireProviderClient2(targetProvider);
                        }
                        VeloceLog.debug(TAG, "GetContentProvider:afterInvoke():isBelowOreo:replace provider");
                        IActivityManager.ContentProviderHolder.provider.set(result, provider);
                        IActivityManager.ContentProviderHolder.info.set(result, targetProvider);
                    }
                }
                setResult(result);
                VeloceLog.debug(TAG, "GetContentProvider:afterInvoke():handle VeloceApp ContentProvider finished!");
            } else {
                // For other providers, the holder's own info becomes targetProvider, and a
                // non-null binder is wrapped by ProviderProxyFactory under that info's authority.
                // A null result skips all of this and is left as the system returned it.
                if (result != null) {
                    VeloceLog.debug(TAG, "GetContentProvider:afterInvoke():handle System ContentProvider!");
                    if (VersionChecker.isAboveOreo()) {
                        if (ContentProviderHolderOreo.provider != null) {
                            IInterface provider = ContentProviderHolderOreo.provider.get(result);
                            targetProvider = ContentProviderHolderOreo.info.get(result);
                            if (provider != null) {
                                provider = ProviderProxyFactory.createProviderProxy(true, targetProvider.authority, provider);
                            }
                            ContentProviderHolderOreo.provider.set(result, provider);
                            ContentProviderHolderOreo.info.set(result, targetProvider);
                        }
                    } else {
                        if (IActivityManager.ContentProviderHolder.provider != null) {
                            IInterface provider = IActivityManager.ContentProviderHolder.provider.get(result);
                            targetProvider = IActivityManager.ContentProviderHolder.info.get(result);
                            if (provider != null) {
                                provider = ProviderProxyFactory.createProviderProxy(true, targetProvider.authority, provider);
                            }
                            IActivityManager.ContentProviderHolder.provider.set(result, provider);
                            IActivityManager.ContentProviderHolder.info.set(result, targetProvider);
                        }
                    }
                    setResult(result);

                    VeloceLog.debug(TAG, "GetContentProvider:afterInvoke():handle System ContentProvider finished!");
                }
            }
        }

        @Override
        protected boolean beforeHook(Object receiver, Method method, Object[] args)
                throws ClassNotFoundException, IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            if (args != null) {
                int authorityIdx = getAuthorityArgIndex();
                String authority = (String) args[authorityIdx];
                VeloceLog.debug(TAG, "GetContentProvider:beforeInvoke():method=" +
                        method.getName() + " authority=" + authority);
                // The fixed IPC authority string is mapped to VeloceIpcProvider.AUTHORITY, and the
                // method returns false at once, skipping the resolution below and super.
                if (!TextUtils.isEmpty(authority) && authority.equals("com.baidu.searchbox.veloce.ipc")) {
                    args[authorityIdx] = VeloceIpcProvider.AUTHORITY;
                    return false;
                }

                // Resolved on every call, so targetProvider always reflects the current authority
                // by the time afterHook runs.
                targetProvider =
                        VeloceAppManagerClient.getInstance().resolveContentProvider(authority, 0);
                if (targetProvider != null && targetProvider.enabled
                        && VeloceAppManagerClient.getInstance().isVeloceAppPackage(targetProvider.packageName)) {
                    Application currentApp = VeloceAppClientImpl.getInstance().getCurrentApplication();
                    // A provider owned by a Veloce app other than the current application is
                    // answered with null.
                    if (currentApp != null &&
                            !targetProvider.packageName.equals(currentApp.getPackageName())) {
                        setResult(null);
                        return true;
                    }
                    int stubPid =
                            VeloceAppManagerClient.getInstance().initProcess2(targetProvider.packageName,
                                targetProvider.processName);
                    // If the target process can't be prepared, the call returns false with the
                    // original authority.
                    if (stubPid == -1) {
                        return false;
                    }
                    // The stub process name is derived from the provider's process, and that
                    // stub's provider authority replaces the requested one. If no stub provider is
                    // found, the original authority stays.
                    String stubProcessName =
                            VeloceAppManagerClient.getInstance().getStubProcessName2(targetProvider.processName);
                    proxyProvider =
                            VeloceAppManagerClient.getInstance().selectStubProviderInfoForProcessName3(stubProcessName);
                    if (proxyProvider != null) {
                        args[authorityIdx] = proxyProvider.authority;
                    }
                } else {
                    VeloceLog.debug(TAG, "GetContentProvider:beforeInvoke():authority=" + authority
                            + " mCurProvider == null");
                }
            }
            return super.beforeHook(receiver, method, args);
        }
    }

    private static class ShortcutInstallHook extends ProxyHookHandler {

        public ShortcutInstallHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeHook(Object receiver, Method method, Object[] args)
                throws ClassNotFoundException, IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            // The first Intent argument is the one inspected, whatever its position in the
            // broadcast method.
            int intentIndex = findIntentIndex(args);
            if (null != args && args.length > intentIndex && args[intentIndex] instanceof Intent) {
                handleShortcutIntent((Intent) args[intentIndex]);
            }
            return super.beforeHook(receiver, method, args);
        }

        /**
         * Rewrites launcher shortcut broadcasts whose target activity belongs to a Veloce app. On
         * install, the shortcut intent becomes an ACTION_SHORTCUT_PROXY intent carrying the
         * original both as a parcelable and as toUri(0) text, and a foreign icon resource is
         * turned into a bitmap. On uninstall, the intent becomes an explicit ShortcutProxyActivity
         * intent.
         */
        private boolean handleShortcutIntent(Intent pi) {
            boolean modify = false;
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(pi.getAction())) {
                Intent shortcut = (Intent) pi.getParcelableExtra("android.intent.extra.shortcut.INTENT");
                if (null != shortcut) {
                    // Resolution uses the host's package manager. When nothing resolves, cn is
                    // null and the broadcast is left unchanged.
                    ComponentName cn = shortcut.resolveActivity(context.getPackageManager());
                    if (null != cn && VeloceAppManagerClient.getInstance().isVeloceAppPackage(cn.getPackageName())) {
                        Intent i = new Intent("com.baidu.veloce.app.ACTION_SHORTCUT_PROXY");
                        i.addCategory(Intent.CATEGORY_DEFAULT);
                        i.putExtra("com.baidu.browser.veloce.OldIntent", shortcut);
                        i.putExtra("com.baidu.browser.veloce.OldIntent.Uri", shortcut.toUri(0));
                        pi.removeExtra("android.intent.extra.shortcut.INTENT");
                        pi.putExtra("android.intent.extra.shortcut.INTENT", i);

                        // An icon resource from a package other than the host is looked up in that
                        // package's context from findApplication and sent as a bitmap. The
                        // resource extra is removed only once a bitmap has been made.
                        Intent.ShortcutIconResource iconResource = (Intent.ShortcutIconResource)
                                pi.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
                        if (null != iconResource
                                && !TextUtils.equals(
                                        iconResource.packageName,
                                        context.getPackageName())) {
                            try {
                                Context ctx = VeloceAppProcessManager.findApplication(iconResource.packageName);
                                int id = ctx.getResources().getIdentifier(
                                        iconResource.resourceName, "drawable",
                                        ctx.getPackageName());
                                // getIdentifier returns 0 when the name isn't found. In debug
                                // builds that raises NotFoundException, and in release builds the
                                // icon resource extra stays.
                                if (id > 0) {
                                    //转换bitmap
                                    Drawable iconDrawable = ctx
                                            .getResources()
                                            .getDrawable(id);
                                    Bitmap bitmap = drawableToBitmap(iconDrawable);
                                    if(bitmap != null) {
                                        pi.removeExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
                                        pi.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap);
                                        modify = true;
                                    } else if (DebugFlags.DEBUG) {
                                        throw new Resources.NotFoundException(String.format(
                                                "Can not found the icon resource in veloce app package:%s",
                                                iconResource));
                                    }
                                } else if (DebugFlags.DEBUG) {
                                    throw new Resources.NotFoundException(String.format(
                                            "Can not found the icon resource in veloce app package:%s",
                                            iconResource));
                                }
                            } catch (Resources.NotFoundException ex) {
                                // Debug builds rethrow so a missing icon fails loudly. Release
                                // builds keep the original icon extra and carry on.
                                if (DebugFlags.DEBUG) {
                                    throw ex;
                                }
                            } catch (Throwable ex) {
                                // Any other failure is wrapped, with its cause, into
                                // NotFoundException in debug builds and silently ignored
                                // otherwise.
                                if (DebugFlags.DEBUG) {
                                    Resources.NotFoundException e = new Resources.NotFoundException(String.format(
                                            "Can not found the icon resource in veloce app package:%s",
                                            iconResource
                                            ));
                                    e.initCause(ex);
                                    throw e;
                                }
                            }
                        }

                    }
                }
            } else if ("com.android.launcher.action.UNINSTALL_SHORTCUT"
                    .equals(pi.getAction())) {
                // The uninstall replacement is an explicit intent for ShortcutProxyActivity, not
                // the action-based intent used on install, and it carries only the parcelable
                // original.
                Intent shortcut = (Intent) pi
                        .getParcelableExtra("android.intent.extra.shortcut.INTENT");
                if (null != shortcut) {
                    ComponentName cn = shortcut.resolveActivity(context.getPackageManager());
                    if (null != cn && VeloceAppManagerClient.getInstance().isVeloceAppPackage(cn.getPackageName())) {
                        Intent i = new Intent(context, ShortcutProxyActivity.class);
                        i.putExtra("com.baidu.browser.veloce.OldIntent", shortcut);
                        pi.removeExtra("android.intent.extra.shortcut.INTENT");
                        pi.putExtra("android.intent.extra.shortcut.INTENT", i);
                    }
                    modify = true;
                }
            }
            return modify;
        }

        /**
         * A BitmapDrawable's own bitmap is returned as is. Any other drawable is drawn at its
         * intrinsic size into a new bitmap, using RGB_565 if it is opaque and ARGB_8888 otherwise.
         * Bitmap.createBitmap throws for a size of zero or less, as with a drawable whose
         * intrinsic size is -1, and the caller's catch handles that.
         */
        private Bitmap drawableToBitmap(Drawable drawable) {
            Bitmap bitmap;
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                bitmap = bitmapDrawable.getBitmap();
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight(),
                        drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                                : Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                drawable.draw(canvas);
            }
            return bitmap;

        }
    }

    private static class RegisterReceiverHook extends ProxyHookHandler {

        public RegisterReceiverHook(Context context) {
            super(context);
        }

        /**
         * Synchronized on the hook instance, so concurrent registerReceiver calls through it run
         * one at a time. Failures are rethrown only in debug builds; otherwise they are logged and
         * null is returned.
         */
        @Override
        public synchronized Object doHookInner(Object receiver, Method method, Object[] args)
                throws ClassNotFoundException, IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            Object result = null;
            try {
                result = super.doHookInner(receiver, method, args);
            } catch (Throwable t) {
                if (DebugFlags.DEBUG) {
                    throw t;
                }
                VeloceLog.debug(TAG, "Method Hook Failed:" + t.toString());
            }
            return result;
        }

        @Override
        protected boolean beforeHook(Object receiver, Method method, Object[] args)
                throws ClassNotFoundException, IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {

            // Every String argument is checked, wherever it sits, and any that names a Veloce
            // package becomes the host package. Other strings are kept.
            if (args != null && args.length > 0) {
                for (int i = 0; i < args.length; i++) {
                    if (args[i] instanceof String) {
                        String packName = (String) args[i];
                        if (isVeloceApp(packName)) {
                            args[i] = context.getPackageName();
                        }
                    }
                }
            }
            return super.beforeHook(receiver, method, args);
        }
    }

    private static class StartNextMatchingActivityHook extends StartActivityHook {

        public StartNextMatchingActivityHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeHook(Object receiver, Method method, Object[] args) {

            // After a successful redirect it returns false without calling super. A launch refused
            // by the interceptor is answered with false.
            if (!redirectStartIntent(args)) {
                setResult(false);
                return true;
            }
            return false;
        }

    }

    private static class StartVoiceActivityHook extends StartActivityHook {

        public StartVoiceActivityHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeHook(Object receiver, Method method, Object[] args) {
            // Only from API level 21 are args[0] and the intent rewritten. On older levels it
            // returns false with the arguments unchanged. A refused launch answers 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (null != args && args.length > 0 && null != args[0] && args[0] instanceof String
                        && isVeloceApp((String) args[0])) {
                    args[0] = context.getPackageName();
                }
                if (!redirectStartIntent(args)) {
                    setResult(0);
                    return true;
                }
            }
            return false;

        }
    }

    private static class StartActivityHook extends ProxyHookHandler {

        StartActivityHook(Context context) {
            super(context);
        }

        /**
         * Returns false only when IntentInterceptor refuses the launch. Every other path returns
         * true, whether or not anything was rewritten.
         */
        protected boolean redirectStartIntent(Object[] args) {

            int intentIndex = findIntentIndex(args);
            // At least two arguments are needed because args[1] may be replaced by the host
            // package. With no Intent argument nothing changes and true is returned.
            if (null != args && args.length > 1 && intentIndex >= 0) {
                Intent target = (Intent) args[intentIndex];

                // A browsable http intent is pointed at the host's VeloceAppInstallActivity
                // component.
                if (CompatUtils.isBrowsableHttpIntent(target)) {
                    target.setComponent(new ComponentName(context.getPackageName(),
                            "com.baidu.veloce.pm.VeloceAppInstallActivity"));
                    args[intentIndex] = target;
                } else if (CompatUtils.isVeloceIntent(target)) {
                    Intent matchIntent = VeloceAppManagerClient.getInstance().getMatchingActivity(
                            target.getStringExtra("pkg"));
                    if (matchIntent == null) {
                        String pkg = target.getStringExtra("pkg");
                        matchIntent = VeloceAppManagerClient.getInstance().getLaunchIntent(pkg);
                    }

                    if (matchIntent != null && matchIntent.getComponent() != null) {
                        target.setComponent(matchIntent.getComponent());
                    }
                } else if (CompatUtils.isInternalVeloceIntent(target)) {
                    VeloceLog.debug(TAG, "StartActivity():is internal app invoke veloce intent! replace action prefix with host packagename");
                    String action = target.getAction();
                    if (!TextUtils.isEmpty(action)) {
                        // Example: action internal.app.invoke.veloce.OPEN becomes the host package
                        // name followed by .OPEN.
                        target.setAction(action.replace("internal.app.invoke.veloce", context.getPackageName()));
                    }
                }
                if (!IntentInterceptor.getInstance().canLaunch(target)) {
                    IntentInterceptor.getInstance().onIntercepted(target);
                    return false;
                }

                // The possibly rewritten target is resolved here, and only an activity inside a
                // Veloce app is moved to a stub.
                ActivityInfo info = resolveActivityInfo(target);
                if (info != null && isVeloceApp(info.packageName)) {
                    ComponentName proxyComponent = resolveProxyComponent(context, target, info);

                    if (proxyComponent != null) {
                        // The stub intent copies the target, so flags and extras travel with it,
                        // while the target itself goes along as the OldIntent extra.
                        Intent targetIntent = new Intent(target);
                        if(!CompatUtils.isVeloceIntent(target)) {
                            try {
                                // Non-Veloce intents get the Veloce app's class loader for extras,
                                // so its own Parcelable extras can be read. A failure to get the
                                // loader is only logged.
                                targetIntent.setExtrasClassLoader(
                                        VeloceAppProcessManager.getClassLoader(info.packageName));
                            } catch (Exception e) {
                                VeloceLog.warn(TAG, "Set getCompatClass Loader to new Intent fail", e);
                            }
                        }

                        targetIntent.setComponent(proxyComponent);
                        targetIntent.setAction(info.packageName);
                        targetIntent.putExtra("com.baidu.browser.veloce.OldIntent", target);
                        args[intentIndex] = targetIntent;
                        // args[1] is replaced only when it holds a String. Other values, null
                        // included, are left as they are.
                        args[1] = args[1] instanceof String ? context.getPackageName() : args[1];

                    } else {
                        VeloceLog.d(TAG, "StartActivity,replace selectProxyActivity fail");
                    }
                }

                // Runs for every launch that passed the interceptor, Veloce or not, and acts only
                // on permission-request intents.
                filterPermissionRequest(target);

            }

            return true;
        }

        @Override
        protected boolean beforeHook(Object receiver, Method method, Object[] args)
                throws ClassNotFoundException, IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {

            // A refused launch answers 0 and skips the system. Otherwise super runs with the
            // rewritten arguments.
            if (!redirectStartIntent(args)) {
                setResult(0);
                return true;
            }

            return super.beforeHook(receiver, method, args);
        }

    }

    /**
     * Removes from a REQUEST_PERMISSIONS intent every permission that PermissionUtil reports as
     * dangerous and not granted. Example: [A, B], where only A is dangerous and not granted,
     * becomes [B].
     */
    public static void filterPermissionRequest(Intent intent) {
        if (intent != null && intent.getAction() != null
                && intent.getAction().equals("android.content.pm.action.REQUEST_PERMISSIONS")) {
            String[] permissions = intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            if (permissions != null && permissions.length != 0) {
                List<String> filteredPermissions = new ArrayList<String>();
                for (String permission : permissions) {
                    if (!PermissionUtil.isDangerousNotGranted(permission)) {
                        filteredPermissions.add(permission);
                    }
                }

                // The filtered array is always written back, even when empty. The component
                // changes only when at least one permission remains, so an empty request keeps its
                // original target.
                String[] requestPermissions = new String[filteredPermissions.size()];
                filteredPermissions.toArray(requestPermissions);
                intent.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", requestPermissions);
                // The host's permission screen asks for those left and answers the hosted activity.
                if (requestPermissions.length > 0) {
                    intent.setComponent(new ComponentName(VeloceConfig.getInstance().getHostPackageName(),
                            VelocePermissionActivity.class.getName()));
                    intent.putExtra("permissions", requestPermissions);
                }
            }

        }
    }

    /**
     * Ids from the platform's internal Window styleable, read by reflection. If the lookup fails
     * they stay null or 0.
     */
    private static int[] windowStyleable;
    private static int windowIsTranslucentId;
    private static int windowIsFloatingId;
    private static int windowShowWallpaperId;

    static {
        Class<?> stylrableClass = null;
        try {
            // Runs once when the class loads. Any failure is only logged, leaving the defaults in
            // place.
            stylrableClass = Class.forName("com.android.internal.R$styleable");
            windowStyleable = (int[]) ReflectUtil.getStaticFieldValue(stylrableClass, "Window");
            windowIsTranslucentId = (Integer) ReflectUtil.getStaticFieldValue(stylrableClass, "Window_windowIsTranslucent");
            windowIsFloatingId = (Integer) ReflectUtil.getStaticFieldValue(stylrableClass, "Window_windowIsFloating");
            windowShowWallpaperId = (Integer) ReflectUtil.getStaticFieldValue(stylrableClass, "Window_windowShowWallpaper");
        } catch (Exception e) {
            VeloceLog.debug(TAG, e);
        }
    }

    /**
     * 判断activity的主题是否为半透明、浮动或显示壁纸的窗口样式
     */
    public static boolean useDialogStyle2(Context context, ActivityInfo info) {
        // Reads the three window flags from the cached theme attributes. A missing cache entry or
        // attribute array gives false. After an exception, any flags read before it still count.
        boolean windowIsTranslucent = false;
        boolean windowIsFloating = false;
        boolean windowShowWallpaper = false;
        try {
            // The cache is created lazily with the given context on first use.
            if (VeloceAppCache.getInstance() == null) {
                VeloceAppCache.init(context);
            }
            // Looked up by package and theme resource, with windowStyleable as the attribute set
            // to read.
            VeloceAppCache.CacheEntry ent = VeloceAppCache.getInstance().getEntry(info.packageName, info.theme, windowStyleable);
            if (ent == null) {
                VeloceLog.debug(TAG, "useDialogStyle():ent == null");
                return false;
            }
            if (ent.array == null) {
                VeloceLog.debug(TAG, "useDialogStyle():ent.array == null");
                return false;
            }
            windowIsTranslucent = ent.array.getBoolean(windowIsTranslucentId, false);
            windowIsFloating = ent.array.getBoolean(windowIsFloatingId, false);
            windowShowWallpaper = ent.array.getBoolean(windowShowWallpaperId, false);
            VeloceLog.debug(TAG, "useDialogStyle():windowIsTranslucent=" + windowIsTranslucent);
            VeloceLog.debug(TAG, "useDialogStyle():windowIsFloating=" + windowIsFloating);
            VeloceLog.debug(TAG, "useDialogStyle():windowShowWallpaper=" + windowShowWallpaper);
        } catch (Throwable t) {
            VeloceLog.error(TAG, "error on read com.android.internal.R$styleable", t);
        }
        // Example: translucent false, floating true, wallpaper false gives true, so the activity
        // is treated as dialog-styled when a stub is chosen.
        return windowIsTranslucent || windowIsFloating || windowShowWallpaper;
    }

    private static ComponentName resolveProxyComponent(Context hostContext, Intent intent,
                                                       ActivityInfo info) {
        // Picks a stub activity for the Veloce activity, passing whether its theme is dialog-like
        // and whether it has FLAG_MULTIPROCESS. Returns null on null input, when no stub is found,
        // or on any exception.
        ComponentName proxyComponent = null;
        if (intent != null && info != null) {
            try {
                boolean useDialog = useDialogStyle2(hostContext, info);
                boolean multiProcess = (info.flags & ActivityInfo.FLAG_MULTIPROCESS) != 0;
                ActivityInfo proxyActivity =
                        VeloceAppManagerClient.getInstance().selectStubActivityInfo(info, intent, useDialog,multiProcess);
                if (proxyActivity != null) {
                    proxyComponent =
                            new ComponentName(proxyActivity.packageName, proxyActivity.name);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return proxyComponent;
    }


    /**
     * 将指向veloce应用服务的Intent替换为stub服务的Intent
     *
     * @param args 调用参数
     * @param target 原始的Intent
     *
     * @return 原始服务的ServiceInfo, 未替换时返回null
     */
    private static ServiceInfo redirectServiceIntent(Object[] args, Intent target) {
        // The index comes from args, not from target. Callers pass the intent from findIntentArg,
        // so both refer to the same argument whenever an Intent is present.
        int index = findIntentIndex(args);
        if (target != null) {
            ServiceInfo info = queryServiceInfo(target);
            if (info != null && isVeloceApp(info.packageName)) {
                //translate intention for stub service
                ServiceInfo stubService = resolveServiceInfo(target);
                if (stubService != null) {
                    Intent targetIntent = new Intent();
                    // The random suffix gives each redirected intent its own action, so two
                    // redirects to the same stub don't compare equal under Intent.filterEquals.
                    // Example: stub S gets an action such as S12345 or S-42.
                    targetIntent.setAction(stubService.name + new Random().nextInt());
                    targetIntent.setClassName(stubService.packageName, stubService.name);
                    // This extra key differs from the OldIntent key used for activity and
                    // pending-intent proxies.
                    targetIntent.putExtra("com.baidu.veloce.OldIntent", target);
                    // Only the flags are copied. Data, categories and extras of the original reach
                    // the stub only inside the extra.
                    targetIntent.setFlags(target.getFlags());
                    args[index] = targetIntent;
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * 判断组件是否属于veloce应用
     */
    private static boolean isVeloceComponent(ComponentName cn) {
        return VeloceAppManagerClient.getInstance().isVeloceAppPackage(cn);
    }

    /**
     * 判断包名是否属于veloce应用
     */
    private static boolean isVeloceApp(String packageName) {
        return VeloceAppManagerClient.getInstance().isVeloceAppPackage(packageName);
    }

    /**
     * 获取服务组件对应的stub服务组件, 失败时返回null
     */
    private static ComponentName toProxyComponent(ComponentName hostCn) {
        ComponentName stub = null;
        try {
            VeloceAppManagerClient client = VeloceAppManagerClient.getInstance();
            // Looks up the Veloce service's info with flags 0, then asks the client to choose a
            // stub for it. Exceptions are logged and give null.
            ServiceInfo info = client.getServiceInfo(hostCn, 0);
            if (info != null) {
                ServiceInfo stubInfo = client.selectStubServiceInfo(info);
                if (stubInfo != null) {
                    stub = new ComponentName(stubInfo.packageName, stubInfo.name);
                }
            }
        } catch (Exception e) {
            VeloceLog.debug(TAG, e);
        }
        return stub;
    }

    /**
     * 解析Intent对应的veloce应用ActivityInfo
     */
    private static ActivityInfo resolveActivityInfo(Intent intent) {
        return VeloceAppManagerClient.getInstance().resolveActivityInfo(intent, 0);
    }

    /**
     * 为Intent选择对应的stub ServiceInfo, 失败时返回null
     */
    private static ServiceInfo resolveServiceInfo(Intent intent) {
        try {
            if (intent != null) {
                ServiceInfo stubInfo =
                        VeloceAppManagerClient.getInstance().selectStubServiceInfoByIntent(intent);
                if (stubInfo != null) {
                    return stubInfo;
                }
            }
        } catch (Exception e) {
            VeloceLog.debug(TAG, e);
        }
        return null;
    }

    /**
     * 从ClientManager中获得对应包名的ApplicationInfo对象
     */
    private static ApplicationInfo getVeloceAppInfo(String packageName) {
        return VeloceAppManagerClient.getInstance().getApplicationInfo(packageName, 0);
    }

    /**
     * Resolves to the Veloce app's own ServiceInfo, whereas resolveServiceInfo above picks the
     * stub. redirectServiceIntent uses both, first to check ownership and then to choose the
     * replacement.
     */
    private static ServiceInfo queryServiceInfo(Intent intent) {
        return VeloceAppManagerClient.getInstance().resolveServiceInfo(intent, 0);
    }

    /**
     * 查找args参数组中第一个Intent实例的索引, 未找到时返回-1
     *
     * @param args args参数组
     */
    private static int findIntentIndex(Object[] args) {
        int intentIdx = -1;
        if (args != null && args.length > 0) {
            for ( int i = 0; i < args.length; ++i) {
                Object obj = args[i];
                // Stops at the first Intent, so a call with several Intent arguments is matched by
                // its first one.
                if (obj != null && obj instanceof Intent) {
                    intentIdx = i;
                    break;
                }
            }
        }
        return intentIdx;
    }

    /**
     * 从args参数组中查找第一个Intent的实例对象, 未找到时返回空的Intent
     * @param args args参数组
     */
    private static Intent findIntentArg(Object[] args) {
        Intent intent = new Intent();
        int index = findIntentIndex(args);
        // An Intent at index 0 of a one-element array is ignored, and the empty Intent is returned
        // instead.
        if (args != null && args.length > 1
                && index >= 0) {
            intent = (Intent)args[index];
        }
        return intent;
    }

    /**
     * 清除对应包名的用户数据
     */
    private static boolean savePackageData(String packageName, Object userData) {
        // Always returns true. The client is asked to clear the package's data whether userData is
        // null or not.
        if (userData == null) {
            VeloceAppManagerClient.getInstance().clearApplicationUserData2(packageName, null);
        } else {
            VeloceAppManagerClient.getInstance().clearApplicationUserData2(packageName,userData);
        }
        return true;
    }

}
