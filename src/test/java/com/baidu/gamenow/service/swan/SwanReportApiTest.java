/*
 * Tests the reportGameResult API registered in GamenowApiRegistry. A call returns whether the API
 * accepted the params, and failure codes are collected through its callback. A cashSplit result
 * opens PluginDelegateActivity with CashSplitResultReportDelegation, passing the params as JSON
 * under swan_param. Its loading page posts the result to the host set through HostConfig.saveHost,
 * which points at MockWebServer. A failed post is kept in AppPreferences and sent again with the
 * next one. A swanMission result is posted to the game result path with a sign and then broadcast
 * as a passed level.
 */
package com.baidu.gamenow.service.swan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.baidu.gamenow.asevent.EventCenter;
import com.baidu.gamenow.gamedistribute.cashsplit.CashSplitResultLoadingActivity;
import com.baidu.gamenow.service.config2.AppPreferences;
import com.baidu.gamenow.service.k.HostConfig;
import com.baidu.gamenow.service.net.MainLooperWait;
import com.baidu.gamenow.service.swan.api.action.CashSplitResultReportDelegation;
import com.baidu.gamenow.service.swan.api.action.ReportGameResultAction;
import com.baidu.searchbox.process.ipc.agent.activity.PluginDelegateActivity;
import com.baidu.swan.apps.SwanAppActivity;
import com.baidu.swan.apps.controller.SwanAppManagerHolder;
import com.baidu.swan.apps.runtime.SwanAppController;
import com.baidu.swan.apps.runtime.SwanAppContext;
import com.baidu.swan.facade.scheme.SwanSchemeRouter;
import com.baidu.swan.games.gamenow.GamenowApiRegistry;

