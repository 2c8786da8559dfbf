/*
 * Runs the silent download manager end to end against a mock web server. Games queued through the
 * module's IOC download once the app is in the background on Wi-Fi with enough battery and
 * storage. A finished file becomes an install_direct service start that carries the package and
 * apk path. A failed download moves on to the next game, a game opened off Wi-Fi stays WAITING
 * until Wi-Fi and background, and battery level 20 starts nothing. The manager is a singleton, so
 * tearDown resets its lists, current item, background flag and battery observer by reflection.
 */
package com.baidu.gamenow.gamedistribute.veloce;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;

import com.baidu.gamenow.base.device.DeviceState;
import com.baidu.gamenow.gamedistribute.DistributeTestSupport;
import com.baidu.gamenow.service.config2.GameUtils;
import com.baidu.gamenow.service.game.BaseGameInfo;
import com.baidu.gamenow.service.modulemng.ActivityLifecycleHolder;
import com.baidu.gamenow.service.runtime.GamenowRuntime;
import com.baidu.gamenow.service.veloce.VeloceLauncher;
import com.baidu.gamenow.service.veloce.VeloceStatus;
import com.baidu.gamenow.service.veloce.db.VeloceAppInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Queued veloce games download and install while the app is in the background. */
@RunWith(RobolectricTestRunner.class)
public class SilentDownLoadManagerTest {
    /**
     * The server serves the apk bodies and, in one test, the game-detail answer. Its recorded
     * requests show which downloads started.
     */
    private final MockWebServer server = new MockWebServer();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shared manager instance, whose private state outlives each test and is therefore reset
     * reflectively in tearDown.
     */
    private final SilentDownLoadManager manager = SilentDownLoadManager.Companion.getInstance();

    @Before
    public void wifiAndStoragePermission() throws Exception {
        // Every test starts on a connected Wi-Fi network with the storage write permission
        // granted, and one test later switches to mobile.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // 4 GB free: a silent download needs more than 3 GB.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, 1_000_000, 1_000_000);
        // Screens other tests left started would keep the app in the foreground.
        Field started = ActivityLifecycleHolder.class.getDeclaredField("startedCount");
        started.setAccessible(true);
        // startedCount is static, so the object argument is null.
        started.set(null, 0);
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        // Shutting the server down first leaves any download still running with nothing to fetch.
        server.shutdown();
        ((List<?>) field("silentDownloadList").get(manager)).clear();
        ((List<?>) field("silentDownloadedList").get(manager)).clear();
        field("currentVeloceAppInfo").set(manager, null);
        field("isBackground").set(manager, false);
        // The battery observer is removed from the shared DeviceState so it cannot react during
        // the next test.
        DeviceState.INSTANCE.deleteObserver((Observer) field("batteryObserver").get(manager));
    }

