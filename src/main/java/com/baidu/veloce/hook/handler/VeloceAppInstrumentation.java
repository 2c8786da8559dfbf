/*
 * Wraps the platform Instrumentation so each activity and application lifecycle call runs extra
 * setup around the real call. Create, destroy, new-intent and application-create calls go to the
 * base instrumentation when one was given and otherwise to the superclass; the other lifecycle
 * calls always go to the superclass. When an activity is created, it is hooked, and AppCompat
 * subclasses get rebuilt resources. Two ActivityInfo extras on the launching intent are reported
 * to the app manager client and drive orientation, theme, window size and task description. The
 * package names held by the base context and its content resolver are rewritten to the host's, and
 * a per-activity ComponentCallbacks map keeps the window size matched to configuration changes
 * until destroy.
 */
package com.baidu.veloce.hook.handler;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Instrumentation;
import android.content.ComponentCallbacks;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Window;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.baidu.searchbox.veloce.common.utils.ProcessUtils;
import com.baidu.searchbox.veloce.common.utils.log.VeloceLog;
import com.baidu.veloce.client.WindowCallbackWrapper;
import com.baidu.veloce.client.lifecycle.LifecycleDispatcher;
import com.baidu.veloce.core.VeloceAppProcessManager;
import com.baidu.veloce.core.VeloceResources;
import com.baidu.veloce.core.cache.ModuleManager;
import com.baidu.veloce.hook.proxy.HookProxy;
import com.baidu.veloce.ipc.VeloceIpc;
import com.baidu.veloce.pm.VeloceAppManagerClient;
import com.baidu.veloce.util.CompatUtils;
import com.baidu.veloce.util.reflect.ReflectUtil;
import com.baidu.veloce.veloceapp.menu.MenuController;

import reflect.system.android.webkit.IWebViewUpdateService;
import reflect.system.android.webkit.WebViewFactory;

public class VeloceAppInstrumentation extends Instrumentation {

    private static final String TAG = "VeloceAppInstrumentation";
    /**
     * When false, the create, destroy, new-intent and application-create paths skip hooking,
     * resource injection, app manager reports, package-name rewrites and static receiver
     * registration. Window callback wrapping, size tracking, menu and lifecycle dispatch and
     * forwarding still run.
     */
    private boolean enabled = true;

    /**
     * Receives the create, destroy, new-intent and application-create calls, and also newActivity
     * and newApplication. When it is null, the lifecycle callbacks above fall back to the
     * superclass.
     */
    protected Instrumentation baseInstrumentation;

    /**
     * Supplies the host package name written into foreign contexts and content resolvers, and the
     * package manager used to load task labels and icons.
     */
    private final Context hostContext;

    /**
     * Keyed by activity instance; holds the size listener registered in callActivityOnCreate so it
     * can be unregistered on destroy, or replaced if create runs again for the same activity.
     */
    private final Map<Activity, ComponentCallbacks> windowSizeCallbacks =
            new HashMap<Activity, ComponentCallbacks>();

    public VeloceAppInstrumentation(Context hostContext, Instrumentation baseInstrumentation) {
        this.baseInstrumentation = baseInstrumentation;
        this.hostContext = hostContext;
    }

