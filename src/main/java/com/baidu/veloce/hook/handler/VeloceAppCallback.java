/*
 * Rewrites activity-launch messages handled by the wrapped Handler so that a launch aimed at a
 * host stub activity starts the real target activity of a loaded app package instead.
 * handleMessage sorts messages by msg.what: legacy LAUNCH_ACTIVITY messages go to
 * handleLaunchActivity, and EXECUTE_TRANSACTION messages whose first callback item is a
 * LaunchActivityItem go to handleLaunchTransaction. Both read the stub intent and find the target
 * through the nested OldIntent extra or resolveTargetIntent. They then prepare the package's
 * process and class loader and write the target intent and ActivityInfo back into the message
 * object by reflection. Every path then hands the message to the wrapped callback, if there is
 * one, and while disabled all messages go straight there.
 */
package com.baidu.veloce.hook.handler;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.searchbox.veloce.common.utils.ExecutorUtils;
import com.baidu.searchbox.veloce.common.utils.ProcessUtils;
import com.baidu.searchbox.veloce.common.utils.log.VeloceLog;
import com.baidu.veloce.core.VeloceAppProcessManager;
import com.baidu.veloce.hook.proxy.HookProxy;
import com.baidu.veloce.pm.VeloceAppManagerClient;
import com.baidu.veloce.stub.ShortcutProxyActivity;

import java.util.List;

/**
 * Installed as a Handler.Callback that sits in front of a previously installed callback. It only
 * rewrites a message in place and never replaces the normal handling.
 */
public class VeloceAppCallback implements Handler.Callback {

    private static final String TAG = "VeloceAppCallback";

    /**
     * Values compared against msg.what in handleMessage. The same numbers also appear in
     * transactionName for logging.
     */
    private static final int LAUNCH_ACTIVITY = 100;
    private static final int PAUSE_ACTIVITY = 101;
    private static final int RESUME_ACTIVITY = 107;
    private static final int EXECUTE_TRANSACTION = 159;

    /**
     * Used only to repost a copy of a message while the manager client is not yet connected.
     */
    private Handler handler;
    /**
     * The callback that was wrapped. Every message this class does not consume is passed to it,
     * and a null value makes those paths return false.
     */
    private Handler.Callback callback;
    private Context context;
    /**
     * Starts false, so a newly built instance forwards every message unchanged until
     * setEnabled(true) is called.
     */
    private boolean enabled = false;

    public VeloceAppCallback(Context context, Handler handler, Handler.Callback callback) {

        this.handler = handler;
        this.callback = callback;
        this.context = context;
    }

