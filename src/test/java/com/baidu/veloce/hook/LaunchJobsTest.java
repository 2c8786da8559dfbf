/*
 * Robolectric tests that follow a hosted app through the engine's launch path. A stub launch
 * transaction is rewritten to the hosted activity by VeloceAppCallback, and an activity built
 * through the process's instrumentation takes the hosted info and reports lifecycle events to the
 * host. Hosted resume and pause reach the host bridge, a stub activity forwards the intent it
 * carries, and a hosted service runs inside a stub service and is stopped through
 * ActivityManagerHookHandler. Each test starts the engine over a temporary folder. The @Before and
 * @After pair saves and restores the ActivityThread's instrumentation and empties
 * VeloceAppProcessManager's static maps, so one test's hosted state does not reach the next.
 */
package com.baidu.veloce.hook;

import android.app.Activity;
import android.app.Application;
import android.app.IActivityManager;
import android.app.Instrumentation;
import android.app.Service;
import android.app.servertransaction.ClientTransaction;
import android.app.servertransaction.LaunchActivityItem;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.view.WindowManager;

import com.baidu.searchbox.veloce.api.NaApiManager;
import com.baidu.veloce.VeloceTestSupport;
import com.baidu.veloce.client.lifecycle.ActivityComponent;
import com.baidu.veloce.core.VeloceAppProcessManager;
import com.baidu.veloce.hook.handler.ActivityManagerHookHandler;
import com.baidu.veloce.hook.handler.VeloceAppCallback;
import com.baidu.veloce.hook.proxy.HookProxy;
import com.baidu.veloce.pm.VeloceAppManagerClient;
import com.baidu.veloce.server.lifecycle.IActivityLifecycle;
import com.baidu.veloce.stub.ActivityStub;
import com.baidu.veloce.stub.ServiceStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchJobsTest {
    private static final String PKG = "com.example.game";
    /**
     * The extra keys are written out as literals and must equal the keys the callback and
     * instrumentation read. With any other spelling, getParcelableExtra returns null and the info
     * assertions fail with a NullPointerException.
     */
    private static final String OLD_INTENT = "com.baidu.browser.veloce.OldIntent";
    private static final String OLD_INFO = "com.baidu.browser.veloce.OldInfo";
    private static final String NEW_INFO = "com.baidu.browser.veloce.NewInfo";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The ActivityThread is kept as Object and reached only through ReflectionHelpers, because its
     * class is loaded by name.
     */
    private Object thread;
    private Instrumentation base;

    @Before
    public void keepInstrumentation() throws Exception {
        // This is read before any test body runs, so @After puts back the exact Instrumentation
        // that Robolectric installed.
        thread = ReflectionHelpers.callStaticMethod(Class.forName("android.app.ActivityThread"), "currentActivityThread");
        base = ReflectionHelpers.getField(thread, "mInstrumentation");
    }

    /** The engine's process-wide state that a hosted start leaves behind (HookProxy included). */
    @After
    public void forgetHostedApp() {
        ReflectionHelpers.setField(thread, "mInstrumentation", base);
        ReflectionHelpers.setStaticField(VeloceAppProcessManager.class, "currentApplication", null);
        // Both maps are static and keyed by package. hostedServiceRunsInAStubService puts a custom
        // loader for PKG into classLoaders, and without this clear that loader would keep serving
        // PKG's classes in later tests.
        ReflectionHelpers.<Map<?, ?>>getStaticField(VeloceAppProcessManager.class, "loadedPackages").clear();
        ReflectionHelpers.<Map<?, ?>>getStaticField(VeloceAppProcessManager.class, "classLoaders").clear();
    }

    // launch-swap: a launch transaction for a stub gets back the hosted intent, with the hosted
    // and the stub activity infos, and the hosted activity's info
    @Test
    public void launchTransactionGetsTheHostedActivity() throws Exception {
        Application app = VeloceTestSupport.startWithPackage(tmp.getRoot(), PKG);
        Handler handler = new Handler(Looper.getMainLooper());
        // The callback posts to a handler on the main looper and is switched on explicitly before
        // it is given any message.
        VeloceAppCallback callback = new VeloceAppCallback(app, handler, null);
        callback.setEnabled(true);
        // On a device PackageManagerHook answers for the hosted package when its class loader is
        // made (createPackageContext); Robolectric's package manager is told instead.
        PackageInfo hostedPackage = new PackageInfo();
        hostedPackage.packageName = PKG;
        // The ApplicationInfo comes from the engine's own package service, so Robolectric's
        // package manager answers with the same info the engine holds for PKG.
        hostedPackage.applicationInfo = VeloceAppManagerClient.getInstance().getApplicationInfo(PKG, 0);
        shadowOf(app.getPackageManager()).installPackage(hostedPackage);

        Intent target = new Intent().setClassName(PKG, PKG + ".Main");
        ComponentName stub = new ComponentName(app, ActivityStub.P01.Standard00.class);
        // This is the form the callback unwraps. The component is the stub, the action is the
        // package name, and the real target travels under OLD_INTENT.
        Intent stubIntent = new Intent(PKG).setComponent(stub).putExtra(OLD_INTENT, target);
        // LaunchActivityItem and ClientTransaction are built with their no-argument constructors
        // and filled by reflection. mInfo starts as the stub's info so that its replacement can be
        // checked at the end.
        LaunchActivityItem item = ReflectionHelpers.callConstructor(LaunchActivityItem.class);
        ReflectionHelpers.setField(item, "mIntent", stubIntent);
        ReflectionHelpers.setField(item, "mInfo", app.getPackageManager().getActivityInfo(stub, 0));
        ClientTransaction transaction = ReflectionHelpers.callConstructor(ClientTransaction.class);
        List<Object> items = new ArrayList<>();
        items.add(item);
        ReflectionHelpers.setField(transaction, "mActivityCallbacks", items);

        // The message carries the transaction as obj. Returning false means the callback does not
        // consume it, so the handler's own handling still runs on the rewritten item.
        assertFalse(callback.handleMessage(Message.obtain(handler, 159, transaction)));
        // The item's mIntent is read back after handling: it now targets the hosted component and
        // carries both infos, hosted under OLD_INFO and stub under NEW_INFO.
        Intent swapped = ReflectionHelpers.getField(item, "mIntent");
        assertEquals(target.getComponent(), swapped.getComponent());
        assertEquals(PKG + ".Main", ((ActivityInfo) swapped.getParcelableExtra(OLD_INFO)).name);
        assertEquals(stub.getClassName(), ((ActivityInfo) swapped.getParcelableExtra(NEW_INFO)).name);
        // mInfo is replaced as well, so the launch uses the hosted activity's info and not the
        // stub's.
        assertEquals(PKG + ".Main", ReflectionHelpers.<ActivityInfo>getField(item, "mInfo").name);
    }

    /** Keeps the names of the lifecycle events the package manager service fans out. */
    private static class Events implements IActivityLifecycle {
        final List<String> events = new ArrayList<>();

        public int getId() {
            return 1;
        }

        public void onActivityCreated(ActivityComponent a, Bundle b) {
            events.add("created " + a.activityName);
        }

        public void onActivityStarted(ActivityComponent a) {
            events.add("started");
        }

        public void onActivityResumed(ActivityComponent a) {
            events.add("resumed");
        }

        public void onActivityPaused(ActivityComponent a) {
        }

        public void onActivityStopped(ActivityComponent a) {
        }

        public void onActivitySaveInstanceState(ActivityComponent a, Bundle b) {
        }

        public void onActivityDestroyed(ActivityComponent a) {
        }

        public void onBackgroundToForeground(ActivityComponent a) {
            events.add("foreground");
        }

        public void onForegroundToBackground(ActivityComponent a) {
        }
    }

    // plugin-lifecycle: through the process's instrumentation, a hosted activity takes the
    // hosted info's orientation and a landscape window, and its lifecycle reaches the host
    @Test
    public void instrumentationAppliesTheHostedActivity() throws Exception {
        Application app = VeloceTestSupport.startWithPackage(tmp.getRoot(), PKG);
        Events events = new Events();
        // The callback is registered under the key "test" and removed in finally, so a failed
        // assertion does not leave it registered for other tests.
        NaApiManager.getInstance().registerLifecycleCallback("test", events);
        try {
            HookProxy.init(app);
            ActivityInfo hosted = VeloceAppManagerClient.getInstance().getActivityInfo(
                    new ComponentName(PKG, PKG + ".Main"), 0);
            // The orientation is set on the hosted info only. The stub info carries its own value,
            // so the requested orientation shows which info the instrumentation applied.
            hosted.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
            ActivityInfo stub = app.getPackageManager().getActivityInfo(
                    new ComponentName(app, ActivityStub.P01.Standard00.class), 0);
            Intent intent = new Intent().putExtra(OLD_INFO, hosted).putExtra(NEW_INFO, stub);
            // A plain Activity class is built with an intent that has no component, only the two
            // infos, so any hosted behaviour comes from the hooked instrumentation.
            Activity activity = Robolectric.buildActivity(Activity.class, intent).create().start().resume().get();

            assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // Landscape is checked as width greater than height, and the message prints "WxH" when
            // it fails.
            assertTrue(lp.width + "x" + lp.height, lp.width > lp.height);
            // The created entry names the built class, android.app.Activity, and foreground is
            // expected between started and resumed.
            assertEquals("[created android.app.Activity, started, foreground, resumed]", events.events.toString());
        } finally {
            NaApiManager.getInstance().clearLifecycleCallback("test");
        }
    }

    // host events: a hosted activity's resume and pause reach the host's core bridge, which counts
    // them (6, 7) and answers the app's start callback
    @Test
    public void hostedResumeAndPauseReachTheHost() throws Exception {
        Application app = VeloceTestSupport.startWithPackage(tmp.getRoot(), PKG);
        // A one-element array lets the lambda write the result that the final assertion reads.
        boolean[] started = new boolean[1];
        NaApiManager.getInstance().startVeloceApp(app, PKG, null, success -> started[0] = success);
        HookProxy.init(app);
        // The shared event log is cleared after startup, so only events from the activity run
        // below are checked.
        VeloceTestSupport.EVENTS.clear();
        Intent hosted = new Intent().setClassName(PKG, PKG + ".Main");
        // setup() drives create, start, resume and visible, and then pause and stop follow.
        Robolectric.buildActivity(Activity.class, hosted).setup().pause().stop();

        List<String> events = new ArrayList<>();
        for (Object[] event : VeloceTestSupport.EVENTS) {
            // Each recorded event is an array whose first two entries are joined as "code
            // package"; containsAll ignores order and any extra events.
            events.add(event[0] + " " + event[1]);
        }
        assertTrue(events.toString(), events.containsAll(List.of("6 " + PKG, "7 " + PKG)));
        assertTrue(started[0]);
    }

    // stub-trampoline: a stub finishes at once and starts the intent it carries
    @Test
    public void stubStartsTheIntentItCarries() {
        Intent target = new Intent().setClassName("com.example.game", "com.example.game.Main");
        Intent stubIntent = new Intent().putExtra(OLD_INTENT, target);
        // No hooks are installed here, so the stub's forwarding behaviour alone is tested: it must
        // finish itself and start the carried target.
        Activity stub = Robolectric.buildActivity(ActivityStub.P01.Standard00.class, stubIntent).create().get();
        assertTrue(stub.isFinishing());
        assertEquals(target.getComponent(), shadowOf(stub).getNextStartedActivity().getComponent());
    }

    /** Stands for the hosted app's service. */
    public static class SyncService extends Service {
        static final List<String> EVENTS = new ArrayList<>();
        /**
         * Static fields are used because the service is created by the stub service, not by the
         * test, so these are the test's only handles on it.
         */
        static SyncService instance;

        @Override
        public void onCreate() {
            instance = this;
            EVENTS.add("create");
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            EVENTS.add("start " + intent.getAction());
            return START_NOT_STICKY;
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public void onDestroy() {
            EVENTS.add("destroy");
        }
    }

    // svc redirect's other end: a hosted service runs inside the stub service of its process, and
    // its stopSelf (stopServiceToken with the token it got there) stops it there
    @Test
    public void hostedServiceRunsInAStubService() throws Exception {
        Application app = VeloceTestSupport.startWithPackage(tmp.getRoot(), PKG);
        // The loader returns SyncService for the hosted class name PKG.Sync and delegates every
        // other name to the parent.
        ClassLoader loader = new ClassLoader(getClass().getClassLoader()) {
            @Override
            public Class<?> loadClass(String name) throws ClassNotFoundException {
                return (PKG + ".Sync").equals(name) ? SyncService.class : super.loadClass(name);
            }
        };
        // Putting the loader under PKG in classLoaders makes the stub service load the hosted
        // class through it.
        ReflectionHelpers.<Map<String, ClassLoader>>getStaticField(VeloceAppProcessManager.class, "classLoaders")
                .put(PKG, loader);
        SyncService.EVENTS.clear();
        Intent hosted = new Intent(PKG + ".SYNC").setClassName(PKG, PKG + ".Sync");
        // This test carries the hosted intent under "com.baidu.veloce.OldIntent", which is a
        // different key from OLD_INTENT.
        Intent stubIntent = new Intent().setClass(app, ServiceStub.P01.class)
                .putExtra("com.baidu.veloce.OldIntent", hosted);
        // startCommand passes flags 0 and startId 1, and the hosted service should see create and
        // then start with the hosted intent's action.
        Robolectric.buildService(ServiceStub.P01.class, stubIntent).create().startCommand(0, 1);
        assertEquals("[create, start " + PKG + ".SYNC]", SyncService.EVENTS.toString());

        Recorder am = new Recorder();
        // Recorder.method picks the stopServiceToken overload with the most parameters.
        // Recorder.args then fills the component, the service's token and startId 1, and gives
        // every other parameter its default.
        Method stop = Recorder.method(IActivityManager.class, "stopServiceToken");
        Object token = ReflectionHelpers.getField(SyncService.instance, "mToken");
        // The real IActivityManager is replaced by a Recorder proxy, so any call that falls
        // through to the framework would be logged in am.calls.
        Object stopped = new ActivityManagerHookHandler(app).getHandler(stop).doHookInner(
                Recorder.of(IActivityManager.class, am), stop,
                Recorder.args(stop, new ComponentName(PKG, PKG + ".Sync"), token, 1));
        // The handler answers true itself; the third event is destroy, after create and start; and
        // the empty recorder shows that the stop never reached the activity manager.
        assertEquals(true, stopped);
        assertEquals("destroy", SyncService.EVENTS.get(2));
        assertTrue(am.calls.isEmpty());
    }
}