import kotlin.Unit;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class SwanReportApiTest {
    @Rule
    public final MockWebServer server = new MockWebServer();

    private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> failures = new ArrayList<>();

    /**
     * Registers the action on every call, then returns the API's verdict. Failure codes are stored
     * as strings so they can be compared as a list.
     */
    private boolean report(String params) throws Exception {
        GamenowApiRegistry.register(new ReportGameResultAction());
        return GamenowApiRegistry.call(game, "reportGameResult", new JSONObject(params),
                (code, msg) -> failures.add(code + ""));
    }

    @Test
    public void anUnknownGameTypeOrBadResultIsRefused() throws Exception {
        // An unknown type is refused with code -3.
        assertFalse(report("{\"type\":\"x\"}"));
        assertEquals(List.of("-3"), failures);
        // A cashSplit without profile_code is refused, and so is a mission count that is not a
        // number.
        assertFalse(report("{\"type\":\"cashSplit\",\"points\":\"5\"}"));
        assertFalse(report("{\"type\":\"swanMission\",\"profile_code\":\"P\",\"mission\":\"many\"}"));
    }

    @Test
    public void aCashSplitResultOpensItsPageThroughTheHost() throws Exception {
        // A points value sent as the string "5" must arrive in swan_param as the integer 5, since
        // get is compared with an Integer.
        assertTrue(report("{\"type\":\"cashSplit\",\"points\":\"5\",\"profile_code\":\"P\"}"));
        Intent host = shadowOf(game).getNextStartedActivity();
        assertEquals(PluginDelegateActivity.class.getName(), host.getComponent().getClassName());
        assertEquals(CashSplitResultReportDelegation.class.getName(), host.getStringExtra(PluginDelegateActivity.EXTRA_DELEGATION));
        JSONObject sent = new JSONObject(host.getBundleExtra(PluginDelegateActivity.EXTRA_PARAMS).getString("swan_param"));
        assertEquals(5, sent.get("points"));
        assertEquals("P", sent.getString("profile_code"));
    }

    @Test
    public void aNumericScoreIsReportedAsItIs() throws Exception {
        assertTrue(report("{\"type\":\"cashSplit\",\"points\":5,\"profile_code\":\"P\"}"));
        Intent host = shadowOf(game).getNextStartedActivity();
        assertEquals(5, new JSONObject(host.getBundleExtra(PluginDelegateActivity.EXTRA_PARAMS).getString("swan_param")).get("points"));
    }

    /** A cash split game reports its result; the pages it opens run as Android runs them. */
    private void playCashSplit(Activity game, String profileCode) throws Exception {
        GamenowApiRegistry.register(new ReportGameResultAction());
        assertTrue(GamenowApiRegistry.call(game, "reportGameResult", new JSONObject().put("type", "cashSplit")
                .put("points", "120").put("profile_code", profileCode), (code, msg) -> failures.add(code + "")));
        ActivityController<PluginDelegateActivity> host = Robolectric.buildActivity(PluginDelegateActivity.class,
                shadowOf(game).getNextStartedActivity()).setup();
        ShadowActivity.IntentForResult loading = shadowOf(host.get()).getNextStartedActivityForResult();
        Activity page = Robolectric.buildActivity(CashSplitResultLoadingActivity.class, loading.intent).setup().get();
        // The page finishes once its post is done, whether the post succeeded or failed.
        MainLooperWait.until(page::isFinishing);
        shadowOf(host.get()).receiveResult(loading.intent, Activity.RESULT_OK, null);
        assertTrue(game.isFinishing());
    }

    @Test
    public void aCashSplitResultIsPostedByItsLoadingPageAndOneThatFailsIsSentWithTheNext() throws Exception {
        // The trailing slash is removed so request paths join cleanly; the callback returns Unit
        // because it is a Kotlin function.
        HostConfig.saveHost(server.url("/").toString().replaceAll("/$", ""), saved -> Unit.INSTANCE);
        // The first post gets a 500 error, so result P stays in the list of results not yet
        // reported.
        server.enqueue(new MockResponse().setResponseCode(500));
        playCashSplit(Robolectric.buildActivity(Activity.class).setup().get(), "P");
        assertTrue(server.takeRequest().getBody().readUtf8().contains("profile_code=P"));
        assertEquals(1, AppPreferences.getNotReportCashRaceResults().size());
        // The next play sends both P and Q, so two answers are queued, and the bodies are joined
        // because their order is not checked.
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"errmsg\":\"\",\"logid\":\"L2\",\"data\":{}}"));
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"errmsg\":\"\",\"logid\":\"L3\",\"data\":{}}"));
        playCashSplit(Robolectric.buildActivity(Activity.class).setup().get(), "Q");
        String bodies = server.takeRequest().getBody().readUtf8() + server.takeRequest().getBody().readUtf8();
        assertTrue(bodies, bodies.contains("profile_code=P") && bodies.contains("profile_code=Q") && bodies.contains("points=120"));
        // Both posts succeeded, so the list of results not yet reported is empty again.
        assertEquals(List.of(), AppPreferences.getNotReportCashRaceResults());
    }

    @Test
    public void aSwanGameClosedByItsCashSplitReportIsNoLongerCurrent() throws Exception {
        HostConfig.saveHost(server.url("/").toString().replaceAll("/$", ""), saved -> Unit.INSTANCE);
        // Every request gets the same success answer, so the test does not depend on how many
        // posts are made.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"errno\":0,\"errmsg\":\"\",\"logid\":\"L4\",\"data\":{}}");
            }
        });
        SwanSchemeRouter.openScheme("baiduboxapp://swangame/c1");
        // The router starts the swan activity from the application, so its intent is read from
        // there.
        ActivityController<SwanAppActivity> swan = Robolectric.buildActivity(SwanAppActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        playCashSplit(swan.get(), "C");
        // Destroying the swan activity after the report must clear the controller and the manager
        // and mark c1 as no longer alive.
        swan.pause().stop().destroy();
        assertNull(SwanAppManagerHolder.get());
        assertNull(SwanAppController.getInstance().getActivity());
        assertFalse(GameSwanManager.INSTANCE.isSwanAlive("c1"));
    }

    @Test
    public void aMissionResultIsReportedToTheServer() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"errmsg\":\"\",\"logid\":\"L1\",\"data\":{}}"));
        HostConfig.saveHost(server.url("/").toString().replaceAll("/$", ""), saved -> Unit.INSTANCE);
        // The mission is reported for the current swan app m1.
        SwanAppContext.setCurrent(new SwanAppContext("m1", "m1"));
        List<String> passed = new ArrayList<>();
        // Records the race_id of each passed-level broadcast.
        EventCenter.getInstance(game).register("actionMissionRacePassALevel", (action, bundle) -> passed.add(bundle.getString("race_id")));

        assertTrue(report("{\"type\":\"swanMission\",\"profile_code\":\"P\",\"mission\":\"3\"}"));

        RecordedRequest request = server.takeRequest();
        String body = request.getBody().readUtf8();
        assertTrue(request.getPath(), request.getPath().startsWith("/game_result_report_url"));
        assertTrue(body, body.contains("profile_code=P") && body.contains("mission=3") && body.contains("sign="));
        // The broadcast arrives later on the main looper, so the test polls until it does.
        MainLooperWait.until(() -> !passed.isEmpty());
    }
}