    /**
     * Read at the start of every handleMessage call, so toggling it takes effect from the next
     * message.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Handles a legacy launch message whose obj carries "intent" and "activityInfo" fields. Any
     * exception, including a missing field, is logged at the end, and the message is then
     * forwarded unchanged.
     */
    private boolean handleLaunchActivity(Message msg) {

        try {
            Intent stubIntent = (Intent) com.baidu.veloce.util.reflect.ReflectUtil.getField(msg.obj, "intent");

            // The stub intent's action is treated as a package name. When that package is loaded,
            // the extras class loader is set first so that reading the nested OldIntent parcelable
            // on the next lines can find that package's classes.
            String packageName = stubIntent.getAction();
            if (!TextUtils.isEmpty(packageName) && VeloceAppManagerClient.getInstance().isVeloceAppPackage(packageName)) {
                stubIntent.setExtrasClassLoader(VeloceAppProcessManager.getClassLoader(packageName));
            }
            VeloceLog.debug(TAG, "stubIntent=" + stubIntent.toString());
            Intent targetIntent = (Intent) stubIntent.getParcelableExtra("com.baidu.browser.veloce.OldIntent");
            // A pending intent registered for the stub activity may replace the nested intent; see
            // resolveTargetIntent.
            targetIntent = resolveTargetIntent(stubIntent, targetIntent);
            // Shortcut-proxy launches are left untouched even when a target was found.
            if (targetIntent == null || isProxyIntent(stubIntent)) {
                VeloceLog.debug(TAG, "handleLaunchActivity targetIntent==null");
            } else {

                VeloceLog.debug(TAG, "targetIntent=" + targetIntent.toString());
                // 初始化ams插件
                HookProxy.init(context);

                // Resolved through the host package manager and may be null, in which case the
                // null check below skips all rewriting.
                ComponentName targetComponentName = targetIntent.resolveActivity(context.getPackageManager());

                ActivityInfo oldInfo = VeloceAppManagerClient.getInstance().getActivityInfo(targetComponentName, 0);
                if (targetComponentName == null || oldInfo == null) {
                    VeloceLog.debug(TAG, "handleLaunchActivity oldInfo==null");
                } else {

                    // 修正targetIntent跳转的类名
                    if (targetComponentName.getClassName().startsWith(".")) {
                        targetIntent.setClassName(targetComponentName.getPackageName(),
                                targetComponentName.getPackageName() + targetComponentName.getClassName());
                    }

                    ActivityInfo newInfo = null;
                    // newInfo describes the stub activity as the host declares it. Its processName
                    // is reported as the process now hosting the target's process.
                    ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(stubIntent, 0);
                    if (resolveInfo != null) {
                        newInfo = resolveInfo.activityInfo;
                    }
                    if (newInfo != null) {
                        VeloceAppManagerClient.getInstance().reportMyProcessName(newInfo.processName, oldInfo.processName, oldInfo.packageName);
                    }
                    // Called synchronously here, whereas the transaction path posts the same call
                    // to an executor.
                    VeloceAppManagerClient.getInstance().processStarted2(oldInfo.packageName, oldInfo.processName);
                    // The process is prepared before the class loader is fetched, and both intents
                    // are then given that loader so their extras are read with the package's
                    // classes.
                    VeloceAppProcessManager.prepareProcess(context, oldInfo);
                    ClassLoader classLoader = VeloceAppProcessManager.getClassLoader(targetComponentName.getPackageName());
                    targetIntent.setExtrasClassLoader(classLoader);
                    stubIntent.setExtrasClassLoader(classLoader);

                    // Attaching the two ActivityInfo extras is tried in up to three ways. First
                    // they are put directly. On KitKat and below there is a retry with the host
                    // loader's parent swapped. As a last resort a bare intent is built.
                    boolean setOk = false;
                    // If putExtra throws, for example while existing extras are being read, setOk
                    // stays false and the next strategy is tried.
                    try {
                        targetIntent.putExtra("com.baidu.browser.veloce.OldInfo", oldInfo);
                        if (newInfo != null) {
                            targetIntent.putExtra("com.baidu.browser.veloce.NewInfo", newInfo);
                        }
                        setOk = true;
                    } catch (Exception e) {
                        VeloceLog.error(TAG, "putExtra 1 fail", e);
                    }

                    if (!setOk && android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT) {
                        try {
                            // The package loader temporarily becomes the parent of the host class
                            // loader, so classes of the package are visible while the extras are
                            // rewritten. The finally block restores the previous parent even if
                            // rewriting throws.
                            ClassLoader orig = swapParentClassLoader(classLoader);
                            try {
                                // Putting the intent's own extras back into it forces them to be
                                // read while the swapped parent is in place.
                                targetIntent.putExtras(targetIntent.getExtras());
                                targetIntent.putExtra("com.baidu.browser.veloce.OldInfo", oldInfo);
                                if (newInfo != null) {
                                    targetIntent.putExtra("com.baidu.browser.veloce.NewInfo", newInfo);
                                }
                            } finally {
                                swapParentClassLoader(orig);
                            }
                            setOk = true;
                        } catch (Exception e) {
                            VeloceLog.error(TAG, "putExtra 2 fail", e);
                        }
                    }

                    // The fallback intent keeps only the component and the two ActivityInfo
                    // extras, so any other extras of the target intent are dropped.
                    if (!setOk) {
                        Intent newIntent = new Intent();
                        newIntent.setComponent(targetIntent.getComponent());
                        newIntent.putExtra("com.baidu.browser.veloce.OldInfo", oldInfo);
                        if (newInfo != null) {
                            newIntent.putExtra("com.baidu.browser.veloce.NewInfo", newInfo);
                        }
                        com.baidu.veloce.util.reflect.ReflectUtil.setFieldValue(msg.obj, "intent", newIntent);
                    } else {
                        com.baidu.veloce.util.reflect.ReflectUtil.setFieldValue(msg.obj, "intent", targetIntent);
                    }
                    // The record's activityInfo is replaced with the target's, so it describes the
                    // target activity rather than the stub.
                    com.baidu.veloce.util.reflect.ReflectUtil.setFieldValue(msg.obj, "activityInfo", oldInfo);

                    VeloceLog.info(TAG, "handleLaunchActivity OK");
                }
            }

        } catch (Exception e) {
            VeloceLog.error(TAG, "handleLaunchActivity FAIL", e);
        }

        // The wrapped callback still runs whether rewriting succeeded, was skipped or failed.
        return callback != null ? callback.handleMessage(msg) : false;
    }

