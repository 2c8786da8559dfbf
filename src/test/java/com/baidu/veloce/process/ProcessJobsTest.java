/*
 * Robolectric tests of stub process management. StubProcessRegistry groups the host manifest's
 * stub components by process and hands out idle processes in order. RunningProcessManager picks a
 * stub process per package, records started processes and kills the oldest app's process when
 * memory is low. StubActivityManagerService chooses a stub activity that fits a target's launch
 * mode, orientation and dialog style. setUp resets the engine, the router's process-wide tables
 * and Robolectric's list of killed processes, so each test starts with nothing selected, running
 * or killed.
 */
package com.baidu.veloce.process;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.RemoteException;

import com.baidu.veloce.VeloceTestSupport;
import com.baidu.veloce.stub.ActivityStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProcessJobsTest {
    private Application app;
    private String host;

    @Before
    public void setUp() {
        app = VeloceTestSupport.reset();
        host = app.getPackageName();
        // The router's tables are process-wide.
        RunningProcessManager router = new RunningProcessManager();
        router.reset();
        router.clear();
        // The list is cleared so that wasKilled checks in this test only see kills made by this
        // test.
        ShadowProcess.clearKilledProcesses();
    }

    /**
     * Builds a target for pkg.Main whose process is named after the package, with the launch mode
     * and orientation under test; -1 leaves the orientation unset for the selector.
     */
    private static ActivityInfo target(String pkg, int launchMode, int orientation) {
        ActivityInfo info = new ActivityInfo();
        info.packageName = pkg;
        info.name = pkg + ".Main";
        info.processName = pkg;
        info.launchMode = launchMode;
        info.screenOrientation = orientation;
        return info;
    }

    // stub-pool: the manifest's stubs grouped per process, and idle processes handed out in order
    @Test
    public void stubsAreGroupedPerProcess() throws Exception {
        StubProcessRegistry pool = new StubProcessRegistry();
        pool.loadStubs(app);
        assertEquals(12, pool.getProcessNames().size());
        // The counts are those of the stubs declared in the host manifest. Passing true returns a
        // smaller group of :Veloce's stubs, 13 of 42.
        assertEquals(42, pool.getActivities(host + ":Veloce", false).size());
        assertEquals(13, pool.getActivities(host + ":Veloce", true).size());
        assertEquals(39, pool.getActivities(host + ":Veloce01", false).size());
        assertEquals(1, pool.getServices(host + ":Veloce11").size());
        assertEquals("com.baidu.veloce.stub.provider.P11", pool.getProviders(host + ":Veloce11").get(0).authority);

        // The first idle process is :Veloce. Once it is marked SELECTED and :Veloce01 is reported
        // as running by the shadow ActivityManager, the next idle process is :Veloce02, and 12
        // processes minus these two leave 10 idle.
        assertEquals(host + ":Veloce", pool.findIdleProcess(app));
        pool.setProcessState(app, host + ":Veloce", StubProcessRegistry.ProcessRecord.ProcessState.SELECTED);
        ActivityManager.RunningAppProcessInfo running = new ActivityManager.RunningAppProcessInfo(host + ":Veloce01", 4242, null);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(running));
        assertEquals(host + ":Veloce02", pool.findIdleProcess(app));
        assertEquals(10, pool.countIdleProcesses(app));
    }

    // process-router: swan goes to <host>:Veloce, a target keeps its stub, started apps are kept
    // as recent apps and the oldest one's process is killed once memory runs low
    @Test
    public void routerPicksStubsAndRecyclesTheOldestApp() throws Exception {
        RunningProcessManager router = new RunningProcessManager();
        router.init(app);
        // The router sends com.baidu.swan to :Veloce.
        assertEquals(host + ":Veloce", router.selectStubProcess2("com.baidu.swan", "com.baidu.swan"));
        String a = router.selectStubProcess2("a.game", "a.game");
        // Asking again for the same package returns the same stub process, and a different package
        // gets a different one.
        assertEquals(a, router.selectStubProcess2("a.game", "a.game"));
        String b = router.selectStubProcess2("b.game", "b.game");
        assertNotEquals(a, b);

        // Pids 2001 and 2002 are recorded for a.game and b.game. b.game, started last, is the
        // latest app.
        router.onProcessStart2(10001, 2001, a, "a.game", "a.game");
        router.onProcessStart2(10001, 2002, b, "b.game", "b.game");
        assertEquals("a.game", router.getTargetProcessName(2001));
        assertEquals("b.game", router.getLatestApp().packageName);

        ActivityManager.MemoryInfo low = new ActivityManager.MemoryInfo();
        // 10 MiB (10 << 20 = 10,485,760 bytes) is available against a 100 MiB threshold, so memory
        // counts as low.
        low.availMem = 10L << 20;
        low.threshold = 100L << 20;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(low);
        // Selecting a stub for a new package under low memory triggers recycling. The kill of
        // a.game's pid 2001, the oldest app, happens asynchronously and is awaited, while b.game's
        // 2002 survives.
        router.selectStubProcess2("c.game", "c.game");
        VeloceTestSupport.await(() -> ShadowProcess.wasKilled(2001));
        assertFalse(ShadowProcess.wasKilled(2002));
    }

    // stub-selection: the launch mode must match, the orientation is preferred, dialogs get
    // dialog stubs, swan's entry gets P00's NoHistoryActivity; the stub's launch asks for the target
    @Test
    public void stubActivitiesAreSelected() throws Exception {
        StubActivityManagerService service = new StubActivityManagerService(app);
        service.init(null);
        // A singleTop landscape target gets a stub with the same launch mode and orientation.
        ActivityInfo stub = service.selectStubActivityInfo2(1, 2,
                target("a.game", ActivityInfo.LAUNCH_SINGLE_TOP, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE),
                new Intent(), false, false);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, stub.launchMode);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, stub.screenOrientation);
        // The stub's intent names the target class.
        assertEquals("a.game.Main", service.getStubIntent(stub).getComponent().getClassName());

        ActivityInfo dialog = service.selectStubActivityInfo2(1, 2,
                target("a.game", ActivityInfo.LAUNCH_MULTIPLE, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED),
                new Intent(), true, false);
        // A dialog-style request with the standard launch mode gets a stub from the $Dialog$ group
        // ending in $Standard00, in the same stub process chosen before.
        assertTrue(dialog.name, dialog.name.contains("$Dialog$") && dialog.name.endsWith("$Standard00"));
        assertEquals(stub.processName, dialog.processName);

        // The swan launcher activity gets P00's NoHistoryActivity whatever its launch mode.
        ActivityInfo swan = target("com.baidu.swan", ActivityInfo.LAUNCH_MULTIPLE, -1);
        swan.name = "com.baidu.swan.apps.SwanAppLauncherActivity";
        assertEquals(ActivityStub.P00.NoHistoryActivity.class.getName(),
                service.selectStubActivityInfo2(1, 2, swan, new Intent(), false, false).name);

        try {
            // Launch mode 9 matches no stub. The service throws a RemoteException whose cause
            // carries the "No available stub" message.
            service.selectStubActivityInfo2(1, 2, target("a.game", 9, -1), new Intent(), false, false);
            fail();
        } catch (RemoteException e) {
            assertEquals("Opps! No available stub!", e.getCause().getMessage());
        }
    }
}