    /**
     * Looks up a private field of the manager by name and makes it readable and writable.
     */
    private static Field field(String name) throws NoSuchFieldException {
        Field field = SilentDownLoadManager.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * Sends a sticky battery-changed broadcast with scale 100, so the level reads as a percentage,
     * such as 80 of 100 for 80 %.
     */
    private void battery(int level) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    /** Queues the games (known packages) through the module's IOC, then the app's only screen goes away. */
    private void queueAndGoToBackground(String... packageNames) {
        // Each game is first stored in the veloce manager with its mock download URL under its
        // package name, and only then handed to the IOC.
        for (String packageName : packageNames) {
            VeloceAppInfo info = new VeloceAppInfo();
            info.setPackageName(packageName);
            info.setDownloadUrl(server.url("/" + packageName + ".apk").toString());
            VeloceLauncher.Companion.getManager().putVeloceAppInfo(info);
            BaseGameInfo game = new BaseGameInfo();
            game.setPackageName(packageName);
            GamenowRuntime.INSTANCE.getDistributeIoc().backgroundDownloadVeloce(game);
        }
        // Starting and destroying the only activity, with startedCount reset to zero, takes the
        // app to the background, which is when the queued downloads are expected to begin.
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        screen.pause().stop().destroy();
    }

    /** The engine's install request for the file, once the download is done. */
    private Intent installRequest() throws InterruptedException {
        // Polls up to 100 rounds. Each round sleeps 50 ms so the download thread can work and
        // moves the main looper 50 ms, about 5 seconds in all. Every started service is drained
        // each round, and the first with the install_direct action is returned, or null if none
        // came.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (Intent service = shadowOf(app).getNextStartedService(); service != null;
                    service = shadowOf(app).getNextStartedService()) {
                if ("com.baidu.veloce.install_direct".equals(service.getAction())) {
                    return service;
                }
            }
        }
        return null;
    }

    @Test
    public void inTheBackgroundOnWifiAQueuedGameIsDownloadedAndInstalled() throws Exception {
        // A body of 64 zero bytes is served as the apk.
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[64])));
        battery(80);
        queueAndGoToBackground("com.game.silent1");
        assertEquals("/com.game.silent1.apk", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        Intent install = installRequest();
        assertEquals("com.game.silent1", install.getStringExtra("pkg"));
        // The written file's length must equal the 64 bytes served, which shows the whole body was
        // saved.
        assertEquals(64, new java.io.File(install.getStringExtra("apk_filepath")).length());
    }

    @Test
    public void aFailedDownloadMovesOnToTheNextGame() throws Exception {
        // The first game's request gets a 404 and the second's an 8-byte body, in request order.
        server.enqueue(new MockResponse().setResponseCode(404));
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[8])));
        battery(80);
        queueAndGoToBackground("com.game.silent3", "com.game.silent4");
        assertEquals("/com.game.silent3.apk", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        // Waits up to 40 rounds of 50 ms for the server to see a second request, advancing the
        // main looper so the manager can move on.
        for (int i = 0; i < 40 && server.getRequestCount() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals("/com.game.silent4.apk", server.takeRequest(1, TimeUnit.SECONDS).getPath());
    }

    @Test
    public void aGameTappedOffWifiWaitsForTheBackground() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This test starts on mobile data instead of the Wi-Fi set up before each test.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // The request made by openGame is expected at the mock server, and its first queued answer
        // gives the package name and download URL.
        DistributeTestSupport.useHost(server);
        server.enqueue(new MockResponse().setBody(DistributeTestSupport.envelope(new JSONObject()
                .put("packagename", "com.game.silent5").put("downloadurl", server.url("/silent5.apk").toString()))));
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[16])));
        battery(80);
        BaseGameInfo game = new BaseGameInfo();
        game.setPackageName("com.game.silent5");
        game.setGameType(5);
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        DistributeTestSupport.pastFastClick();
        GameUtils.instance.openGame(game, screen.get(), false);
        // Takes the detail request, so the later takeRequest calls see only apk downloads.
        server.takeRequest(5, TimeUnit.SECONDS);
        // Polls up to 100 rounds of 20 ms, idling the main looper, until the veloce manager holds
        // the game's info.
        for (int i = 0; i < 100 && VeloceLauncher.Companion.getManager().getVeloceAppInfo("com.game.silent5") == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(VeloceStatus.WAITING, VeloceLauncher.Companion.getManager().getVeloceAppInfo("com.game.silent5").getState());
        // While on mobile data with a screen open, no apk request arrives within 300 ms.
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Switching to Wi-Fi and then destroying the only screen meets both conditions, so the apk
        // request follows.
        screen.pause().stop().destroy();
        assertEquals("/silent5.apk", server.takeRequest(5, TimeUnit.SECONDS).getPath());
    }

    @Test
    public void aLowBatteryDownloadsNothing() throws Exception {
        // At battery level 20 of 100, no request reaches the server within a second.
        battery(20);
        queueAndGoToBackground("com.game.silent2");
        assertNull(server.takeRequest(1, TimeUnit.SECONDS));
    }
}
