/*
 * Feeds one crash to CrashHandler and checks three effects. The crash still reaches the default
 * handler that was installed before the CrashHandler was built. Its cause is replaced by an
 * exception whose message describes the process, with the old cause kept underneath.
 * CrashHandlerService is started. The default handler is saved for each test and restored
 * afterwards.
 */
package com.baidu.gamenow.service.modulemng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.baidu.gamenow.service.config2.AppUtils;
import com.baidu.searchbox.process.ipc.util.ProcessUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
    /**
     * Captured when the test instance is built, before the test replaces it.
     */
    private final Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restore() {
        Thread.setDefaultUncaughtExceptionHandler(original);
    }

    @Test
    public void theCrashReachesThePreviousHandlerWithTheAppsContextAsItsCause() {
        Application app = RuntimeEnvironment.getApplication();
        Throwable[] handed = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handed[0] = ex);
        CrashHandler handler = new CrashHandler();
        Robolectric.buildActivity(Activity.class).setup();
        IOException io = new IOException("io");
        RuntimeException crash = new RuntimeException("x", io);
        // Draining services started so far leaves the crash's service as the next one.
        while (shadowOf(app).getNextStartedService() != null) {
            // services the start began
        }

        handler.uncaughtException(Thread.currentThread(), crash);

        assertSame(crash, handed[0]);
        // Expected form: processName, ver, an empty field, then the old cause's message as msg:io,
        // followed by alive_time and further sections.
        String context = crash.getCause().getMessage();
        assertTrue(context, context.startsWith("processName:" + ProcessUtils.getCurProcessName()
                + ",ver:" + AppUtils.getVersionName() + ",,msg:io;alive_time:"));
        assertTrue(context, context.contains(";Activity_oritation_"));
        assertTrue(context, context.contains("Recorded:"));
        // The original IOException stays reachable one level further down.
        assertSame(io, crash.getCause().getCause());
        assertEquals(CrashHandlerService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
