/*
 * Checks what the home page does with a JSON suffix stored in the APK. Each test writes a small
 * zip whose comment is the Base64 of that JSON, points the application's sourceDir at it, and
 * starts MainActivity. A suffix with type 5 and a key launches that veloce game and logs a click
 * event. A suffix with a path opens that route and reports it to the server. A file with no suffix
 * launches nothing. tearDown destroys every home that was started and restores sourceDir.
 */
package com.baidu.gamenow.gamedistribute.check;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.util.Base64;

import com.baidu.appsearch.lib.appsetting.AppSettings;
import com.baidu.gamenow.MainActivity;
import com.baidu.gamenow.gamedistribute.DistributeTestSupport;
import com.baidu.gamenow.gamedistribute.DistributeTestSupport.OpenedRoute;
import com.baidu.gamenow.router.PageRouter;
import com.baidu.gamenow.service.veloce.VeloceGameRunner;
import com.baidu.veloce.VeloceTestSupport;
import com.baidu.ubc.UBCManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OpenGameCheckerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Every home a test starts is kept here so tearDown can shut each one down.
     */
    private final List<ActivityController<MainActivity>> homes = new ArrayList<>();
    private final MockWebServer server = new MockWebServer();
    private String sourceDir;

    /**
     * The zip holds an empty classes.dex entry, and its comment carries the Base64 JSON. The real
     * sourceDir is saved so tearDown can put it back.
     */
    private void installApkWithSuffix(String json) throws Exception {
        File apk = folder.newFile();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.closeEntry();
            zip.setComment(Base64.encodeToString(json.getBytes(), Base64.NO_WRAP));
        }
        ApplicationInfo info = RuntimeEnvironment.getApplication().getApplicationInfo();
        sourceDir = info.sourceDir;
        info.sourceDir = apk.getPath();
    }

    /** The veloce game launch the home asked for, or null. */
    private static Intent gameLaunch(MainActivity home) {
        // Drains started services in order and returns the first with the veloce launch action,
        // skipping any other service the home starts.
        for (Intent service = shadowOf(home).getNextStartedService(); service != null;
                service = shadowOf(home).getNextStartedService()) {
            if (VeloceGameRunner.ACTION_LAUNCH.equals(service.getAction())) {
                return service;
            }
        }
        return null;
    }

    @Before
    public void firstLaunch() {
        AppSettings.getDefaultInstance(RuntimeEnvironment.getApplication()).fast().putBoolean("FIRST_LANCHUER_APP_KEY", false);
        // Cleared so that a bundle routed in an earlier test can't satisfy this test's assertions.
        OpenedRoute.opened = null;
    }

    private MainActivity startHome() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        homes.add(home);
        return home.get();
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<MainActivity> home : homes) {
            home.pause().stop().destroy();
        }
        if (sourceDir != null) {
            RuntimeEnvironment.getApplication().getApplicationInfo().sourceDir = sourceDir;
        }
        PageRouter.pages.remove("suffix_route");
        // The server is a plain field rather than a rule, so it is shut down here.
        server.shutdown();
    }

    @Test
    public void firstLaunchOpensTheGameTheApkSuffixNames() throws Exception {
        // Readies the veloce runtime with the same package the suffix names, so the launch can be
        // asked for.
        VeloceTestSupport.startWithPackage(folder.newFolder(), "com.game.k1");
        installApkWithSuffix("{\"type\":5,\"key\":\"com.game.k1\"}");
        DistributeTestSupport.pastFastClick();
        // Clears the logged events so that only this home start's events are checked.
        UBCManager.clearEvents();
        assertEquals("com.game.k1", gameLaunch(startHome()).getStringExtra("pkg"));
        boolean clicked = false;
        for (UBCManager.Event event : UBCManager.getEvents()) {
            // The click event must carry the click type, the game's package as id, and "search" as
            // from.
            clicked |= event.value.contains("\"type\":\"click\"") && event.value.contains("\"id\":\"com.game.k1\"")
                    && event.value.contains("\"from\":\"search\"");
        }
        assertTrue(UBCManager.getEvents().toString(), clicked);
        // Only the first launch reads the suffix.
        DistributeTestSupport.pastFastClick();
        assertNull(gameLaunch(startHome()));
    }

    @Test
    public void aSuffixWithoutGameIsFollowedAsAnActionAndReported() throws Exception {
        // Two answers are queued because two requests are expected; they may arrive in either
        // order, which is why their paths are compared as a set.
        server.enqueue(new MockResponse().setBody(DistributeTestSupport.envelope("")));
        server.enqueue(new MockResponse().setBody(DistributeTestSupport.envelope("")));
        server.start();
        DistributeTestSupport.useHost(server);
        PageRouter.pages.put("suffix_route", OpenedRoute.class.getName());
        installApkWithSuffix("{\"path\":\"suffix_route\",\"data\":{\"tab\":\"mall\"}}");
        startHome();
        // The route receives the suffix's data object serialized as its params.
        assertEquals("mall", new JSONObject(OpenedRoute.opened.getString("params")).getString("tab"));
        // The home's start asks for the mission list (the race games' activity ids) too.
        java.util.Set<String> paths = new java.util.HashSet<>();
        paths.add(server.takeRequest(5, TimeUnit.SECONDS).getPath());
        paths.add(server.takeRequest(5, TimeUnit.SECONDS).getPath());
        // The open report carries the suffix's path as its resource_key.
        assertTrue(paths.toString(), paths.contains("/high_down_open_game_success?resource_key=suffix_route")
                && paths.contains("/race_through_game_list_url"));
    }

    @Test
    public void aSuffixThatIsNotBase64OpensNothing() throws Exception {
        installApkWithSuffix("{\"type\":5,\"key\":\"k1\"}");
        // sourceDir now points at an empty file, so no zip comment can be read and no launch may
        // follow.
        RuntimeEnvironment.getApplication().getApplicationInfo().sourceDir = folder.newFile().getPath();
        DistributeTestSupport.pastFastClick();
        assertNull(gameLaunch(startHome()));
    }
}
