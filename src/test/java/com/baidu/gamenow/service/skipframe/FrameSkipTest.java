/*
 * Feeds frame times straight into FrameSkipMonitor and reads the reports it logs as UBC event
 * 1326. The collection switch comes from the config store. FrameSkipConfig caches that switch in a
 * static field, so each test writes the stored value and then clears the field. Events are also
 * cleared, so the first and last entries belong to the running test.
 */
package com.baidu.gamenow.service.skipframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.baidu.gamenow.service.cloudcontrol.frameskip.FrameSkipConfig;
import com.baidu.gamenow.service.config2.AppPreferences;
import com.baidu.ubc.UBCManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class FrameSkipTest {

    /** The monitor asks for every next frame: frames come only when the test's clock moves on. */
    @Before
    public void switchCollectionOn() throws Exception {
        ShadowChoreographer.setPaused(true);
        AppPreferences.getConfigSp().putBoolean("defaultFrameSKipCollect", true);
        forgetSwitch();
        UBCManager.clearEvents();
    }

    @After
    public void switchCollectionOff() throws Exception {
        AppPreferences.getConfigSp().putBoolean("defaultFrameSKipCollect", false);
        forgetSwitch();
    }

    /** The switch is read once a process; each test here starts from the stored value. */
    private static void forgetSwitch() throws Exception {
        // Setting the static field to null through reflection is what makes the next check read
        // the stored value.
        Field field = FrameSkipConfig.class.getDeclaredField("defaultOpenFrameSkipCollect");
        field.setAccessible(true);
        field.set(null, null);
    }

    @Test
    public void aSkipWhileAnActivityIsInFrontIsReportedWhenItPauses() throws Exception {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        FrameSkipMonitor monitor = FrameSkipMonitor.getInstance();
        // Frame times are in nanoseconds: the 200 ms gap is about 12 frames of about 16.7 ms each,
        // all counted in the low band, and is reported when the activity pauses, with its class
        // name as page.
        monitor.doFrame(1_000_000_000L);
        monitor.doFrame(1_200_000_000L);
        controller.pause();

        UBCManager.Event event = UBCManager.getEvents().get(UBCManager.getEvents().size() - 1);
        assertEquals("1326", event.id);
        JSONObject value = new JSONObject(event.value);
        assertEquals("Activity", value.getString("page"));
        JSONObject ext = value.getJSONObject("ext");
        assertEquals(12, ext.getInt("frames"));
        assertEquals(12, ext.getInt("low"));
        assertEquals(0, ext.getInt("middle"));
        assertEquals(0, ext.getInt("high"));
    }

    @Test
    public void gapsOfUnderThreeFramesOrOverASecondAreNoSkips() throws Exception {
        FrameSkipMonitor monitor = FrameSkipMonitor.getInstance();
        monitor.setActivityName("B");
        // 40 ms is under three frames and 1.06 s is over a second, so neither gap counts and
        // frames is 0.
        monitor.doFrame(1_000_000_000L);
        monitor.doFrame(1_040_000_000L);
        monitor.doFrame(2_100_000_000L);
        monitor.report("B");

        JSONObject ext = new JSONObject(UBCManager.getEvents().get(0).value).getJSONObject("ext");
        assertEquals(0, ext.getInt("frames"));
    }

    @Test
    public void switchedOffNothingIsWatched() throws Exception {
        AppPreferences.getConfigSp().putBoolean("defaultFrameSKipCollect", false);
        forgetSwitch();
        // With the switch off, a full activity setup and pause logs no event.
        Robolectric.buildActivity(Activity.class).setup().pause();
        assertFalse(FrameSkipConfig.isDefaultOpenFrameSkipCollect());
        assertEquals(0, UBCManager.getEvents().size());
    }
}
