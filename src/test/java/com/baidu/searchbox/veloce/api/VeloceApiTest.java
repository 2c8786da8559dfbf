/*
 * Tests the Veloce engine API inside Robolectric after VeloceTestSupport.start. Installs,
 * launches, inter-process calls, preferences and statistics are driven through NaApiManager,
 * VeloceApiManager, VeloceCoreBridge and VeloceBridgeService. Robolectric records started services
 * without running them, so runBridge finds the intent the code sent and runs VeloceBridgeService
 * on it by hand. Callbacks write into atomics or one-element arrays that tests seed with values
 * such as -99. Singletons carry state between tests, so a changed flag or SDK level is put back in
 * a finally block.
 */
package com.baidu.searchbox.veloce.api;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.baidu.searchbox.veloce.api.inner.SwanDelegateManager;
import com.baidu.searchbox.veloce.api.inner.VeloceStatistic;
import com.baidu.searchbox.veloce.api.launch.VeloceBridgeService;
import com.baidu.searchbox.veloce.api.launch.VeloceLaunchStateManager;
import com.baidu.searchbox.veloce.interfaces.OnVeloceAppStartCallback;
import com.baidu.searchbox.veloce.interfaces.download.OnVeloceAppInstallCallback;
import com.baidu.veloce.TestApk;
import com.baidu.veloce.VeloceConfig;
import com.baidu.veloce.VeloceTestSupport;
import com.baidu.veloce.ipc.VeloceIpcPrefs;
import com.baidu.veloce.pm.VeloceAppManagerClient;
import com.baidu.veloce.util.VeloceStorage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VeloceApiTest {
    /**
     * Holds built APKs and other files; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The next service the code started in the background, run through VeloceBridgeService. */
    private static Intent runBridge(Application app, String action) throws Exception {
        Intent[] found = new Intent[1];
        VeloceTestSupport.await(() -> {
            // getNextStartedService consumes each intent, so services with other actions are
            // skipped and dropped.
            Intent next = shadowOf(app).getNextStartedService();
            while (next != null && !action.equals(next.getAction())) {
                next = shadowOf(app).getNextStartedService();
            }
            found[0] = next;
            return next != null;
        });
        assertEquals(VeloceBridgeService.class.getName(), found[0].getComponent().getClassName());
        // Creates the service and delivers the intent with flags 0 and start id 1, which is where
        // the bridge does its work.
        Robolectric.buildService(VeloceBridgeService.class, found[0]).create().startCommand(0, 1);
        return found[0];
    }

    /**
     * Stores the reported code, so a test can wait until the value leaves its seed.
     */
    private static OnVeloceAppInstallCallback callback(AtomicInteger result) {
        return new OnVeloceAppInstallCallback() {
            @Override
            public void onInstallFinished(int code) {
                result.set(code);
            }
        };
    }

    // engine-api: init joins the host bridge, the core bridge and the package manager service
    @Test
    public void initJoinsHostCoreAndService() throws Exception {
        VeloceTestSupport.start();
        // The host bridge from the support class is the same instance the host manager hands out.
        assertSame(VeloceTestSupport.HOST, VeloceHostManager.getInstance().getHostBridge());
        assertTrue(VeloceConfig.getInstance().getCoreBridge() instanceof VeloceCoreBridge);
        assertTrue(VeloceConfig.getInstance().isReady());
        assertNotNull(VeloceAppManagerClient.getInstance().getInstalledPackages(0));
    }

    // engine-api: an unsupported ROM gets the toast, error 4000 and a failed start; swan calls
    // before it is ready 5001
    @Test
    public void unsupportedRomAndSwanNotReady() throws Exception {
        Application app = VeloceTestSupport.start();
        Boolean[] started = new Boolean[1];
        // The static SDK level is changed by reflection and set back to 35 in the finally block,
        // so later tests don't see 19.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 19);
        try {
            NaApiManager.getInstance().startVeloceApp(app, "com.example.game", null, success -> started[0] = success);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        // The flag is checked with no wait, so the refusal is reported within startVeloceApp.
        assertEquals(Boolean.FALSE, started[0]);
        assertEquals("您的手机暂不支持该功能", ShadowToast.getTextOfLatestToast());
        Object[] event = VeloceTestSupport.EVENTS.get(VeloceTestSupport.EVENTS.size() - 1);
        // The last recorded event is read: index 0 holds its code and index 2 its bundle.
        assertEquals(10, event[0]);
        assertEquals("4000", ((Bundle) event[2]).getString("error"));
        assertEquals(5001, VeloceApiManager.getInstance().invokeSwan("m", new Bundle()).getInt("code"));
    }

    // engine-api: a swan listener hears the ready notice, also when it comes after it
    @Test
    public void swanListenersHearTheIpcIsReady() throws Exception {
        VeloceTestSupport.start();
        VeloceApiManager api = VeloceApiManager.getInstance();
        AtomicInteger heard = new AtomicInteger();
        try {
            api.registerSwanListener(heard::incrementAndGet);
            // This call marks swan IPC as ready and notifies the listeners already registered.
            new VeloceCoreBridge().handleIpcCall("inner_swan_init_finish", null);
            assertEquals(1, heard.get());
            // Registering after the ready notice calls the new listener at once, so the count
            // reaches 2.
            api.registerSwanListener(heard::incrementAndGet);
            assertEquals(2, heard.get());
        } finally {
            // The manager is a singleton, so the ready flag is reset for tests that expect swan
            // not to be ready.
            ReflectionHelpers.setField(api, "mIsSwanIpcReady", false);
        }
    }

    // install, bridge-service, pm-service: a built package installs through the API, the bridge
    // service and the package manager service, then starts through them
    @Test
    public void installThenStartThroughBridgeAndService() throws Exception {
        Application app = VeloceTestSupport.start();
        File apk = TestApk.build(tmp.getRoot(), "com.example.game", "1.0");
        AtomicInteger result = new AtomicInteger(-99);
        // The result stays -99 until runBridge has run the bridge service on the install intent.
        NaApiManager.getInstance().installVeloceApp(app, "com.example.game", apk.getPath(), false, callback(result));
        runBridge(app, "com.baidu.veloce.install_direct");
        VeloceTestSupport.await(() -> result.get() != -99);

        // 1 is the success code; installFailures shows 0 and -1 for failures.
        assertEquals(1, result.get());
        assertTrue(NaApiManager.isVeloceAppInstalled("com.example.game"));
        assertTrue(new File(VeloceStorage.getBaseApkPath("com.example.game")).exists());
        assertEquals("1.0", VeloceAppManagerClient.getInstance().getPackageInfo("com.example.game", 0).versionName);
        assertEquals(VeloceLaunchStateManager.LaunchState.STATE_INSTALL_FINISHED,
                VeloceLaunchStateManager.getInstance().getState());
        boolean added = false;
        // Every broadcast sent so far is scanned; only one needs the PACKAGE_ADDED action.
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            added |= "com.baidu.veloce.PACKAGE_ADDED".equals(i.getAction());
        }
        assertTrue(added);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] started = new boolean[1];
        NaApiManager.getInstance().startVeloceApp(activity, "com.example.game", null, new OnVeloceAppStartCallback() {
            @Override
            public void onStartResult(boolean success) {
                started[0] = success;
            }
        });
        // The launch happens only after the bridge service handles the start request.
        runBridge(app, "com.baidu.veloce.LAUNCH_VELOCE_APP");
        Intent launched = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.game", "com.example.game.Main"), launched.getComponent());
        // the started app's first screen reports back through the core bridge
        new VeloceCoreBridge().onHostEvent("onActivityResumed", launched.getComponent());
        // The flag is set by the resumed event, not by the activity start alone.
        assertTrue(started[0]);
    }

    // install: a missing file or a non-package fails with 0; installing twice is refused by the service
    @Test
    public void installFailures() throws Exception {
        VeloceTestSupport.start();
        AtomicInteger missing = new AtomicInteger(-99);
        VeloceInstallManager.getInstance().installAppByPath2("com.example.none", "/nope/x.apk", callback(missing));
        // newFile creates an empty file, so it ends in .apk but holds no package.
        File text = tmp.newFile("notes.apk");
        AtomicInteger notApk = new AtomicInteger(-99);
        VeloceInstallManager.getInstance().installAppByPath2("com.example.none", text.getPath(), callback(notApk));
        VeloceTestSupport.await(() -> missing.get() != -99 && notApk.get() != -99);
        assertEquals(0, missing.get());
        assertEquals(0, notApk.get());

        File apk = TestApk.build(tmp.newFolder("a"), "com.example.twice", "1.0");
        AtomicInteger[] codes = {new AtomicInteger(-99), new AtomicInteger(-99)};
        for (AtomicInteger code : codes) {
            // Both results are checked with no wait, so each install reports within
            // installPackage.
            VeloceConfig.getInstance().installPackage(apk.getPath(), 0, new com.baidu.veloce.pm.IAppInstallCallback.Stub() {
                @Override
                public void onInstallFinished(int c) {
                    code.set(c);
                }
            });
        }
        assertEquals(1, codes[0].get());
        // Installing the same package a second time is refused with -1.
        assertEquals(-1, codes[1].get());
    }

    // core-bridge: app calls and inner IPC calls
    @Test
    public void coreBridgeAnswersAppAndIpcCalls() throws Exception {
        VeloceTestSupport.start();
        VeloceCoreBridge bridge = new VeloceCoreBridge();
        assertTrue(bridge.dispatchAppCall("a", "veloce_is_veloce", null).getBoolean("is_veloce"));
        assertEquals("com.baidu.gamenow", bridge.dispatchAppCall("a", "veloce_get_host_info", null).getString("host_package"));
        // An empty caller package gets null instead of a bundle.
        assertNull(bridge.dispatchAppCall("", "veloce_is_veloce", null));

        Bundle set = new Bundle();
        // The call names the value type and key, and the value itself travels under "default".
        set.putInt("type", VeloceIpcPrefs.TYPE_INT);
        set.putString("key", "k");
        set.putSerializable("default", 7);
        bridge.handleIpcCall("inner_set_preference", set);
        // The stored 7 comes back rather than the fallback 0.
        assertEquals(7, VeloceIpcPrefs.getInt("k", 0));

        Bundle stat = new Bundle();
        stat.putInt("event", 6);
        stat.putString("package", "p");
        bridge.handleIpcCall("inner_stat_event", stat);
        // The stat call reaches the host as a recorded event with the same code.
        assertEquals(6, VeloceTestSupport.EVENTS.get(VeloceTestSupport.EVENTS.size() - 1)[0]);
    }

    // union-cfg: the app's start copies the asset to the swan runtime's folder; a hosted app's
    // call answers the config
    @Test
    public void unionConfigIsCopiedAtStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // No start call is made, so the copy must already exist from the application's own
        // startup.
        File copy = new File(app.getApplicationInfo().dataDir,
                "veloceapp/com.baidu.swan/files/aiapps_config/union-cfg.json");
        // trim allows for a trailing newline in the file.
        assertEquals("{}", new String(Files.readAllBytes(copy.toPath())).trim());
        assertEquals("{}", new VeloceCoreBridge().dispatchAppCall("a", "veloce_get_union_cfg", null).getString("union_cfg"));
    }

    // stats, swan-delegate: errors reach the host as event 10; without the swan delegate the default
    // one answers, and the app is a supported host
    @Test
    public void statisticsAndSwanDelegate() throws Exception {
        VeloceTestSupport.start();
        VeloceStatistic.statError(4100, "com.example.game", "boom");
        Object[] event = VeloceTestSupport.EVENTS.get(VeloceTestSupport.EVENTS.size() - 1);
        // The host gets the code in brackets followed by the message.
        assertEquals("[4100]boom", ((Bundle) event[2]).getString("extra"));
        assertFalse(SwanDelegateManager.getInstance().hasCustomDelegate());
        assertFalse(SwanDelegateManager.getInstance().isSwanAvailable());
        assertTrue(SwanDelegateManager.getInstance().isSupportedHost());
    }

    // bridge-service: the size threshold goes to the shared preferences
    @Test
    public void bridgeServiceStoresThreshold() throws Exception {
        VeloceTestSupport.start();
        Intent intent = new Intent("com.baidu.veloce.sync_size_threshold").putExtra("velove_dir_size_threshold", 50);
        Robolectric.buildService(VeloceBridgeService.class, intent).create().startCommand(0, 1);
        // The fallback 200 differs from 50, so the test passes only if the service stored the
        // value.
        assertEquals(50, VeloceIpcPrefs.getInt("velove_dir_size_threshold", 200));
    }
}
