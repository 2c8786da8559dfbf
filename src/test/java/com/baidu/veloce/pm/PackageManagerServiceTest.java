/*
 * Robolectric tests of the engine's package service and its client. They cover queries over an
 * installed test APK, deletion, the client's cache and its answers when unbound, AIDL Proxy and
 * Stub round trips over a non-local binder, and the stub content provider's reply. They also cover
 * registering a hosted app's static receivers and recording split APK paths. Most tests begin with
 * install(), which starts the engine, builds an APK for PKG with TestApk and installs it through
 * VeloceConfig. clientCachesAndDefaults starts from reset instead, with no service bound, and
 * binds its own counting service.
 */
package com.baidu.veloce.pm;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.baidu.veloce.TestApk;
import com.baidu.veloce.VeloceConfig;
import com.baidu.veloce.VeloceTestSupport;
import com.baidu.veloce.client.IVeloceAppClient;
import com.baidu.veloce.client.VeloceAppClientImpl;
import com.baidu.veloce.core.VeloceAppProcessManager;
import com.baidu.veloce.stub.ContentProviderStub;
import com.baidu.veloce.support.compat.ProviderBridge;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PackageManagerServiceTest {
    private static final String PKG = "com.example.game";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application install() throws Exception {
        Application app = VeloceTestSupport.start();
        File apk = TestApk.build(tmp.getRoot(), PKG, "1.0");
        // The code starts at -99, so if installPackage returns before the callback has run, the
        // assertion that follows sees -99 and fails.
        AtomicInteger code = new AtomicInteger(-99);
        VeloceConfig.getInstance().installPackage(apk.getPath(), 0, new IAppInstallCallback.Stub() {
            @Override
            public void onInstallFinished(int result) {
                code.set(result);
            }
        });
        assertEquals(1, code.get());
        return app;
    }

    /** A binder that is not local, so asInterface gives the Proxy and calls are parcelled. */
    private static IBinder remote(final Binder stub) {
        // queryLocalInterface returns null, which makes asInterface wrap this binder in the
        // generated Proxy. onTransact forwards to the real stub, so every argument and result is
        // written to and read from a Parcel, as it would be across processes.
        return new Binder() {
            @Override
            public IInterface queryLocalInterface(String descriptor) {
                return null;
            }

            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return stub.transact(code, data, reply, flags);
            }
        };
    }

    /** Stands for a hosted app's receiver class. */
    public static class PingReceiver extends BroadcastReceiver {
        /**
         * The counter is static and is reset by the test before the broadcast, because the
         * receiver instance is created by the engine.
         */
        static int received;

        @Override
        public void onReceive(Context context, Intent intent) {
            received++;
        }
    }

    // pm-service: queries over the installed package (components, intents, permissions), delete
    @Test
    public void queriesAndDelete() throws Exception {
        Application app = install();
        VeloceAppManagerClient client = VeloceAppManagerClient.getInstance();
        ActivityInfo main = client.getActivityInfo(new ComponentName(PKG, PKG + ".Main"), 0);
        // The hosted activity's data directory is placed under the engine's veloceapp folder, one
        // directory per package.
        assertTrue(main.applicationInfo.dataDir.endsWith("veloceapp/" + PKG));
        // An intent with only the action is resolved by the engine against the package's filters,
        // and it matches the Sync service.
        ResolveInfo sync = client.resolveIntent(new Intent(PKG + ".SYNC"), null, 0);
        assertEquals(PKG + ".Sync", sync.serviceInfo.name);
        assertEquals(PKG + ".group", client.getPermissionGroupInfo(PKG + ".group", 0).name);
        assertEquals(PKG + ".Data", client.resolveContentProvider(PKG + ".data", 0).name);
        // The host's own package is not known to the engine, so the lookup answers null.
        assertNull(client.getApplicationInfo(app.getPackageName(), 0));

        // deletePackage answers -1 for a package that was never installed and 1 for PKG. After
        // deletion both the client and VeloceConfig report PKG as absent.
        assertEquals(-1, client.deletePackage("com.example.none", 0));
        assertEquals(1, client.deletePackage(PKG, 0));
        assertFalse(client.isVeloceAppPackage(PKG));
        assertFalse(VeloceConfig.isVeloceAppInstalled(PKG));
    }

    // pm-client: flag-0 lookups are cached; an unbound client answers null, false and -1
    @Test
    public void clientCachesAndDefaults() throws Exception {
        // reset leaves the client with no service bound, so it answers null, false and -1 without
        // a remote call.
        Application app = VeloceTestSupport.reset();
        VeloceAppManagerClient client = VeloceAppManagerClient.getInstance();
        assertNull(client.getPackageInfo(PKG, 0));
        assertFalse(client.isNoRunningVeloceApp());
        assertEquals(-1, client.deletePackage(PKG, 0));

        AtomicInteger calls = new AtomicInteger();
        // The override counts each call that reaches the service and returns a new ActivityInfo
        // each time, so assertSame can only pass if the second answer comes from the client's
        // cache.
        VeloceAppManagerImpl counting = new VeloceAppManagerImpl(app) {
            @Override
            public ActivityInfo getActivityInfo(ComponentName componentName, int flags) {
                calls.incrementAndGet();
                ActivityInfo info = new ActivityInfo();
                info.name = componentName.getClassName();
                return info;
            }
        };
        counting.onCreate();
        VeloceTestSupport.bindService(app, counting);
        client.attach(app);
        // Binding completes asynchronously, so the test waits until the client reports that it is
        // connected.
        VeloceTestSupport.await(client::isConnected);
        ComponentName cn = new ComponentName(PKG, PKG + ".Main");
        assertSame(client.getActivityInfo(cn, 0), client.getActivityInfo(cn, 0));
        assertEquals(1, calls.get());
        // A nonzero flag such as GET_META_DATA bypasses the cache, and the count rises to 2.
        client.getActivityInfo(cn, PackageManager.GET_META_DATA);
        assertEquals(2, calls.get());
    }

    // aidl-callbacks: each binder interface round-trips through its Proxy and Stub
    @Test
    public void binderInterfacesRoundTrip() throws Exception {
        install();
        int[] installed = {0};
        // Each callback is reached through the Proxy returned by asInterface, and its Stub stores
        // what arrived. Values like -2 and "p"/true therefore show that the arguments survived
        // parcelling.
        IAppInstallCallback.Stub.asInterface(remote(new IAppInstallCallback.Stub() {
            @Override
            public void onInstallFinished(int returnCode) {
                installed[0] = returnCode;
            }
        })).onInstallFinished(-2);
        assertEquals(-2, installed[0]);

        String[] removed = {null};
        IPackageDataObserver.Stub.asInterface(remote(new IPackageDataObserver.Stub() {
            @Override
            public void onRemoveCompleted(String packageName, boolean succeeded) {
                removed[0] = packageName + succeeded;
            }
        })).onRemoveCompleted("p", true);
        assertEquals("ptrue", removed[0]);

        Bundle in = new Bundle();
        in.putString("k", "v");
        Bundle out = IApplicationCallback.Stub.asInterface(remote(new IApplicationCallback.Stub() {
            @Override
            public Bundle onCallback(Bundle data) {
                return data;
            }
        })).onCallback(in);
        assertEquals("v", out.getString("k"));

        // The engine's real service binder is wrapped the same way, so its answers about the
        // installed package also go through Parcels.
        IVeloceAppManager service = IVeloceAppManager.Stub.asInterface(
                remote((Binder) VeloceTestSupport.serviceBinder));
        assertEquals("1.0", service.getPackageInfo(PKG, 0).versionName);
        assertEquals(PKG + ".Boot", service.getReceivers(PKG, 0).get(0).name);
    }

    // app-client: the stub provider of a stub process answers with its pid and app client
    @Test
    public void stubProviderStartsTheProcess() throws Exception {
        Application app = VeloceTestSupport.start();
        ProviderInfo info = new ProviderInfo();
        info.authority = ContentProviderStub.AUTHORITY_PREFIX + "0";
        // The provider is created with the authority prefix plus "0", and ProviderBridge calls it
        // by that authority.
        Robolectric.buildContentProvider(ContentProviderStub.class).create(info);
        Bundle reply = ProviderBridge.call(app, info.authority, ContentProviderStub.CALL_METHOD, null, new Bundle());
        assertEquals(android.os.Process.myPid(), reply.getInt(ContentProviderStub.EXTRA_PID));
        // The returned binder is local, so asInterface gives back the very client instance, and
        // assertSame checks identity.
        assertSame(VeloceAppClientImpl.getInstance(),
                IVeloceAppClient.Stub.asInterface(reply.getBinder(ContentProviderStub.EXTRA_BINDER)));
        // An authority that no provider serves makes the bridge answer null.
        assertNull(ProviderBridge.call(app, "com.example.none", ContentProviderStub.CALL_METHOD, null, null));
    }

    // process-bootstrap: the hosted app's receivers of this process are registered at run time
    @Test
    public void staticReceiversOfThisProcessAreRegistered() throws Exception {
        Application app = install();
        VeloceAppManagerClient client = VeloceAppManagerClient.getInstance();
        // The engine starts the app's process through a stub process's provider (here in-process).
        assertEquals(android.os.Process.myPid(), client.initProcess2(PKG, PKG));
        assertEquals(PKG, client.getProcessNameByPid(android.os.Process.myPid()));
        // The loader returns PingReceiver for the manifest's PKG.Boot receiver class, so
        // registration creates a receiver the test can count.
        ClassLoader loader = new ClassLoader(getClass().getClassLoader()) {
            @Override
            public Class<?> loadClass(String name) throws ClassNotFoundException {
                return (PKG + ".Boot").equals(name) ? PingReceiver.class : super.loadClass(name);
            }
        };
        PingReceiver.received = 0;
        VeloceAppProcessManager.registerStaticReceivers(app, client.getApplicationInfo(PKG, 0), loader);
        app.sendBroadcast(new Intent(PKG + ".PING"));
        // The broadcast is delivered only when the main looper runs. Idling it makes the receive
        // happen before the count is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(1, PingReceiver.received);
    }

    // split-loader: split paths of a package reach the class loader path through the service
    @Test
    public void splitPathsThroughTheService() throws Exception {
        install();
        IVeloceAppManager service = (IVeloceAppManager) VeloceTestSupport.serviceBinder;
        // /a.apk is added twice. The path lists each entry once, in first-added order, joined with
        // ':'.
        service.addApkPath(PKG, "/a.apk");
        service.addApkPath(PKG, "/b.apk");
        service.addApkPath(PKG, "/a.apk");
        VeloceAppManagerClient client = VeloceAppManagerClient.getInstance();
        assertEquals("/a.apk:/b.apk", client.getAppClassLoaderPath(PKG));
        assertTrue(client.hasUpdateClassLoader2(PKG));
        // Adding paths marks the package's class loader for update, and
        // updateClassLoaderState2(PKG, false) clears that mark.
        client.updateClassLoaderState2(PKG, false);
        assertFalse(client.hasUpdateClassLoader2(PKG));
    }
}
