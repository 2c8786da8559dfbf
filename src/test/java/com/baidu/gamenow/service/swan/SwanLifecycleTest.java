/*
 * Checks that SwanLifecycleHolder turns a swan app's open and close into GAME_FOREGROUND_EVENT
 * broadcasts and UBC events. The recorder turns each broadcast into a "key:status:type" string, so
 * whole sequences can be compared as lists. Before each test the recorder is registered with
 * EventCenter, and the holder is registered as the ISwanAppLifecycle service, so the router's
 * lifecycle calls reach it. After each test the recorder is unregistered, so later broadcasts do
 * not land in an old list. The second test calls the delegation directly with bad bundles and
 * reports a launch error.
 */
package com.baidu.gamenow.service.swan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.baidu.gamenow.asevent.EventCenter;
import com.baidu.gamenow.asevent.IEventHandler;
import com.baidu.gamenow.event.GameLifecycleEvent;
import com.baidu.gamenow.service.stats.UBCStatisticsManager;
import com.baidu.gamenow.service.swan.impl.lifecycle.SwanLifecycleHolder;
import com.baidu.gamenow.service.swan.impl.lifecycle.SwanLifecycleImpl;
import com.baidu.pyramid.runtime.service.ServiceLocator;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppLifecycle;
import com.baidu.swan.apps.trace.ErrCode;
import com.baidu.swan.facade.scheme.SwanSchemeRouter;
import com.baidu.ubc.UBCManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SwanLifecycleTest {
    private final List<String> events = new ArrayList<>();
    /**
     * Each broadcast bundle is read through GameLifecycleEvent, and the strings are kept in
     * arrival order.
     */
    private final IEventHandler recorder = (action, bundle) -> {
        GameLifecycleEvent event = new GameLifecycleEvent(bundle);
        events.add(event.getResourceKey() + ":" + event.getStatus() + ":" + event.getGameType());
    };

    @Before
    public void listen() {
        UBCManager.clearEvents();
        EventCenter.getInstance(RuntimeEnvironment.getApplication()).register("GAME_FOREGROUND_EVENT", recorder);
        // Without this registration, opening a scheme would reach no lifecycle handler and nothing
        // would be broadcast.
        ServiceLocator.registerService(ISwanAppLifecycle.SERVICE_REFERENCE, SwanLifecycleHolder.getInstance());
    }

    @After
    public void stop() {
        EventCenter.getInstance(RuntimeEnvironment.getApplication()).unregister("GAME_FOREGROUND_EVENT", recorder);
    }

    @Test
    public void inForegroundAGameIsTimedAndItsPlayTimeSentWhenItLeaves() throws Exception {
        SwanSchemeRouter.openScheme("baiduboxapp://swangame/k1?x=1");
        // Opening broadcasts status 1 and then status 2 for k1, starts the play-time flow 1338,
        // and first records event 1339.
        assertEquals(List.of("k1:1:swan", "k1:2:swan"), events);
        assertNotNull(UBCStatisticsManager.INSTANCE.getFlow("1338"));
        JSONObject launch = new JSONObject(UBCManager.getEvents().get(0).value);
        assertEquals("1339", UBCManager.getEvents().get(0).id);
        assertEquals("launchShow", launch.getString("type"));
        // The launch event's ext id is the app key taken from the scheme path.
        assertEquals("k1", launch.getJSONObject("ext").getString("id"));

        SwanSchemeRouter.closeApp("k1");
        // Closing adds statuses 3 and 4 after the earlier two, in that order.
        assertEquals(List.of("k1:1:swan", "k1:2:swan", "k1:3:swan", "k1:4:swan"), events);
        // Ending the flow also removes it, and its play-time event is the last one recorded.
        assertNull(UBCStatisticsManager.INSTANCE.getFlow("1338"));
        UBCManager.Event playTime = UBCManager.getEvents().get(UBCManager.getEvents().size() - 1);
        assertEquals("1338", playTime.id);
        assertTrue(playTime.value, playTime.value.contains("playTime"));
    }

    @Test
    public void aCallWithoutItsKeysDoesNothingAndALaunchErrorIsReported() throws Exception {
        SwanLifecycleImpl.SwanLifecycleDelegation delegation = new SwanLifecycleImpl.SwanLifecycleDelegation();
        Bundle noKey = new Bundle();
        noKey.putString("keyType", "onAppForeground");
        Bundle unknown = new Bundle();
        unknown.putString("keyType", "onAppPaused");
        unknown.putString("appKey", "k2");
        // A missing appKey, an unknown keyType, and a null bundle each return an empty bundle and
        // broadcast nothing.
        assertTrue(delegation.execCall(noKey).isEmpty());
        assertTrue(delegation.execCall(unknown).isEmpty());
        assertTrue(delegation.execCall(null).isEmpty());
        assertTrue(events.isEmpty());

        // Error code 10 with a launch cost of 1500 must come out as the strings "10" and "1500"
        // inside the payload's nested ext object, alongside the error text.
        SwanLifecycleHolder.getInstance().onSwanLaunchError("k2", new ErrCode(10, "no package"), 1500);
        UBCManager.Event error = UBCManager.getEvents().get(0);
        assertEquals("1428", error.id);
        JSONObject ext = new JSONObject(error.value).getJSONObject("ext").getJSONObject("ext");
        assertEquals("10", ext.getString("errorType"));
        assertEquals("1500", ext.getString("launch_cost_time"));
        assertEquals("no package", ext.getString("launch_err_desc"));
    }
}
