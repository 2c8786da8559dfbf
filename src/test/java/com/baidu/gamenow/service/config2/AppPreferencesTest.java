package com.baidu.gamenow.service.config2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

    @Test
    public void unreportedCashRaceResultsAddUpOnceEachAndAnEmptyOneClearsThem() {
        AppPreferences.addNotReportCashRaceResult("");
        AppPreferences.addNotReportCashRaceResult("a");
        AppPreferences.addNotReportCashRaceResult("b");
        AppPreferences.addNotReportCashRaceResult("a");
        assertEquals(List.of("a", "b"), AppPreferences.getNotReportCashRaceResults());
        AppPreferences.addNotReportCashRaceResult("");
        assertTrue(AppPreferences.getNotReportCashRaceResults().isEmpty());
    }

    @Test
    public void wifiPreloadFollowsTheConfigUntilTheUserChooses() {
        AppPreferences.getConfigSp().putBoolean("defaultPreloadVeloce", false);
        assertFalse(AppPreferences.isOpenWiFiPreload());
        AppPreferences.setOpenWiFiPreload(true);
        assertTrue(AppPreferences.isOpenWiFiPreload());
        AppPreferences.setOpenWiFiPreload(false);
        assertFalse(AppPreferences.isOpenWiFiPreload());
    }
}