    /**
     * Runs processStarted2 on a background executor, so it does not block the launch. Its
     * completion is not ordered relative to the steps after the call.
     */
    private void postPackageProcess(final String packageName, final String processName) {
        ExecutorUtils.execute(new Runnable() {

            @Override
            public void run() {
                VeloceAppManagerClient.getInstance().processStarted2(packageName, processName);
            }
        });
    }

    /**
     * Sets the host class loader's "parent" field to the given loader and returns the parent it
     * had before the call. Passing that returned value back in restores the original parent. A
     * null loader, or one already set as parent, changes nothing, and reflection failures are only
     * printed.
     */
    private ClassLoader swapParentClassLoader(ClassLoader classLoader) {

        ClassLoader hostClassLoader = VeloceAppCallback.class.getClassLoader();
        ClassLoader originParentClassLoader = hostClassLoader.getParent();
        if (classLoader != null && classLoader != originParentClassLoader) {
            try {
                com.baidu.veloce.util.reflect.ReflectUtil.setFieldValue(hostClassLoader, "parent", classLoader);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return originParentClassLoader;
    }

    /**
     * Returns true when the action equals the shortcut proxy action, ignoring case, or when the
     * intent resolves to ShortcutProxyActivity. Relative activity names are expanded before the
     * comparison. Any exception yields false.
     */
    private boolean isProxyIntent(Intent intent) {

        try {
            if ("com.baidu.veloce.app.ACTION_SHORTCUT_PROXY".equalsIgnoreCase(intent.getAction())) {
                return true;
            }
            ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, 0);
            if (resolveInfo != null) {
                String name = resolveInfo.activityInfo.name;
                if (name != null && name.startsWith(".")) {
                    name = resolveInfo.activityInfo.packageName + resolveInfo.activityInfo.name;
                }
                if (ShortcutProxyActivity.class.getName().equals(name)) {
                    return true;
                }
            }

        } catch (Exception e) {
            // ignore
        }

        return false;
    }

    /**
     * Does the same rewrite as handleLaunchActivity, but works on a LaunchActivityItem's "mIntent"
     * and "mInfo" fields, and posts processStarted2 asynchronously instead of calling it inline.
     */
    private boolean handleLaunchTransaction(Message msg, Object thiz) {

        try {
            Intent stubIntent = (Intent) com.baidu.veloce.util.reflect.ReflectUtil.getField(thiz, "mIntent");

            String packageName = stubIntent.getAction();
            if (!TextUtils.isEmpty(packageName) && VeloceAppManagerClient.getInstance().isVeloceAppPackage(packageName)) {
                stubIntent.setExtrasClassLoader(VeloceAppProcessManager.getClassLoader(packageName));
            }
            VeloceLog.debug(TAG, "stubIntent=" + stubIntent.toString());
            Intent targetIntent = (Intent) stubIntent.getParcelableExtra("com.baidu.browser.veloce.OldIntent");
            targetIntent = resolveTargetIntent(stubIntent, targetIntent);
            if (targetIntent == null || isProxyIntent(stubIntent)) {
                VeloceLog.debug(TAG, "handleLaunchActivity targetIntent==null");
            } else {

                VeloceLog.debug(TAG, "targetIntent=" + targetIntent.toString());
                // 初始化ams插件
                HookProxy.init(context);

                ComponentName targetComponentName = targetIntent.resolveActivity(context.getPackageManager());
                VeloceLog.debug(TAG, "targetComponentName=" + targetComponentName);

                ActivityInfo oldInfo = VeloceAppManagerClient.getInstance().getActivityInfo(targetComponentName, 0);
                if (targetComponentName == null || oldInfo == null) {
                    VeloceLog.debug(TAG, "handleLaunchActivity oldInfo==null");
                } else {

                    VeloceLog.debug(TAG, "targetActivityInfo=" + oldInfo.toString());
                    // 修正targetIntent跳转的类名
                    if (targetComponentName.getClassName().startsWith(".")) {
                        targetIntent.setClassName(targetComponentName.getPackageName(),
                                targetComponentName.getPackageName() + targetComponentName.getClassName());
                    }

                    ActivityInfo newInfo = null;
                    ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(stubIntent, 0);
                    if (resolveInfo != null) {
                        newInfo = resolveInfo.activityInfo;
                    }
                    if (newInfo != null) {
                        VeloceAppManagerClient.getInstance().reportMyProcessName(newInfo.processName, oldInfo.processName, oldInfo.packageName);
                    }
                    // On API 28 the process is reported after the class loader is set up
                    if (android.os.Build.VERSION.SDK_INT >= 28 && android.os.Build.VERSION.SDK_INT < 29) {

                    } else {
                        // Together with the check below, this makes exactly one post happen for
                        // every API level. On 28 the post happens after the class loaders are set,
                        // and on all other levels it happens before prepareProcess.
                        postPackageProcess(oldInfo.packageName, oldInfo.processName);
                    }
                    VeloceAppProcessManager.prepareProcess(context, oldInfo);
                    ClassLoader classLoader = VeloceAppProcessManager.getClassLoader(targetComponentName.getPackageName());
                    targetIntent.setExtrasClassLoader(classLoader);
                    stubIntent.setExtrasClassLoader(classLoader);
                    if (android.os.Build.VERSION.SDK_INT == 28) {
                        postPackageProcess(oldInfo.packageName, oldInfo.processName);
                    }
                    boolean setOk = false;
                    try {
                        targetIntent.putExtra("com.baidu.browser.veloce.OldInfo", oldInfo);
                        if (newInfo != null) {
                            targetIntent.putExtra("com.baidu.browser.veloce.NewInfo", newInfo);
                        }
                        setOk = true;
                    } catch (Exception e) {
                        VeloceLog.error(TAG, "putExtra 1 fail", e);
                    }

                    // On this path the old parent is restored only if no exception occurs between
                    // the two swap calls.
                    if (!setOk && android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT) {
                        try {
                            ClassLoader orig = swapParentClassLoader(classLoader);
                            targetIntent.putExtras(targetIntent.getExtras());

                            targetIntent.putExtra("com.baidu.browser.veloce.OldInfo", oldInfo);
                            if (newInfo != null) {
                                targetIntent.putExtra("com.baidu.browser.veloce.NewInfo", newInfo);
                            }
                            swapParentClassLoader(orig);
                            setOk = true;
                        } catch (Exception e) {
                            VeloceLog.error(TAG, "putExtra 2 fail", e);
                        }
                    }

                    // As in the legacy path, the fallback intent loses every extra except the two
                    // ActivityInfo objects.
                    if (!setOk) {
                        Intent newIntent = new Intent();
                        newIntent.setComponent(targetIntent.getComponent());
                        newIntent.putExtra("com.baidu.browser.veloce.OldInfo", oldInfo);
                        if (newInfo != null) {
                            newIntent.putExtra("com.baidu.browser.veloce.NewInfo", newInfo);
                        }
                        com.baidu.veloce.util.reflect.ReflectUtil.setFieldValue(thiz, "mIntent", newIntent);
                    } else {
                        com.baidu.veloce.util.reflect.ReflectUtil.setFieldValue(thiz, "mIntent", targetIntent);
                    }
                    com.baidu.veloce.util.reflect.ReflectUtil.setFieldValue(thiz, "mInfo", oldInfo);

                    VeloceLog.info(TAG, "handleLaunchActivity OK");

                }
                // Logged whenever a target intent was found, even if the rewrite was skipped
                // because the ActivityInfo lookup failed.
                VeloceLog.debug(TAG, "excuteLaunchActivity(): replace activity finished!");
            }
        } catch (Exception e) {
            VeloceLog.error(TAG, "handleLaunchActivity FAIL", e);
        }

        // Reached on success, on skip and after a caught exception, so the transaction is always
        // passed on when a callback exists.
        if (callback != null) {
            return callback.handleMessage(msg);
        }

        VeloceLog.debug(TAG, "mOldCallback is empty! return false!");
        return false;
    }

    /**
     * Resume and pause messages are not changed; the separate methods only give each message kind
     * its own place in the switch.
     */
    private boolean handleResumeActivity(Message msg) {
        return callback != null ? callback.handleMessage(msg) : false;
    }

    private boolean handlePauseActivity(Message msg) {
        return callback != null ? callback.handleMessage(msg) : false;
    }

    /**
     * Only the first item of "mActivityCallbacks" is inspected, and it is matched by its canonical
     * class name string. For a launch item the result of handleLaunchTransaction is returned
     * directly. That method already forwards to the wrapped callback, so the callback is not
     * called twice.
     */
    private boolean handleExecuteTransaction(Message msg) {

        try {
            List<Object> clientTransactionItemList = (List<Object>) com.baidu.veloce.util.reflect.ReflectUtil.getField(msg.obj, "mActivityCallbacks");
            if (clientTransactionItemList != null && clientTransactionItemList.size() > 0) {
                Object clientTransactionItem = clientTransactionItemList.get(0);
                String name = clientTransactionItem.getClass().getCanonicalName();
                if (name.equals("android.app.servertransaction.LaunchActivityItem")) {

                    return handleLaunchTransaction(msg, clientTransactionItem);
                }
            }
        } catch (Exception e) {
            VeloceLog.error(TAG, "handleExecuteTransaction failed!", e);
        }

        if (callback != null) {
            return callback.handleMessage(msg);
        }
        return false;
    }

    /**
     * Looks up a pending target intent for the stub activity the intent resolves to. The
     * do/while(false) block is a breakable block: each break keeps the current targetIntent.
     */
    private Intent resolveTargetIntent(Intent stubIntent, Intent targetIntent) {

        ResolveInfo stubInfo = context.getPackageManager().resolveActivity(stubIntent, 0);
        ActivityInfo oldInfo = (stubInfo != null) ? stubInfo.activityInfo : null;
        do {
            if (oldInfo == null) {
                break;
            }
            Intent pendingIntent = VeloceAppManagerClient.getInstance().getPendingTargetActivityIntent(oldInfo);
            if (pendingIntent == null || pendingIntent.getComponent() == null) {
                break;
            }

            // The pending intent wins when there is no usable nested target or when its component
            // differs. For example, if the pending component is B and the nested one is A, B is
            // used. If both are A, the nested intent is kept along with its extras.
            if (targetIntent == null || targetIntent.getComponent() == null) {
                targetIntent = pendingIntent;
                break;
            } else {
                if (!pendingIntent.getComponent().equals(targetIntent.getComponent())) {
                    targetIntent = pendingIntent;
                    break;
                }
            }
        } while (false);

        return targetIntent;
    }

    /**
     * Entry point for every message. The finally block logs the elapsed time for every return
     * path, including pass-through and repost.
     */
    @Override
    public boolean handleMessage(Message msg) {

        long startTime = System.currentTimeMillis();
        boolean resultValue = false;
        try {
            if (!enabled) {
                if (callback != null) {
                    return callback.handleMessage(msg);
                }
                return false;
            }

            // Not yet connected to the manager service: repost the message and retry later
            if ((ProcessUtils.isPluginProcess()) && !VeloceAppManagerClient.getInstance().isConnected()) {
                VeloceLog.info(TAG, String.format("handleMessage not isConnected post and wait,msg=%s", msg));
                // Message.obtain(msg) makes a copy, because the original is recycled once dispatch
                // returns. Returning true stops the original from being handled. The copy comes
                // back after 80 ms and is reposted again until the client reports it is connected.
                handler.sendMessageDelayed(Message.obtain(msg), 80);
                return true;
            }

            switch (msg.what) {
                case LAUNCH_ACTIVITY:
                    resultValue = handleLaunchActivity(msg);
                    break;
                case RESUME_ACTIVITY:
                    resultValue = handleResumeActivity(msg);
                    break;
                case PAUSE_ACTIVITY:
                    resultValue = handlePauseActivity(msg);
                    break;
                case EXECUTE_TRANSACTION:
                    VeloceLog.debug(TAG, "mH.handleMessage(): EXECUTE_TRANSACTION:" + msg.what);
                    resultValue = handleExecuteTransaction(msg);
                    break;
                // Codes that are not handled here go straight to the wrapped callback.
                default:
                    if (callback != null) {
                        return callback.handleMessage(msg);
                    }
                    return false;
            }
        } finally {
            VeloceLog.info(TAG, String.format("handleMessage(%s,%s) cost %s ms", msg.what, transactionName(msg.what), (System.currentTimeMillis() - startTime)));
        }
        return resultValue;
    }

    /**
     * Maps message codes to readable names for the timing log only. Codes not listed, such as 117
     * or the EXECUTE_TRANSACTION value 159, come back as their decimal string.
     */
    private String transactionName(int code) {

        String ret = Integer.toString(code);
        switch (code) {
            case 100: {
                ret = "LAUNCH_ACTIVITY";
                break;
            }
            case 101: {
                ret = "PAUSE_ACTIVITY";
                break;
            }
            case 102: {
                ret = "PAUSE_ACTIVITY_FINISHING";
                break;
            }
            case 103: {
                ret = "STOP_ACTIVITY_SHOW";
                break;
            }
            case 104: {
                ret = "STOP_ACTIVITY_HIDE";
                break;
            }
            case 105: {
                ret = "SHOW_WINDOW";
                break;
            }
            case 106: {
                ret = "HIDE_WINDOW";
                break;
            }
            case 107: {
                ret = "RESUME_ACTIVITY";
                break;
            }
            case 108: {
                ret = "SEND_RESULT";
                break;
            }
            case 109: {
                ret = "DESTROY_ACTIVITY";
                break;
            }
            case 110: {
                ret = "BIND_APPLICATION";
                break;
            }
            case 111: {
                ret = "EXIT_APPLICATION";
                break;
            }
            case 112: {
                ret = "NEW_INTENT";
                break;
            }
            case 113: {
                ret = "RECEIVER";
                break;
            }
            case 114: {
                ret = "CREATE_SERVICE";
                break;
            }
            case 115: {
                ret = "SERVICE_ARGS";
                break;
            }
            case 116: {
                ret = "STOP_SERVICE";
                break;
            }
            case 118: {
                ret = "CONFIGURATION_CHANGED";
                break;
            }
            case 119: {
                ret = "CLEAN_UP_CONTEXT";
                break;
            }
            case 120: {
                ret = "GC_WHEN_IDLE";
                break;
            }
            case 121: {
                ret = "BIND_SERVICE";
                break;
            }
            case 122: {
                ret = "UNBIND_SERVICE";
                break;
            }
            case 123: {
                ret = "DUMP_SERVICE";
                break;
            }
            case 124: {
                ret = "LOW_MEMORY";
                break;
            }
            case 125: {
                ret = "ACTIVITY_CONFIGURATION_CHANGED";
                break;
            }
            case 126: {
                ret = "RELAUNCH_ACTIVITY";
                break;
            }
            case 127: {
                ret = "PROFILER_CONTROL";
                break;
            }
            case 128: {
                ret = "CREATE_BACKUP_AGENT";
                break;
            }
            case 129: {
                ret = "DESTROY_BACKUP_AGENT";
                break;
            }
            case 130: {
                ret = "SUICIDE";
                break;
            }
            case 131: {
                ret = "REMOVE_PROVIDER";
                break;
            }
            case 132: {
                ret = "ENABLE_JIT";
                break;
            }
            case 133: {
                ret = "DISPATCH_PACKAGE_BROADCAST";
                break;
            }
            case 134: {
                ret = "SCHEDULE_CRASH";
                break;
            }
            case 135: {
                ret = "DUMP_HEAP";
                break;
            }
            case 136: {
                ret = "DUMP_ACTIVITY";
                break;
            }
            case 137: {
                ret = "SLEEPING";
                break;
            }
            case 138: {
                ret = "SET_CORE_SETTINGS";
                break;
            }
            case 139: {
                ret = "UPDATE_PACKAGE_COMPATIBILITY_INFO";
                break;
            }
            case 140: {
                ret = "TRIM_MEMORY";
                break;
            }
            case 141: {
                ret = "DUMP_PROVIDER";
                break;
            }
            case 142: {
                ret = "UNSTABLE_PROVIDER_DIED";
                break;
            }
            case 143: {
                ret = "REQUEST_ASSIST_CONTEXT_EXTRAS";
                break;
            }
            case 144: {
                ret = "TRANSLUCENT_CONVERSION_COMPLETE";
                break;
            }
            case 145: {
                ret = "INSTALL_PROVIDER";
                break;
            }
            case 146: {
                ret = "ON_NEW_ACTIVITY_OPTIONS";
                break;
            }
            case 147: {
                ret = "CANCEL_VISIBLE_BEHIND";
                break;
            }
            case 148: {
                ret = "BACKGROUND_VISIBLE_BEHIND_CHANGED";
                break;
            }
            case 149: {
                ret = "ENTER_ANIMATION_COMPLETE";
                break;
            }
        }
        return ret;
    }
}
