package com.baidu.veloce;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.baidu.searchbox.veloce.api.NaApiManager;
import com.baidu.searchbox.veloce.common.runtime.VeloceRuntime;
import com.baidu.searchbox.veloce.common.utils.ProcessUtils;
import com.baidu.searchbox.veloce.interfaces.IVeloceHost;
import com.baidu.veloce.pm.IAppInstallCallback;
import com.baidu.veloce.pm.VeloceAppManagerClient;
import com.baidu.veloce.util.VeloceStorage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the engine in the test's process as the app does: the package manager service is created
 * and bound in-process, then the API's init runs with a host that keeps its events.
 */
public final class VeloceTestSupport {
    public static final List<Object[]> EVENTS = new ArrayList<>();

    /** The host callback of the tests: keeps each event as {eventId, pkg, extra}. */
    public static final IVeloceHost HOST = new IVeloceHost() {
        @Override
        public void onStatisticEvent(int eventId, String pkg, Bundle extra) {
            EVENTS.add(new Object[]{eventId, pkg, extra});
        }
    };

    /** The package manager service's binder of the last start. */
    public static IBinder serviceBinder;

    private VeloceTestSupport() {
    }

    /** Clears the engine's process-wide state left by an earlier test. */
    public static Application reset() {
        Application app = RuntimeEnvironment.getApplication();
        EVENTS.clear();
        VeloceRuntime.initHostContext(app);
        ReflectionHelpers.setStaticField(VeloceStorage.class, "appDir", null);
        ReflectionHelpers.setStaticField(VeloceAppManagerClient.class, "instance", null);
        ReflectionHelpers.setStaticField(ProcessUtils.class, "sProcessName", null);
        ReflectionHelpers.setField(VeloceConfig.getInstance(), "mContext", null);
        return app;
    }

    /** Binds the given binder as VeloceAppManagerService. */
    public static void bindService(Application app, IBinder binder) {
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, VeloceAppManagerService.class), binder);
    }

    /** reset, the real service bound, NaApiManager.init and the connection made. */
    public static Application start() throws Exception {
        Application app = reset();
        VeloceAppManagerService service = Robolectric.buildService(VeloceAppManagerService.class).create().get();
        serviceBinder = service.onBind(new Intent());
        bindService(app, serviceBinder);
        NaApiManager.getInstance().init(app, HOST);
        await(() -> VeloceAppManagerClient.getInstance().isConnected());
        return app;
    }

    /** start, then a package that TestApk builds in dir installed through the service. */
    public static Application startWithPackage(File dir, String pkg) throws Exception {
        Application app = start();
        int[] code = {-99};
        VeloceConfig.getInstance().installPackage(TestApk.build(dir, pkg, "1.0").getPath(), 0,
                new IAppInstallCallback.Stub() {
                    @Override
                    public void onInstallFinished(int result) {
                        code[0] = result;
                    }
                });
        if (code[0] != 1) {
            throw new AssertionError("install: " + code[0]);
        }
        return app;
    }

    /** Runs the main looper until the condition holds (background work posts back to it). */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
