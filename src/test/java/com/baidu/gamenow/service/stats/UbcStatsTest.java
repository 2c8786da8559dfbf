/*
 * Tests that statistics calls arrive as recorded events in UBCManager's event list, which each
 * test reads back by index. The list is cleared before every test, so index 0 is always the first
 * event that test caused. The first test checks the shape of a click payload and its event id. The
 * second checks that a flow is ended only once, that a bundle forwarded to PermissionKeyUtil
 * becomes an event, and that an event with an empty id adds nothing.
 */
package com.baidu.gamenow.service.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.baidu.gamenow.service.config2.AppUtils;
import com.baidu.ubc.UBCManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UbcStatsTest {
    /**
     * The manager is a shared singleton, so state such as open flows can carry over from one test
     * to the next.
     */
    private final UBCStatisticsManager stats = UBCStatisticsManager.INSTANCE;

    @Before
    public void clear() {
        // Without this, events left by earlier tests would shift the indices the assertions read.
        UBCManager.clearEvents();
    }

    @Test
    public void aClickIsSentAsEvent1277WithItsPageSourceAndExtras() throws Exception {
        // With the last three arguments null, value and page become empty strings, from is fixed,
        // and source is the app channel.
        assertEquals("{\"type\":\"click\",\"value\":\"\",\"page\":\"\",\"from\":\"gamenow\",\"source\":\""
                + AppUtils.getChannel() + "\"}", stats.generateUbcExt("click", null, null, null).toString());

        stats.onClickEvent("p", "s", new JSONObject().put("k", 1), RuntimeEnvironment.getApplication());

        UBCManager.Event event = UBCManager.getEvents().get(0);
        assertEquals("1277", event.id);
        JSONObject value = new JSONObject(event.value);
        assertEquals("click", value.getString("type"));
        assertEquals("s", value.getString("value"));
        assertEquals("p", value.getString("page"));
        assertEquals(1, value.getJSONObject("ext").getInt("k"));
    }

    @Test
    public void aFlowBegunByIdEndsOnceAndAForwardedEventArrives() throws Exception {
        stats.beginFlow("1338", 0);
        stats.endFlow("1338", "{\"type\":\"playTime\"}");
        // Ending the same id a second time adds no event, as the size check of 1 below shows.
        stats.endFlow("1338", "{\"type\":\"again\"}");
        assertEquals(1, UBCManager.getEvents().size());
        assertEquals("1338", UBCManager.getEvents().get(0).id);
        assertTrue(UBCManager.getEvents().get(0).value.contains("playTime"));

        // the main-process end of an event sent from another process
        Bundle forwarded = new Bundle();
        forwarded.putString("ubcEventId", "1339");
        forwarded.putString("ubcEventContent", "{\"type\":\"launchShow\"}");
        // The bundle carries the event id and its JSON content under these two keys, and the event
        // lands after the flow's event, at index 1.
        new PermissionKeyUtil().execCall(forwarded);
        assertEquals("1339", UBCManager.getEvents().get(1).id);

        // An empty id with an empty payload records nothing, so the count stays at 2.
        stats.onEvent("", new JSONObject());
        assertEquals(2, UBCManager.getEvents().size());
        assertFalse(stats.isDisplayEventRecorded("card-1"));
    }
}