    /**
     * Returns null for null input. Otherwise the result is one of three things: the original
     * resources, a VeloceResources built on the same AssetManager, metrics and configuration, or a
     * support-library tint wrapper around such a VeloceResources.
     */
    private Resources wrapResources(Context ctx, Resources resource, List<String> apkPaths) {
        Resources newResources = null;
        if (resource == null) {
            return newResources;
        }

        AssetManager am = resource.getAssets();
        // An AppCompat context always takes the else branch whatever the SDK level. For example,
        // an Application from newApplication on API 24 takes this branch; on API 23 it arrives
        // with null paths and keeps its resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !isAppCompatActivity(ctx)) {

            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N ||
                    Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                // Only API 24 and 25 also get the WebView APK appended to the application's
                // sharedLibraryFiles; every N-or-later call adds it to the AssetManager below.
                appendWebViewLibrary(ctx);
            }
            addSharedLibraryPath(ctx, am);
            // Only an instance of exactly Resources is wrapped; any subclass is returned unchanged
            // so its own overrides stay in effect.
            if (resource.getClass() == Resources.class) {
                newResources = new VeloceResources(am, resource.getDisplayMetrics(),
                        resource.getConfiguration(), resource);
            } else {
                newResources = resource;
            }
        } else {
            if (apkPaths != null && apkPaths.size() != 0) {
                if (am != null) {
                    try {
                        for (String path : apkPaths) {
                            // Paths are added to the AssetManager the activity already uses, so
                            // the wrapper built below sees them. An exception stops the loop at
                            // the failing path; it is logged and wrapping still goes ahead with
                            // the paths added so far.
                            ReflectUtil.invokeMethod(am, "addAssetPath", new Object[]{path});
                        }
                    } catch (Exception e) {
                        VeloceLog.e(TAG, e.getMessage(), e);
                    }
                }
                try {
                    // If the support-library class cannot be loaded or constructed, the exception
                    // is printed and control falls through to the plain VeloceResources below.
                    Class<?> vectorEnabledResClazz =
                            Class.forName("android.support.v7.widget.VectorEnabledTintResources");
                    Constructor constructor =
                            vectorEnabledResClazz.getConstructor(Context.class, Resources.class);
                    if (constructor != null) {
                        return (Resources) constructor.newInstance(ctx,
                                new VeloceResources(am, resource.getDisplayMetrics(),
                                        resource.getConfiguration(), resource));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                newResources = new VeloceResources(am, resource.getDisplayMetrics(),
                        resource.getConfiguration(), resource);
            } else {
                newResources = resource;
            }
        }
        return newResources;
    }

    /**
     * Wraps the activity's window callback.
     */
    private void wrapWindowCallback(Activity activity) {
        // The wrapper is built around the window's current callback, so window events pass through
        // it before reaching the original callback. This runs on every create, whether or not the
        // instrumentation is enabled.
        Window.Callback callback = activity.getWindow().getCallback();
        WindowCallbackWrapper wrapper = new WindowCallbackWrapper(activity, callback);
        activity.getWindow().setCallback(wrapper);

    }

    /**
     * Sizes the activity window for the given orientation.
     */
    private void applyWindowSize(Activity activity, int orientation) {
        // Uses the longer display side as landscape width and the shorter side as height. For
        // example, metrics of 1080x1920 give 1920x1080 for landscape and 1080x1920 for portrait,
        // while any other orientation keeps the metrics as reported. Activities of the one
        // excluded package are left alone.
        String name = activity.getPackageName();
        if (TextUtils.equals(name, "com.baidu.swan")) {
            return;
        }
        android.view.WindowManager.LayoutParams attribute = activity.getWindow().getAttributes();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int width = Math.max(dm.widthPixels, dm.heightPixels);
        int height = Math.min(dm.widthPixels, dm.heightPixels);
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            attribute.width = width;
            attribute.height = height;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            attribute.width = height;
            attribute.height = width;
        } else {
            attribute.width = dm.widthPixels;
            attribute.height = dm.heightPixels;
        }
        activity.getWindow().setAttributes(attribute);
    }

    /**
     * Passes a new intent for the activity to the app manager.
     */
    private void handleIntentInfo(Activity activity, Intent intent) throws RemoteException {
        // Reads both ActivityInfo extras from the activity's own starting intent, not from the new
        // one, and reports them together with the new intent. Nothing is reported unless both
        // extras are present, and any exception is logged rather than thrown.
        try {
            Intent selfIntent = activity.getIntent();
            if (selfIntent != null) {

                ActivityInfo source =
                        selfIntent.getParcelableExtra("com.baidu.browser.veloce.OldInfo");
                ActivityInfo target =
                        selfIntent.getParcelableExtra("com.baidu.browser.veloce.NewInfo");
                if (source != null && target != null) {
                    VeloceAppManagerClient.getInstance().onActivityNewIntent(target, source, intent);
                }
            }
        } catch (Exception e) {
            VeloceLog.d(TAG, "onActivityCreated fail", e);
        }
    }

    /**
     * Applies the screen orientation of the given activity info.
     */
    private void applyActivityInfo(Activity activity, ActivityInfo info) {
        // Replaces an unspecified orientation in the passed info object itself. Landscape as the
        // current configuration (value 2) becomes sensor landscape and anything else becomes
        // portrait. The result is recorded before it is requested on the activity.
        if (info.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            info.screenOrientation = activity.getResources().getConfiguration().orientation == 2 ?
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE :
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        OrientationUtil.record(info.screenOrientation);
        activity.setRequestedOrientation(info.screenOrientation);

        // Pushing the activity's display metrics into the application resources keeps
        // application-level lookups in step with the activity's display.
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Update the application resources with the activity's display metrics.
        Context ctx = activity.getApplicationContext();
        if (ctx != null) {
            Resources resources = ctx.getResources();
            Configuration config = resources.getConfiguration();
            if (resources != null) {
                resources.updateConfiguration(config, dm);
            }
        }

        // Maps the requested orientation onto a Configuration orientation. The sensor-landscape
        // value chosen above becomes landscape, while a value in neither group, such as plain
        // sensor, gives undefined and the window keeps the metrics size.
        int orientation;
        if (isLandscape(info)) {
            orientation = Configuration.ORIENTATION_LANDSCAPE;
        } else if (isPortrait(info)) {
            orientation = Configuration.ORIENTATION_PORTRAIT;
        } else {
            orientation = Configuration.ORIENTATION_UNDEFINED;
        }
        applyWindowSize(activity, orientation);
    }

    /**
     * Only contexts whose package differs from the host are touched. The reflected mOpPackageName
     * is overwritten with the host package name when it holds a different string. The method
     * returns without change below API 15, for a null context, when the field is absent, or when
     * the value is not a String.
     */
    private void fixBaseContextOpsPackage(Context context) throws IllegalAccessException {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            return;
        }

        if (context == null) {
            return;
        }
        if (TextUtils.equals(context.getPackageName(), hostContext.getPackageName())) {
            return;
        }

        Field mOpPackageName = ReflectUtil.findField(context.getClass(), "mOpPackageName");
        if (mOpPackageName == null) {
            return;
        }
        Object opPackageNameObj = mOpPackageName.get(context);
        if (opPackageNameObj instanceof String) {
            String mOpPackageNameString = (String) opPackageNameObj;
            if (!TextUtils.equals(mOpPackageNameString, hostContext.getPackageName())) {
                mOpPackageName.set(context, hostContext.getPackageName());
                VeloceLog.i(TAG, String.format("fixBaseContextImplOpsPackage OK!Context=%s,", context));
            }
        }
        return;

    }

    /**
     * Resolves the current WebView APK and passes it to the hidden AssetManager method
     * addAssetPathAsSharedLibrary when that method exists. A null or empty path skips the call,
     * and reflection failures are logged.
     */
    private void addSharedLibraryPath(Context ctx, AssetManager am) {
        String path = getWebViewPath(ctx);
        if (!TextUtils.isEmpty(path)) {
            try {
                Method addAssetPathAsSharedLibrary =
                        ReflectUtil.findMethod(AssetManager.class, "addAssetPathAsSharedLibrary"
                                , String.class);
                if (addAssetPathAsSharedLibrary != null) {
                    addAssetPathAsSharedLibrary.invoke(am, path);
                }
            } catch (Exception e) {
                VeloceLog.e(TAG, e.getMessage(), e);
            }
        }
    }

    /**
     * Reads mBase from the given wrapper (an activity or application) and replaces that base
     * context's mResources with the result of wrapResources. If either field is missing or
     * inaccessible, the error is logged and the resources stay as they were.
     */
    private void injectResources(@NonNull Context ctx, List<String> apkPaths) {

        try {
            Context context = (Context) ReflectUtil.readField(ctx, "mBase");
            if (context != null) {
                ReflectUtil.writeField(context, "mResources",
                        wrapResources(ctx, context.getResources(), apkPaths));
            }
        } catch (NoSuchFieldException e) {
            VeloceLog.e(TAG, e.getMessage(), e);
            return;
        } catch (IllegalAccessException e) {
            VeloceLog.e(TAG, e.getMessage(), e);
            return;
        }
    }

    /**
     * Counts only the four explicit portrait constants; sensor, user, full sensor and similar
     * values fall through to undefined in applyActivityInfo.
     */
    private static boolean isPortrait(ActivityInfo info) {
        return info.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ||
                info.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT ||
                info.screenOrientation ==
                        ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT ||
                info.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT;
    }

    /**
     * register sub process activity from host brokerInfo record.
     */
    private void registerActivityInfo(Activity activity) throws RemoteException {
        try {
            Intent intent = activity.getIntent();
            if (intent != null) {
                ClassLoader loader =
                        reflect.system.android.app.ActivityThread.getInitialApplication()
                                .getClassLoader();
                // The extras class loader must be set before the ActivityInfo parcelables are
                // read, so they are unparcelled with the initial application's loader.
                intent.setExtrasClassLoader(loader);

                ActivityInfo brokerActivityInfo =
                        intent.getParcelableExtra("com.baidu.browser.veloce.OldInfo");
                ActivityInfo childActivityInfo =
                        intent.getParcelableExtra("com.baidu.browser.veloce.NewInfo");
                // ActivityInfo[From-To]: brokerActivityInfo (source -> target)
                if (brokerActivityInfo != null && childActivityInfo != null) {
                    VeloceAppManagerClient.getInstance()
                            .onActivityCreated(childActivityInfo, brokerActivityInfo);
                    applyActivityInfo(activity, brokerActivityInfo);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        applyTaskDescription(activity, brokerActivityInfo);
                    }
                }

                // set broker's theme to Activity
                if (brokerActivityInfo != null && brokerActivityInfo.theme != 0) {
                    // The theme is applied whenever broker info exists with a non-zero theme, even
                    // if the child info was missing and nothing was reported above.
                    activity.setTheme(brokerActivityInfo.theme);
                }

            }
        } catch (Exception e) {
            VeloceLog.d(TAG, "onActivityCreated fail", e);
        }
    }

    /**
     * The label and icon come from the host's package manager. The icon is used only when it is a
     * BitmapDrawable; otherwise the description carries the label alone. Any Throwable, including
     * a missing application, is logged at info level.
     */
    @TargetApi(21)
    private void applyTaskDescription(Activity activity, ActivityInfo info) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                PackageManager pm = hostContext.getPackageManager();
                String label = String.valueOf(info.loadLabel(pm));
                Drawable drawable = pm.getApplicationIcon(info.applicationInfo);
                Bitmap bitmap = null;
                if (drawable instanceof BitmapDrawable) {
                    BitmapDrawable bd = (BitmapDrawable) drawable;
                    bitmap = bd.getBitmap();
                }

                if (bitmap != null) {
                    activity.setTaskDescription(new ActivityManager.TaskDescription(label, bitmap));
                } else {
                    activity.setTaskDescription(new ActivityManager.TaskDescription(label));
                }
            }
        } catch (Throwable e) {
            VeloceLog.i(TAG, "fixTaskDescription fail", e);
        }
    }

    /**
     * Uses the same guards as the op-package rewrite: API 15 or later, a non-null context and a
     * package other than the host's. It then reads the context's mContentResolver and rewrites
     * that resolver's mPackageName to the host package. A null package name is left untouched.
     */
    private void fixContentResolverPackage(Context context) throws IllegalAccessException {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            return;
        }

        if (context == null) {
            return;
        }
        if (TextUtils.equals(context.getPackageName(), hostContext.getPackageName())) {
            return;
        }

        Field mContentResolver = ReflectUtil.findField(context.getClass(), "mContentResolver");

        if (mContentResolver == null) {
            return;
        }

        Object contentResolverObj = mContentResolver.get(context);
        if (contentResolverObj instanceof ContentResolver) {
            ContentResolver contentResolver = (ContentResolver) contentResolverObj;
            Field mPackageName = ReflectUtil.findField(ContentResolver.class, "mPackageName");

            Object resolverPackageNameObj = mPackageName.get(contentResolver);
            if (resolverPackageNameObj == null) {
                return;
            }

            if (resolverPackageNameObj instanceof String) {
                String resolverPackageName = (String) resolverPackageNameObj;
                if (!TextUtils.equals(resolverPackageName, hostContext.getPackageName())) {
                    mPackageName.set(contentResolver, hostContext.getPackageName());
                    VeloceLog.i(TAG, String.format("fixBaseContextImplContentResolverOpsPackage OK!" +
                                    " Context=%s,contentResolver=%s",
                            context, contentResolver));
                }
            }
        }
    }

    /**
     * Counts only the four explicit landscape constants, which include the sensor-landscape value
     * that applyActivityInfo substitutes for an unspecified orientation.
     */
    private static boolean isLandscape(ActivityInfo info) {
        return info.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
                info.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE ||
                info.screenOrientation ==
                        ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE ||
                info.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE;
    }

    /**
     * Mirrors registerActivityInfo by reading the same two extras with the same class loader. It
     * reports destruction only when both are present. Unlike registration, it has no catch of its
     * own; callActivityOnDestroy catches only RemoteException.
     */
    private void unregisterActivityInfo(Activity activity) throws RemoteException {
        Intent intent = activity.getIntent();
        if (intent != null) {
            ClassLoader loader =
                    reflect.system.android.app.ActivityThread.getInitialApplication()
                            .getClassLoader();
            intent.setExtrasClassLoader(loader);

            ActivityInfo source = intent.getParcelableExtra("com.baidu.browser.veloce.OldInfo");
            ActivityInfo target = intent.getParcelableExtra("com.baidu.browser.veloce.NewInfo");
            if (source != null && target != null) {
                VeloceAppManagerClient.getInstance().onActivityDestroyed(target, source);
            }
        }

    }

    /**
     * Grows the application's sharedLibraryFiles by one slot and copies the old entries first. For
     * example, two existing entries give a three-element array with the WebView path at index 2; a
     * null old array gives one element. The ApplicationInfo is modified in place.
     */
    private void appendWebViewLibrary(Context ctx) {
        ApplicationInfo applicationInfo = ctx.getApplicationInfo();
        String[] oldLibs = applicationInfo.sharedLibraryFiles;
        int oldLibsLength = (oldLibs != null ? oldLibs.length : 0);
        String[] arrayOfString = new String[oldLibsLength + 1];
        if (oldLibs != null) {
            System.arraycopy(oldLibs, 0, arrayOfString, 0, oldLibs.length);
        }
        arrayOfString[oldLibsLength] = getWebViewPath(ctx);
        applicationInfo.sharedLibraryFiles = arrayOfString;
    }

    /**
     * Asks the WebView update service, through reflection wrappers, for the current provider
     * package, and uses a fixed default name when it reports none. Returns that package's
     * sourceDir. Returns null when the service is unavailable or the lookup throws, for example
     * when the package is not installed.
     */
    private String getWebViewPath(Context ctx) {
        try {
            if (WebViewFactory.getUpdateService.call() != null) {
                String currentPackageName = IWebViewUpdateService.getCurrentWebViewPackageName.call(
                        WebViewFactory.getUpdateService.call());
                if (currentPackageName == null) {
                    currentPackageName = "com.google.android.webview";
                }
                PackageManager pm = ctx.getPackageManager();
                PackageInfo info = pm.getPackageInfo(currentPackageName,PackageManager.GET_SHARED_LIBRARY_FILES);
                return info.applicationInfo.sourceDir;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Walks superclasses only, starting above the context's own class, and compares them by name
     * so no support-library class has to be loaded. An instance whose own class is
     * AppCompatActivity, rather than a subclass of it, returns false.
     */
    private boolean isAppCompatActivity(Context context) {
        if (null != context) {
            Class clazz = context.getClass();
            Class superClazz = clazz.getSuperclass();
            while (superClazz != null) {
                if ("android.support.v7.app.AppCompatActivity".equals(
                        superClazz.getName())) {
                    return true;
                }

                superClazz = superClazz.getSuperclass();
            }
        }
        return false;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void callActivityOnCreate(final Activity activity, Bundle icicle) {
        VeloceLog.d(TAG, "callActivityOnCreate():activity=" + activity.getClass().getSimpleName());
        if (this.enabled) {
            // Hooking comes first so the steps below, and the activity's own onCreate, run against
            // the hooked activity.
            HookProxy.hookActivity(activity);
            if (isAppCompatActivity(activity)) {
                // The resources are rebuilt with every APK path the app manager client knows for
                // the activity's package.
                List<String> paths = VeloceAppManagerClient.getInstance()
                        .getAppAllApkPath(activity.getPackageName());
                injectResources(activity, paths);
            }
            if (icicle != null) {
                // Saved state is unparcelled with the activity's loader, so classes from the
                // activity's loader can be restored.
                icicle.setClassLoader(activity.getClassLoader());
            }

            try {
                // Registration must run before the base onCreate so orientation, theme and window
                // size are set when the activity builds its views.
                registerActivityInfo(activity);
            } catch (RemoteException e) {
                VeloceLog.e(TAG, "callActivityOnCreate:onActivityCreated", e);
            }

            try {
                // Each package-name rewrite has its own try, so a failure in the first still lets
                // the content resolver be rewritten.
                fixBaseContextOpsPackage(activity.getBaseContext());
            } catch (Exception e) {
                VeloceLog.e(TAG, "callActivityOnCreate:fixBaseContextImplOpsPackage", e);
            }
            try {
                fixContentResolverPackage(activity.getBaseContext());
            } catch (Exception e) {
                VeloceLog.e(TAG,
                        "callActivityOnCreate:fixBaseContextImplContentResolverOpsPackage", e);
            }

        }
        wrapWindowCallback(activity);

        ComponentCallbacks sizeCallbacks = new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                applyWindowSize(activity, newConfig.orientation);
            }

            @Override
            public void onLowMemory() {
                // do nothing
            }
        };
        // put returns the listener left over from an earlier create of the same activity; it is
        // unregistered so only one size listener stays attached per activity.
        ComponentCallbacks previousCallbacks = windowSizeCallbacks.put(activity, sizeCallbacks);
        if (previousCallbacks != null) {
            activity.unregisterComponentCallbacks(previousCallbacks);
        }
        activity.registerComponentCallbacks(sizeCallbacks);

        if (this.baseInstrumentation != null) {
            // Release the fixed orientation around onCreate and restore it afterwards.
            int originVeloceAppActivityOrientation = CompatUtils.releaseFixedOrientation2(activity);
            this.baseInstrumentation.callActivityOnCreate(activity, icicle);
            CompatUtils.fixOrientation(activity, originVeloceAppActivityOrientation);
        } else {
            super.callActivityOnCreate(activity, icicle);
        }

        try {
            // Menu setup runs after the base onCreate and its exceptions are logged. The lifecycle
            // dispatch that follows has no guard, so its exceptions reach the caller.
            MenuController.getInstance().onActivityCreated(activity, icicle);
        } catch (Exception e) {
            VeloceLog.e(TAG, "callActivityOnCreate:onActivityCreated", e);
        }
        LifecycleDispatcher.onActivityCreated(activity, icicle);
    }

    @Override
    public void callActivityOnDestroy(Activity activity) {
        VeloceLog.d(TAG, "callActivityOnDestroy():activity=" + activity.getClass().getSimpleName());
        // The size listener is removed before the base onDestroy so no configuration change
        // reaches a destroyed activity; the map entry goes with it.
        ComponentCallbacks sizeCallbacks = windowSizeCallbacks.remove(activity);
        if (sizeCallbacks != null) {
            activity.unregisterComponentCallbacks(sizeCallbacks);
        }
        // Listeners are notified before onDestroy runs.
        MenuController.getInstance().onActivityDestroyed(activity);
        LifecycleDispatcher.onActivityDestroyed(activity);
        if (baseInstrumentation != null) {
            baseInstrumentation.callActivityOnDestroy(activity);
        } else {
            super.callActivityOnDestroy(activity);
        }
        if (this.enabled) {

            try {
                // The app manager client is told about the destruction only after the base
                // onDestroy has finished, and only when enabled.
                unregisterActivityInfo(activity);
            } catch (RemoteException e) {
                VeloceLog.e(TAG, "callActivityOnDestroy:onActivityDestory", e);
            }
        }
    }

    @Override
    public void callActivityOnNewIntent(Activity activity, Intent intent) {
        VeloceLog.d(TAG,
                "callActivityOnNewIntent():activity=" + activity.getClass().getSimpleName());
        // An OldIntent extra, when present, replaces the intent passed on. Its extras get the
        // initial application's class loader. A failure while reading it is logged and the
        // original intent is used.
        Intent realIntent = intent;
        try {
            Intent tempIntent = intent.getParcelableExtra("com.baidu.browser.veloce.OldIntent");
            if (tempIntent != null) {
                realIntent = tempIntent;
                if (activity != null) {
                    ClassLoader loader =
                            reflect.system.android.app.ActivityThread.getInitialApplication()
                                    .getClassLoader();
                    realIntent.setExtrasClassLoader(loader);
                }
            }
        } catch (Throwable e) {
            VeloceLog.e(TAG, "callActivityOnNewIntent:read EXTRA_TARGET_INTENT", e);
        }
        if (this.enabled) {
            try {
                handleIntentInfo(activity, realIntent);
            } catch (RemoteException e) {
                VeloceLog.e(TAG, "callActivityOnNewIntent:onActivityOnNewIntent", e);
            }
        }

        if (baseInstrumentation != null) {
            baseInstrumentation.callActivityOnNewIntent(activity, realIntent);
        } else {
            super.callActivityOnNewIntent(activity, realIntent);
        }
    }

    @Override
    public void callActivityOnPause(Activity activity) {
        VeloceLog.d(TAG, "callActivityOnPause():activity=" + activity.getClass().getSimpleName());
        // For pause and stop, listeners are notified before the superclass call; for start, resume
        // and save, after it. These callbacks never go to the base instrumentation.
        MenuController.getInstance().onActivityPaused(activity);
        LifecycleDispatcher.onActivityPaused(activity);
        super.callActivityOnPause(activity);
    }

    @Override
    public void callActivityOnRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
        // Exceptions from restoring state are logged and printed, not thrown, so a failed restore
        // does not end the activity's start; whatever state was restored before the failure stays.
        try {
            super.callActivityOnRestoreInstanceState(activity, savedInstanceState);
        } catch (Exception e) {
            VeloceLog.e(TAG, "callActivityOnRestoreInstanceState 2args", e);
            e.printStackTrace();
        }
    }

    @Override
    public void callActivityOnRestoreInstanceState(Activity activity,
                                                   Bundle savedInstanceState, PersistableBundle persistentState) {
        try {
            // The same logging and swallowing as the two-argument form applies to the
            // persistable-state variant.
            super.callActivityOnRestoreInstanceState(activity, savedInstanceState, persistentState);
        } catch (Exception e) {
            VeloceLog.e(TAG, "callActivityOnRestoreInstanceState 3args", e);
            e.printStackTrace();
        }
    }

    @Override
    public void callActivityOnResume(Activity activity) {
        VeloceLog.d(TAG, "callActivityOnResume():activity=" + activity.getClass().getSimpleName());

        super.callActivityOnResume(activity);
        MenuController.getInstance().onActivityResumed(activity);
        LifecycleDispatcher.onActivityResumed(activity);
    }

    @Override
    public void callActivityOnSaveInstanceState(Activity activity, Bundle outState) {
        super.callActivityOnSaveInstanceState(activity, outState);
        LifecycleDispatcher.onActivitySaveInstanceState(activity, outState);
        MenuController.getInstance().onActivitySaveInstanceState(activity, outState);
    }

    @Override
    public void callActivityOnStart(Activity activity) {
        VeloceLog.d(TAG, "callActivityOnStart():activity=" + activity.getClass().getSimpleName());
        super.callActivityOnStart(activity);
        LifecycleDispatcher.onActivityStarted(activity);
        MenuController.getInstance().onActivityStarted(activity);
    }

    @Override
    public void callActivityOnStop(Activity activity) {
        VeloceLog.d(TAG, "callActivityOnStop():activity=" + activity.getClass().getSimpleName());
        LifecycleDispatcher.onActivityStopped(activity);
        MenuController.getInstance().onActivityStopped(activity);
        super.callActivityOnStop(activity);
    }

    @Override
    public void callApplicationOnCreate(Application application) {
        VeloceLog.d(TAG,
                "callApplicationOnCreate():application=" + application.getClass().getSimpleName());
        if (this.enabled) {
            // Hooking and the package-name rewrites run before the base onCreate, so the
            // application's own onCreate sees the host package names.
            HookProxy.hookApplication(application);
            try {
                fixBaseContextOpsPackage(application.getBaseContext());
            } catch (Exception e) {
                VeloceLog.e(TAG, "callApplicationOnCreate:fixBaseContextImplOpsPackage", e);
            }
            try {
                fixContentResolverPackage(application.getBaseContext());
            } catch (Exception e) {
                VeloceLog.e(TAG, "callActivityOnCreate:fixBaseContextImplContentResolverOpsPackage", e);
            }
        }
        if (baseInstrumentation != null) {
            baseInstrumentation.callApplicationOnCreate(application);
        } else {
            super.callApplicationOnCreate(application);
        }

        if (this.enabled) {
            try {
                // Static receivers are registered after the application's onCreate, using its own
                // ApplicationInfo and class loader; failures are logged.
                VeloceAppProcessManager.registerStaticReceivers(application, application.getApplicationInfo(), application.getClassLoader());
            } catch (Exception e) {
                VeloceLog.e(TAG, "registerStaticReceiver", e);
            }

        }

        // Only the one special-cased package, in its main process, signals over IPC that
        // initialization has finished.
        if (TextUtils.equals("com.baidu.swan", application.getPackageName())
                && ProcessUtils.isMainProcess(application)) {
            VeloceIpc.call("inner_swan_init_finish", null);
        }
    }

    @Override
    public Activity newActivity(ClassLoader cl, String className, Intent intent) throws
            ClassNotFoundException, IllegalAccessException, InstantiationException {
        VeloceLog.d(TAG, "newActivity():intent=" + intent.toString());
        // Creation goes entirely to the base instrumentation; only the intent is logged here.
        return baseInstrumentation.newActivity(cl, className, intent);
    }

    @Override
    public Application newApplication(ClassLoader cl, String className, Context context) throws
            ClassNotFoundException, IllegalAccessException, InstantiationException {
        VeloceLog.d(TAG, "newApplication():className=" + className);
        // The base creates the application, then its resources are wrapped with no extra APK
        // paths. Before N that leaves them unchanged; from N the WebView library is added. The
        // module manager is initialized before the application is returned, so before
        // callApplicationOnCreate runs.
        Application a = baseInstrumentation.newApplication(cl, className, context);
        injectResources(a, null);
        ModuleManager.getInstance().init(a);
        return a;
    }
}
