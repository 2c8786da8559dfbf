/*
 * Robolectric tests for the engine's hook handlers. Most tests install a hosted package through
 * VeloceTestSupport and build one handler. Many then drive that handler through call with a
 * Recorder proxy as the target and read back the forwarded arguments, to check what was rewritten,
 * redirected or refused. installAllHooksTheProcess instead runs initCore for real and checks which
 * framework objects it replaced, restoring them in finally because that state is static and
 * outlives a test. Other tests feed a rewritten intent to Robolectric to build the screen it names
 * and check how that screen answers.
 */
package com.baidu.veloce.hook;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.IActivityManager;
import android.app.IActivityTaskManager;
import android.app.IAlarmManager;
import android.app.Instrumentation;
import android.app.SyncNotedAppOp;
import android.content.ComponentName;
import android.content.Context;
import android.content.IContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.ServiceManager;
import android.os.WorkSource;
import android.support.v4.content.FileProvider;
import android.view.IWindowManager;
import android.view.IWindowSession;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.internal.app.IAppOpsService;
import com.baidu.gamenow.R;
import com.baidu.searchbox.veloce.common.permission.VelocePermissionActivity;
import com.baidu.searchbox.veloce.common.utils.ProcessUtils;
import com.baidu.veloce.VeloceAppManagerService;
import com.baidu.veloce.VeloceConfig;
import com.baidu.veloce.VeloceTestSupport;
import com.baidu.veloce.hook.base.HandlerRegistry;
import com.baidu.veloce.hook.base.HookManager;
import com.baidu.veloce.hook.handler.ActivityManagerHookHandler;
import com.baidu.veloce.hook.handler.ActivityTaskHandler;
import com.baidu.veloce.hook.handler.ActivityTransitionHandler;
import com.baidu.veloce.hook.handler.AppOpsHandler;
import com.baidu.veloce.hook.handler.TimeServiceHandler;
import com.baidu.veloce.hook.handler.VeloceAppCallback;
import com.baidu.veloce.hook.handler.VeloceAppInstrumentation;
import com.baidu.veloce.hook.proxy.providers.FileProviderPatcher;
import com.baidu.veloce.hook.proxy.providers.ProviderProxyFactory;
import com.baidu.veloce.hook.service.ServiceUtil;
import com.baidu.veloce.ipc.VeloceIpcProvider;
import com.baidu.veloce.pm.VeloceAppInstallActivity;
import com.baidu.veloce.util.VeloceStorage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.baidu.veloce.hook.Recorder.args;
import static com.baidu.veloce.hook.Recorder.method;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HookJobsTest {
    private static final String PKG = "com.example.game";
    private static final String OLD_INTENT = "com.baidu.browser.veloce.OldIntent";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Runs the handler the registry maps to method directly against target, with no proxy
     * installed, so a test drives one handler and sees in the Recorder exactly what it forwards.
     */
    private static Object call(HandlerRegistry registry, Object target, Method method, Object[] args) throws Exception {
        return registry.getHandler(method).doHookInner(target, method, args);
    }

    // hook-install: the engine's start in a stub process wraps mH's callback and the
    // Instrumentation, hooks the package manager and the services, and keeps only the hooks whose
    // install worked (Robolectric gives no activity manager singletons, API 35 lacks gDefault and
    // IVibratorService)
    @Test
    public void installAllHooksTheProcess() throws Exception {
        // Captures every framework object initCore may replace: mH's callback, the
        // Instrumentation, sPackageManager, the service cache and the window manager service. The
        // finally block puts them back, since this state is static and later tests in the same JVM
        // would otherwise run against the hooks.
        Application app = VeloceTestSupport.reset();
        Class<?> threadClass = Class.forName("android.app.ActivityThread");
        Object thread = ReflectionHelpers.callStaticMethod(threadClass, "currentActivityThread");
        Handler mH = ReflectionHelpers.getField(thread, "mH");
        Object callback = ReflectionHelpers.getField(mH, "mCallback");
        Instrumentation instrumentation = ReflectionHelpers.getField(thread, "mInstrumentation");
        Object pm = ReflectionHelpers.getStaticField(threadClass, "sPackageManager");
        Map<String, IBinder> services = ReflectionHelpers.getStaticField(ServiceManager.class, "sCache");
        // A copy, because hooks change sCache in place and the finally block restores from this
        // snapshot.
        Map<String, IBinder> saved = new HashMap<>(services);
        Object wms = ReflectionHelpers.getStaticField(Class.forName("android.view.WindowManagerGlobal"),
                "sWindowManagerService");
        try {
            // The main process gets no hooks; a stub process gets them when the engine starts there.
            VeloceConfig.getInstance().initCore(app);
            // Under the real process name the engine sees the main process and leaves the
            // Instrumentation as it was.
            assertSame(instrumentation, ReflectionHelpers.getField(thread, "mInstrumentation"));
            ReflectionHelpers.setField(VeloceConfig.getInstance(), "mContext", null);
            // mContext is cleared and the process name set to the host package plus ":Veloce01",
            // so the second initCore runs as it would in a stub process.
            ReflectionHelpers.setStaticField(ProcessUtils.class, "sProcessName", app.getPackageName() + ":Veloce01");
            VeloceConfig.getInstance().initCore(app);
            assertTrue(ReflectionHelpers.getField(mH, "mCallback") instanceof VeloceAppCallback);
            assertTrue(ReflectionHelpers.getField(thread, "mInstrumentation") instanceof VeloceAppInstrumentation);
            assertTrue(Proxy.isProxyClass(ReflectionHelpers.getStaticField(threadClass, "sPackageManager").getClass()));
            assertTrue(Proxy.isProxyClass(ServiceUtil.getService(Context.CLIPBOARD_SERVICE).getClass()));
            // The cached clipboard binder hands out the same proxy from queryLocalInterface, so
            // code that looks the service up through ServiceManager gets the hooked interface.
            assertSame(ServiceUtil.getService(Context.CLIPBOARD_SERVICE),
                    services.get(Context.CLIPBOARD_SERVICE).queryLocalInterface("android.content.IClipboard"));
            List<String> names = new ArrayList<>();
            for (Object hook : ReflectionHelpers.<List<Object>>getField(HookManager.getInstance(), "hooks")) {
                names.add(hook.getClass().getSimpleName());
            }
            // containsAll rather than equality, so hooks beyond these eight do not fail the test;
            // the failure message lists the names that were installed.
            assertTrue(names.toString(), names.containsAll(Arrays.asList("HookProxy", "PackageManagerHook",
                    "AppCallbackHook", "WindowHook", "ClipboardHook", "AppOpsHook", "AlarmHook", "NetworkHook")));
            assertFalse(names.contains("ActivityManagerNativeHook"));
            assertFalse(names.contains("VibratorHook"));
        } finally {
            ReflectionHelpers.setField(mH, "mCallback", callback);
            ReflectionHelpers.setField(thread, "mInstrumentation", instrumentation);
            ReflectionHelpers.setStaticField(threadClass, "sPackageManager", pm);
            // clear followed by putAll restores the exact earlier entries and drops any the hooks
            // added.
            services.clear();
            services.putAll(saved);
            ReflectionHelpers.setStaticField(Class.forName("android.view.WindowManagerGlobal"),
                    "sWindowManagerService", wms);
            // Emptying the hooks list and the process name keeps a later initCore from seeing this
            // test's hooks or stub process.
            ReflectionHelpers.<List<Object>>getField(HookManager.getInstance(), "hooks").clear();
            ReflectionHelpers.setStaticField(ProcessUtils.class, "sProcessName", null);
        }
    }

    // am-redirect: a start of a hosted activity goes to the stub the service picks; a blocked
    // intent is answered 0 without the call; a browsable link goes to the install page
    @Test
    public void startActivityIsRedirectedToAStub() throws Exception {
        // Installs PKG from an apk that TestApk builds in the temporary folder; startWithPackage
        // throws unless the install result is 1.
        Application app = VeloceTestSupport.startWithPackage(tmp.getRoot(), PKG);
        ActivityTaskHandler registry = new ActivityTaskHandler(app);
        Method start = method(IActivityTaskManager.class, "startActivity");
        Recorder atm = new Recorder();
        Object target = Recorder.of(IActivityTaskManager.class, atm);

        Intent hosted = new Intent().setClassName(PKG, PKG + ".Main");
        // PKG sits at index 1, the calling package, and the intent at index 3, the positions the
        // asserts below read back.
        call(registry, target, start, args(start, null, PKG, null, hosted));
        Object[] sent = atm.calls.get(0);
        Intent stub = (Intent) sent[3];
        // The forwarded intent names a stub: ActivityStub$P, two digits, then $Standard00.
        assertTrue(stub.getComponent().getClassName(),
                stub.getComponent().getClassName().matches("com\\.baidu\\.veloce\\.stub\\.ActivityStub\\$P\\d\\d\\$Standard00"));
        // The stub intent's action is the hosted package and its calling package the host's, and
        // the hosted intent rides along under OLD_INTENT.
        assertEquals(PKG, stub.getAction());
        assertEquals(app.getPackageName(), sent[1]);
        assertEquals(hosted.getComponent(), ((Intent) stub.getParcelableExtra(OLD_INTENT)).getComponent());

        atm.calls.clear();
        // ACTION_DELETE is blocked: the handler returns 0 and nothing reaches the Recorder.
        assertEquals(0, call(registry, target, start, args(start, null, PKG, null, new Intent(Intent.ACTION_DELETE))));
        assertTrue(atm.calls.isEmpty());

        // From R on the intents of startActivities come after the feature id (index 3).
        Method starts = method(IActivityTaskManager.class, "startActivities");
        call(registry, target, starts, args(starts, null, PKG, null, new Intent[]{hosted}));
        assertTrue(((Intent[]) atm.calls.get(0)[3])[0].getComponent().getClassName()
                .startsWith("com.baidu.veloce.stub.ActivityStub$"));
        // startNextMatchingActivity has its Intent where other starts have the calling package.
        Method next = method(IActivityTaskManager.class, "startNextMatchingActivity");
        call(new ActivityManagerHookHandler(app), target, next, args(next, null, hosted));
        // calls was not cleared after startActivities, so this forwarded call is entry 1, with its
        // Intent at index 1.
        assertEquals(PKG, ((Intent) atm.calls.get(1)[1]).getAction());
        atm.calls.clear();

        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("http://example.com/x"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        call(registry, target, start, args(start, null, PKG, null, link));
        // A browsable http link is sent to the install activity instead of a stub.
        assertEquals("com.baidu.veloce.pm.VeloceAppInstallActivity",
                ((Intent) atm.calls.get(0)[3]).getComponent().getClassName());
    }

    // install screen: a browsable link that a hosted app opens shows the install screen with the
    // link; open hands the link on to the system
    @Test
    public void browsableLinkOpensTheInstallScreen() throws Exception {
        Application app = VeloceTestSupport.startWithPackage(tmp.getRoot(), PKG);
        Method start = method(IActivityTaskManager.class, "startActivity");
        Recorder atm = new Recorder();
        Uri uri = Uri.parse("https://example.com/game.apk");
        Intent link = new Intent(Intent.ACTION_VIEW, uri).addCategory(Intent.CATEGORY_BROWSABLE);
        call(new ActivityTaskHandler(app), Recorder.of(IActivityTaskManager.class, atm), start,
                args(start, null, PKG, null, link));
        Intent sent = (Intent) atm.calls.get(0)[3];
        // The screen is built from the very intent the handler forwarded, so it is tested with
        // exactly what the redirect produced.
        VeloceAppInstallActivity screen = Robolectric.buildActivity(VeloceAppInstallActivity.class, sent).setup().get();
        assertEquals(uri.toString(), ((TextView) screen.findViewById(R.id.veloce_install_url)).getText().toString());
        screen.findViewById(R.id.veloce_install_open).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(uri, opened.getData());
        // Open starts an implicit intent carrying only the link as data, leaving resolution to the
        // system, and the screen then finishes.
        assertNull(opened.getComponent());
        assertTrue(screen.isFinishing());
    }

    // permission hook: a hosted app's permission request goes to the host's permission screen,
    // less the sensitive ones the host does not declare; the screen asks for the rest and answers
    // the hosted activity as the system's screen does
    @Test
    public void permissionRequestShowsThePermissionScreen() throws Exception {
        Application app = VeloceTestSupport.startWithPackage(tmp.getRoot(), PKG);
        Method start = method(IActivityTaskManager.class, "startActivity");
        Recorder atm = new Recorder();
        String[] camera = {Manifest.permission.CAMERA};
        // Asks for CAMERA and SEND_SMS at once; only CAMERA is expected to reach the screen's own
        // request.
        Intent request = new Intent("android.content.pm.action.REQUEST_PERMISSIONS").putExtra(
                "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{camera[0], Manifest.permission.SEND_SMS});
        call(new ActivityTaskHandler(app), Recorder.of(IActivityTaskManager.class, atm), start,
                args(start, null, PKG, null, request));
        Intent sent = (Intent) atm.calls.get(0)[3];
        assertEquals(VelocePermissionActivity.class.getName(), sent.getComponent().getClassName());
        VelocePermissionActivity screen = Robolectric.buildActivity(VelocePermissionActivity.class, sent).setup().get();
        assertArrayEquals(camera, shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        // Granting CAMERA makes the screen finish with RESULT_OK and the REQUEST_PERMISSIONS_NAMES
        // and RESULTS extras, the shape a hosted activity expects from the system's screen.
        screen.onRequestPermissionsResult(0, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent answer = shadowOf(screen).getResultIntent();
        assertArrayEquals(camera, answer.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
        assertArrayEquals(new int[]{PackageManager.PERMISSION_GRANTED},
                answer.getIntArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS"));
    }

    // am-redirect: a hosted app's PendingIntent goes through VeloceAppManagerService
    // (getIntentSenderWithFeature, API 35's call), a shortcut to ACTION_SHORTCUT_PROXY
    @Test
    public void pendingIntentsAndShortcutsAreRedirected() throws Exception {
        Application app = VeloceTestSupport.startWithPackage(tmp.getRoot(), PKG);
        ActivityManagerHookHandler registry = new ActivityManagerHookHandler(app);
        Recorder am = new Recorder();
        Object target = Recorder.of(IActivityManager.class, am);

        Method sender = method(IActivityManager.class, "getIntentSenderWithFeature");
        Intent hosted = new Intent().setClassName(PKG, PKG + ".Main");
        // Positions: 0 the sender type, 1 the package, 6 the intents, 8 the flags; the type goes
        // in as activity and the flags as 0.
        call(registry, target, sender, args(sender, ActivityManager.INTENT_SENDER_ACTIVITY, PKG, null, null, null,
                0, new Intent[]{hosted}, null, 0));
        Object[] sent = am.calls.get(0);
        Intent proxy = ((Intent[]) sent[6])[0];
        // The hosted activity intent becomes one aimed at VeloceAppManagerService, carrying the
        // original under OLD_INTENT.
        assertEquals(new ComponentName(app, VeloceAppManagerService.class), proxy.getComponent());
        assertEquals(hosted.getComponent(), ((Intent) proxy.getParcelableExtra(OLD_INTENT)).getComponent());
        // So the activity sender is forwarded as a service sender, and flags 0 come out as
        // FLAG_UPDATE_CURRENT.
        assertEquals(ActivityManager.INTENT_SENDER_SERVICE, sent[0]);
        assertEquals(android.app.PendingIntent.FLAG_UPDATE_CURRENT, sent[8]);

        Method broadcast = method(IActivityManager.class, "broadcastIntentWithFeature");
        Intent install = new Intent("com.android.launcher.action.INSTALL_SHORTCUT")
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, hosted);
        call(registry, target, broadcast, args(broadcast, null, null, install));
        // The broadcast's intent sits at index 2, and this is entry 1 of calls, after the sender
        // call.
        Intent shortcut = ((Intent) am.calls.get(1)[2]).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals("com.baidu.veloce.app.ACTION_SHORTCUT_PROXY", shortcut.getAction());
        // The shortcut keeps the hosted intent as the string from toUri(0) instead of a parcelable
        // extra.
        assertEquals(hosted.toUri(0), shortcut.getStringExtra(OLD_INTENT + ".Uri"));
    }

    // svc-arg-rewrite: app ops get the host package and the caller's uid, alarms the host package
    // without WorkSource, setTime is refused, windows of a session carry the host package
    @Test
    public void serviceArgumentsAreRewritten() throws Exception {
        Application app = VeloceTestSupport.startWithPackage(tmp.getRoot(), PKG);
        Recorder ops = new Recorder();
        Method check = method(IAppOpsService.class, "checkOperation");
        // checkOperation(1, 99999, PKG): uid 99999 comes out as the calling uid, and PKG as the
        // host package.
        call(new AppOpsHandler(app), Recorder.of(IAppOpsService.class, ops), check, args(check, 1, 99999, PKG));
        assertEquals(Binder.getCallingUid(), ops.calls.get(0)[1]);
        assertEquals(app.getPackageName(), ops.calls.get(0)[2]);

        Recorder alarms = new Recorder();
        Object alarm = Recorder.of(IAlarmManager.class, alarms);
        TimeServiceHandler time = new TimeServiceHandler(app);
        Method set = method(IAlarmManager.class, "set");
        Object[] setArgs = args(set, PKG);
        // Index 9 of set gets a WorkSource, which must arrive at the Recorder as null.
        setArgs[9] = new WorkSource();
        call(time, alarm, set, setArgs);
        assertEquals(app.getPackageName(), alarms.calls.get(0)[0]);
        assertNull(alarms.calls.get(0)[9]);
        Method setTime = method(IAlarmManager.class, "setTime");
        assertEquals(false, call(time, alarm, setTime, args(setTime, 1L)));
        // setTime is answered false without being forwarded, so calls still holds only the set.
        assertEquals(1, alarms.calls.size());

        // openSession's session is wrapped; its addToDisplay goes through WindowManagerHandler
        Recorder sessions = new Recorder();
        IWindowSession session = Recorder.of(IWindowSession.class, sessions);
        Method open = method(IWindowManager.class, "openSession");
        // A window manager whose every call returns the recording session, so openSession's result
        // is what the handler wraps.
        IWindowManager wm = (IWindowManager) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IWindowManager.class}, (p, m, a) -> session);
        IWindowSession wrapped = (IWindowSession) call(new ActivityTransitionHandler(app), wm, open, args(open));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.packageName = PKG;
        Method add = method(IWindowSession.class, "addToDisplay");
        add.invoke(wrapped, args(add, null, lp));
        assertSame(lp, sessions.calls.get(0)[1]);
        // The same LayoutParams object reaches the session, with its packageName rewritten in
        // place from PKG to the host.
        assertEquals(app.getPackageName(), lp.packageName);
    }

    // provider-arg-rewrite: the IPC provider's call() gets the authority the provider has (API 35:
    // index 1, the method name stays); another provider's calls get the host package
    @Test
    public void providerCallsAreRewritten() throws Exception {
        Application app = VeloceTestSupport.startWithPackage(tmp.getRoot(), PKG);
        Recorder ipc = new Recorder();
        // A proxy for the IPC provider's authority; its call() is checked with the authority at
        // index 1 and the method name at index 2.
        IContentProvider provider = (IContentProvider) ProviderProxyFactory.createProviderProxy(true,
                VeloceIpcProvider.AUTHORITY, Recorder.of(IContentProvider.class, ipc));
        provider.call(null, "com.baidu.searchbox.veloce.ipc", "veloce_method", null, null);
        // The authority string passed in leaves as VeloceIpcProvider.AUTHORITY, while the method
        // name passes unchanged.
        assertEquals(VeloceIpcProvider.AUTHORITY, ipc.calls.get(0)[1]);
        assertEquals("veloce_method", ipc.calls.get(0)[2]);

        Recorder other = new Recorder();
        IContentProvider system = (IContentProvider) ProviderProxyFactory.createProviderProxy(true,
                "settings", Recorder.of(IContentProvider.class, other));
        system.call(PKG, "settings", "GET_global", null);
        // For another authority, the calling package at index 0 becomes the host package.
        assertEquals(app.getPackageName(), other.calls.get(0)[0]);
        // A null provider interface yields no proxy.
        assertNull(ProviderProxyFactory.createProviderProxy(true, "x", (IInterface) null));
    }

    // fileprovider-patch: the FileProvider of a hosted process serves the app's own folders under
    // the host's stub authority
    @Test
    public void fileProviderServesTheHostedFolders() throws Exception {
        Application app = VeloceTestSupport.start();
        // FileProvider keeps its path strategies per authority in this static map; it is put back
        // in finally so the patched entry does not reach other tests.
        Map<String, Object> cache = ReflectionHelpers.getStaticField(FileProvider.class, "sCache");
        try {
            String authority = app.getPackageName() + ".veloce.fp.stub";
            FileProviderPatcher.install(app);
            File file = new File(VeloceStorage.getPrivateFilesDir(app.getPackageName()), "a.txt");
            // A file in the hosted private files dir maps, under the stub authority, to the
            // veloce_file root with its own name.
            assertEquals("content://" + authority + "/veloce_file/a.txt",
                    FileProvider.getUriForFile(app, authority, file).toString());
        } finally {
            ReflectionHelpers.setStaticField(FileProvider.class, "sCache", cache);
        }
    }

    // API 35 fixes: noteProxyOperation answers a SyncNotedAppOp; a redirected service
    // connection reports the dead flag it got
    @Test
    public void api35SignaturesAreServed() throws Exception {
        Application app = VeloceTestSupport.startWithPackage(tmp.getRoot(), PKG);
        Method note = method(IAppOpsService.class, "noteProxyOperation");
        // The handler answers noteProxyOperation with a SyncNotedAppOp whose mode is MODE_ALLOWED.
        Object op = call(new AppOpsHandler(app), Recorder.of(IAppOpsService.class, new Recorder()), note, args(note, 5));
        assertEquals(android.app.AppOpsManager.MODE_ALLOWED, ((SyncNotedAppOp) op).getOpMode());

        Recorder am = new Recorder();
        Recorder conn = new Recorder();
        Method bind = method(IActivityManager.class, "bindServiceInstance");
        // bindServiceInstance positions: the intent at 2 and the connection at 4; the intent names
        // the hosted .Sync service.
        Object[] bindArgs = args(bind, null, null, new Intent().setClassName(PKG, PKG + ".Sync"), null,
                Recorder.of(android.app.IServiceConnection.class, conn));
        call(new ActivityManagerHookHandler(app), Recorder.of(IActivityManager.class, am), bind, bindArgs);
        Intent toStub = (Intent) am.calls.get(0)[2];
        // The connection forwarded at index 4 is a wrapper; calling it as the system would for the
        // stub, with dead false, must reach the hosted connection with the original component and
        // the same false.
        assertTrue(toStub.getComponent().getClassName().startsWith("com.baidu.veloce.stub.ServiceStub$"));
        ((android.app.IServiceConnection) am.calls.get(0)[4]).connected(toStub.getComponent(), new Binder(), false);
        assertEquals(new ComponentName(PKG, PKG + ".Sync"), conn.calls.get(0)[0]);
        assertEquals(false, conn.calls.get(0)[2]);
    }
}
