/*
 * Shows the Wi-Fi preload switch following the defaultPreloadVeloce config value until
 * setOpenWiFiPreload stores a user choice, which then wins in either direction.
 */
package com.baidu.gamenow.service.config2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

    @Test
    public void wifiPreloadFollowsTheConfigUntilTheUserChooses() {
        AppPreferences.getConfigSp().putBoolean("defaultPreloadVeloce", false);
        assertFalse(AppPreferences.isOpenWiFiPreload());
        AppPreferences.setOpenWiFiPreload(true);
        assertTrue(AppPreferences.isOpenWiFiPreload());
        // Setting false after true shows the stored choice is read both ways, not only when it
        // turns the switch on.
        AppPreferences.setOpenWiFiPreload(false);
        assertFalse(AppPreferences.isOpenWiFiPreload());
    }
}
