/*
 * Redirects activity-start calls made through a hooked activity-manager binder so that activities
 * of plugin packages run inside stub activities, and swaps plugin package names for the host's in
 * four screen-compat calls. registerHandlers maps each binder method name to a hook. A hook's
 * beforeHook either edits the argument array in place before the call goes on, or stores a result
 * with setResult and returns true to answer without the call. The start hooks share the static
 * helpers: indexOfIntentArg finds the intent, resolveActivityInfo finds its target, and
 * resolveComponent picks a stub.
 */
package com.baidu.veloce.hook.handler;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.searchbox.veloce.common.utils.log.VeloceLog;
import com.baidu.veloce.IntentInterceptor;
import com.baidu.veloce.core.VeloceAppProcessManager;
import com.baidu.veloce.hook.base.HandlerRegistry;
import com.baidu.veloce.hook.base.InvocationHook;
import com.baidu.veloce.pm.VeloceAppManagerClient;
import com.baidu.veloce.util.CompatUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ActivityTaskHandler extends HandlerRegistry {
    public ActivityTaskHandler(Context context) {
        super(context);
    }

    /**
     * Returns the position of the first Intent in the arguments, or -1 when the array is null,
     * empty or holds none. For example, {caller, "pkg", intent, ...} gives 2. Only the first match
     * counts, so a later Intent argument is never rewritten.
     */
    private static int indexOfIntentArg(Object[] args) {
        if (null != args && args.length > 0) {
            int i = 0;
            for (Object arg : args) {
                if (null != arg && arg instanceof Intent) {
                    return i;
                }
                i++;
            }
        }
        return -1;
    }

    /**
     * Asks VeloceAppManagerClient for a stub activity that can stand in for targetInfo. It passes
     * the result of ActivityManagerHookHandler.useDialogStyle2 and whether the target declares
     * FLAG_MULTIPROCESS. Returns the stub's package and class as a ComponentName. Returns null
     * when either input is null, no stub is chosen or the lookup throws, and callers then leave
     * the intent as it is.
     */
    private static ComponentName resolveComponent(Context context, Intent intent, ActivityInfo targetInfo) {
        if (intent != null && targetInfo != null) {
            try {
                boolean isSwipeBackSupported = ActivityManagerHookHandler.useDialogStyle2(context, targetInfo);
                boolean isMultiProcess = (targetInfo.flags & ActivityInfo.FLAG_MULTIPROCESS) != 0;

                ActivityInfo stubActivityInfo =
                        VeloceAppManagerClient.getInstance().selectStubActivityInfo(targetInfo, intent, isSwipeBackSupported, isMultiProcess);

                if (stubActivityInfo != null) {
                    return new ComponentName(stubActivityInfo.packageName, stubActivityInfo.name);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Resolves with flags 0. A null result means no activity matched, and the start paths then
     * skip redirection for that intent.
     */
    private static ActivityInfo resolveActivityInfo(Intent intent) {
        return VeloceAppManagerClient.getInstance().resolveActivityInfo(intent, 0);
    }

    /**
     * Used by the compat-mode hooks and the single-start path to decide whether a package name
     * must be swapped for the host's.
     */
    private static boolean isVeloceHostedPackage(String pkg) {
        return VeloceAppManagerClient.getInstance().isVeloceAppPackage(pkg);
    }

    /**
     * Keys are binder method names. The six start variants each get their own StartActivityHook
     * instance, and getAppTasks passes through a plain ProxyHookHandler.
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
        handlers.put("getAppTasks", new ProxyHookHandler(context));
        handlers.put("startActivities", new StartActivitiesHook(context));
        handlers.put("getPackageScreenCompatMode", new GetPackageScreenCompatModeHook(context));
        handlers.put("setPackageScreenCompatMode", new SetPackageScreenCompatModeHook(context));
        handlers.put("getPackageAskScreenCompat", new GetPackageAskScreenCompatHook(context));
        handlers.put("setPackageAskScreenCompat", new SetPackageAskScreenCompatHook(context));
        handlers.put("shouldUpRecreateTask", new ShouldUpRecreateTaskHook(context));
    }

    /**
     * 直接返回false
     */
    private static class ShouldUpRecreateTaskHook extends InvocationHook {
        public ShouldUpRecreateTaskHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeHook(Object receiver, Method method, Object[] args) {
            // Returning true after setResult ends the call here, so the system is never asked
            // whether the task must be recreated.
            setResult(false);
            return true;
        }
    }

    private static class SetPackageAskScreenCompatHook extends ProxyHookHandler {
        public SetPackageAskScreenCompatHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeHook(Object receiver, Method method, Object[] args) throws ClassNotFoundException,
                IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            // Only a String in args[0] that names a plugin package is replaced. Any other package,
            // or a call without a leading String, goes through unchanged.
            if (null != args && args.length > 0 && null != args[0] && args[0] instanceof String) {
                if (ActivityTaskHandler.isVeloceHostedPackage((String) args[0])) {
                    args[0] = context.getPackageName();
                }
            }
            return super.beforeHook(receiver, method, args);
        }
    }

    private static class GetPackageAskScreenCompatHook extends InvocationHook {
        public GetPackageAskScreenCompatHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeHook(Object receiver, Method method, Object[] args) throws ClassNotFoundException,
                IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            // A plugin package name in args[0] becomes the host package, so the query is answered
            // for the host.
            if (null != args && args.length > 0 && null != args[0] && args[0] instanceof String) {
                if (ActivityTaskHandler.isVeloceHostedPackage((String) args[0])) {
                    args[0] = context.getPackageName();
                }
            }
            return super.beforeHook(receiver, method, args);
        }
    }


    private static class SetPackageScreenCompatModeHook extends InvocationHook {
        public SetPackageScreenCompatModeHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeHook(Object receiver, Method method, Object[] args) throws ClassNotFoundException,
                IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            // Writes made for a plugin package are applied to the host package instead, because
            // args[0] is swapped before the call continues.
            if (null != args && args.length > 0 && null != args[0] && args[0] instanceof String) {
                if (ActivityTaskHandler.isVeloceHostedPackage((String) args[0])) {
                    args[0] = context.getPackageName();
                }
            }
            return super.beforeHook(receiver, method, args);
        }
    }

    private static class GetPackageScreenCompatModeHook extends InvocationHook {
        public GetPackageScreenCompatModeHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeHook(Object receiver, Method method, Object[] args) throws ClassNotFoundException,
                IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            // Reads for a plugin package return the host package's mode, since args[0] is swapped
            // before the call continues.
            if (null != args && args.length > 0 && null != args[0] && args[0] instanceof String) {
                if (ActivityTaskHandler.isVeloceHostedPackage((String) args[0])) {
                    args[0] = context.getPackageName();
                }
            }
            return super.beforeHook(receiver, method, args);
        }
    }

    /**
     * startActivities
     */
    private static class StartActivitiesHook extends ProxyHookHandler {
        public StartActivitiesHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeHook(Object receiver, Method method, Object[] args) throws ClassNotFoundException,
                IllegalAccessException, NoSuchMethodException, InvocationTargetException {

            // Keeps the caller's original package so the flag choice below can tell whether the
            // host itself started these activities. It stays null when args[1] is not a String,
            // and null never equals the host package.
            String oldCallingPackage = null;
            if (args != null && args.length > 1 && args[1] instanceof String) {
                if (args[1] == null) {
                    args[1] = context.getPackageName();
                } else {
                    oldCallingPackage = (String) args[1];
                    // A calling package other than the host's is replaced, so the system sees the
                    // host as the caller.
                    if (!TextUtils.equals(oldCallingPackage, context.getPackageName())) {
                        args[1] = context.getPackageName();
                    }
                }
            } else {
                VeloceLog.warn("ActivityTaskManager", "hook StartActivities,replace callingPackage fail");
            }

            // Each intent that resolves to a stub is replaced by a new intent for that stub. The
            // original intent is carried under the OldIntent extra. Intents that resolve to no
            // stub stay as they were.
            // From R on the calling feature id comes before the intents.
            int intentsIdx = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? 3 : 2;
            if (args != null && args.length > intentsIdx && args[intentsIdx] != null && args[intentsIdx] instanceof Intent[]) {
                Intent[] intents = (Intent[]) args[intentsIdx];
                // Intents are replaced in place in the caller's array. This path does not check
                // that the target is a plugin package itself; redirection depends only on the
                // intent resolving and a stub being chosen.
                for (int i = 0; i < intents.length; i++) {
                    Intent oldIntent = intents[i];
                    ActivityInfo targetInfo = ActivityTaskHandler.resolveActivityInfo(oldIntent);
                    ComponentName componentName = resolveComponent(context, oldIntent, targetInfo);
                    if (componentName != null) {
                        // The new intent starts empty, so the original's flags, data and extras
                        // reach the stub only through the carried original.
                        Intent newIntent = new Intent();
                        newIntent.setComponent(componentName);
                        // Here the action is the stub's package name, while the single-start path
                        // uses the target's package name.
                        newIntent.setAction(componentName.getPackageName());
                        newIntent.putExtra("com.baidu.browser.veloce.OldIntent", oldIntent);
                        if (targetInfo != null) {
                            String newCallingPackage = context.getPackageName();
                            // When the original caller was the host, the stub starts in a new
                            // task. Otherwise, an intent that already asked for a new task gets
                            // MULTIPLE_TASK and RESET_TASK_IF_NEEDED instead. When neither holds,
                            // no flags are added.
                            if (TextUtils.equals(newCallingPackage, oldCallingPackage)) {
                                newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            } else if ((oldIntent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
                                newIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                newIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            }
                        }
                        intents[i] = newIntent;
                    }
                }
            } else {
                VeloceLog.warn("ActivityTaskManager", "hook StartActivities,replace intents fail");
            }
            return super.beforeHook(receiver, method, args);
        }
    }

    /**
     * 处理Intent后不继续原调用
     */
    private static class StartVoiceActivityHook extends StartActivityHook {
        public StartVoiceActivityHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeHook(Object receiver, Method method, Object[] args) {
            // Maps a plugin package in args[0] to the host, then runs the same redirect as
            // startActivity. It returns false unless the interceptor rejects the intent.
            if (args != null && args.length > 0 && null != args[0] && args[0] instanceof String) {
                if (ActivityTaskHandler.isVeloceHostedPackage((String) args[0])) {
                    args[0] = context.getPackageName();
                }
            }
            if (!redirectStartActivity(args)) {
                setResult(0);
                return true;
            }
            return false;
        }
    }

    /**
     * startActivity
     */
    private static class StartActivityHook extends ProxyHookHandler {
        StartActivityHook(Context context) {
            super(context);
        }

        /**
         * Rewrites the start request held in args. It returns false only when IntentInterceptor
         * refuses the intent, which makes beforeHook answer 0 without starting anything. Calls
         * with fewer than two arguments or no Intent return true unchanged. First the original
         * intent may be retargeted in place (web link, Veloce launch request, internal action
         * prefix). Then, if it resolves to a plugin activity, it is wrapped in a stub intent.
         */
        protected boolean redirectStartActivity(Object[] args) {
            int intentIdx = indexOfIntentArg(args);
            if (args != null && args.length > 1 && intentIdx >= 0) {
                Intent oldIntent = (Intent) args[intentIdx];
                // A browsable web intent is pointed at the host's install activity. The Intent
                // object itself is changed, so the caller's instance sees the new component too.
                if (CompatUtils.isBrowsableHttpIntent(oldIntent)) {
                    oldIntent.setComponent(new ComponentName(context.getPackageName(),
                            "com.baidu.veloce.pm.VeloceAppInstallActivity"));
                    args[intentIdx] = oldIntent;
                } else if (CompatUtils.isVeloceIntent(oldIntent)) {
                    // A Veloce intent names its package in the "pkg" extra. The matching activity
                    // is tried first and the package's launch intent second. The component changes
                    // only when one of them yields a component.
                    Intent targetIntent = VeloceAppManagerClient.getInstance()
                            .getMatchingActivity(oldIntent.getStringExtra("pkg"));
                    if (null == targetIntent) {
                        String pkg = oldIntent.getStringExtra("pkg");
                        targetIntent = VeloceAppManagerClient.getInstance().getLaunchIntent(pkg);
                    }
                    if (null != targetIntent && targetIntent.getComponent() != null) {
                        oldIntent.setComponent(targetIntent.getComponent());
                    }
                } else if (CompatUtils.isInternalVeloceIntent(oldIntent)) {
                    VeloceLog.info("ActivityTaskManager",
                            "StartActivity():is internal app invoke veloce intent! replace action prefix with host packagename");
                    // Every occurrence of the internal prefix is replaced with the host package
                    // name. For a host package "a.b", the action "internal.app.invoke.veloce.OPEN"
                    // becomes "a.b.OPEN". Empty or null actions are left alone.
                    String action = oldIntent.getAction();
                    if (! TextUtils.isEmpty(action)) {
                        action = action.replace("internal.app.invoke.veloce",
                                context.getPackageName());
                        oldIntent.setAction(action);
                    }
                }

                // The interceptor sees the intent after the rewrites above. On refusal it is told
                // through onIntercepted and the call is cancelled.
                if (!IntentInterceptor.getInstance().canLaunch(oldIntent)) {
                    IntentInterceptor.getInstance().onIntercepted(oldIntent);
                    return false;
                }

                // The target is resolved from the possibly retargeted intent, so a Veloce launch
                // request is matched against the component chosen above.
                ActivityInfo targetInfo = ActivityTaskHandler.resolveActivityInfo(oldIntent);
                // 只处理目标为插件包的Activity
                if (targetInfo != null && ActivityTaskHandler.isVeloceHostedPackage(targetInfo.packageName)) {
                    ComponentName componentName = resolveComponent(context, oldIntent, targetInfo);
                    if (componentName != null) {
                        // The copy keeps the original's flags, data and extras; only its component
                        // and action change below.
                        Intent newIntent = new Intent(oldIntent);
                        // The plugin's class loader is set for reading extras, except for Veloce
                        // intents. A failure to get it is logged and the redirect goes on without
                        // it.
                        if (!CompatUtils.isVeloceIntent(oldIntent)) {
                            try {
                                ClassLoader loader =
                                        VeloceAppProcessManager.getClassLoader(targetInfo.packageName);
                                newIntent.setExtrasClassLoader(loader);
                            } catch (Exception e) {
                                VeloceLog.error("ActivityTaskManager", "Set getCompatClass Loader to new Intent fail", e);
                            }
                        }
                        newIntent.setComponent(componentName);
                        newIntent.setAction(targetInfo.packageName);
                        newIntent.putExtra("com.baidu.browser.veloce.OldIntent", oldIntent);
                        args[intentIdx] = newIntent;
                        // args[1] becomes the host when it holds the calling package (a String).
                        args[1] = args[1] instanceof String ? context.getPackageName() : args[1];
                    } else {
                        VeloceLog.warn("ActivityTaskManager", "StartActivity,replace selectProxyActivity fail");
                    }
                }

                // Runs on the original intent whether or not it was redirected, and also when the
                // target is not a plugin package.
                ActivityManagerHookHandler.filterPermissionRequest(oldIntent);
            }
            // True also covers requests that were not redirected; only an interceptor refusal
            // returns false.
            return true;
        }

        @Override
        protected boolean beforeHook(Object receiver, Method method, Object[] args) throws ClassNotFoundException,
                IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            // True means the arguments are ready and the call goes on through ProxyHookHandler.
            boolean isReplaceIntent = redirectStartActivity(args);
            if (! isReplaceIntent) {
                // 如果拦截一些插件行为，不继续startActivity的调用，直接返回
                setResult(0);
                return true;
            } else {
                return super.beforeHook(receiver, method, args);
            }
        }
    }
}
