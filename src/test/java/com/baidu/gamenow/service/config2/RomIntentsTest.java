/*
 * Drives the ROM helpers in RomIntentsKt through Robolectric. The manufacturer checks follow
 * ShadowBuild's manufacturer string. The permission helper falls back to the app details settings
 * unless a ROM-specific permission activity resolves. The clean-page helper starts a ROM's own
 * cleaner or reports false. Started intents are read back from the shadow application or activity.
 */
package com.baidu.gamenow.service.config2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class RomIntentsTest {

    @Test
    public void theRomIsTheManufacturers() {
        ShadowBuild.setManufacturer("OPPO");
        assertTrue(RomIntentsKt.isOPPOPhone());
        assertFalse(RomIntentsKt.isVivoPhone());
        ShadowBuild.setManufacturer("vivo");
        assertTrue(RomIntentsKt.isVivoPhone());
        // A different capitalisation fails, so the manufacturer match is case-sensitive.
        ShadowBuild.setManufacturer("Vivo");
        assertFalse(RomIntentsKt.isVivoPhone());
    }

    @Test
    public void oppoPermissionsOpenTheFirstPageThereIsElseTheAppDetails() {
        Application app = RuntimeEnvironment.getApplication();
        // With no ROM permission page installed, the helper opens the app's details settings; the
        // NEW_TASK flag is required because the activity is started from an application context,
        // not an activity.
        RomIntentsKt.applyOppoPermission(app);
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:" + app.getPackageName(), details.getDataString());
        assertTrue((details.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        ComponentName coloros = new ComponentName("com.coloros.securitypermission",
                "com.coloros.securitypermission.permission.singlepage.PermissionTabActivity");
        // Registering the activity with a MAIN filter lets the package manager resolve it, so the
        // second call opens it and names the app in the packageName extra.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(coloros);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(coloros, new IntentFilter(Intent.ACTION_MAIN));
        RomIntentsKt.applyOppoPermission(app);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(coloros, page.getComponent());
        assertEquals(app.getPackageName(), page.getStringExtra("packageName"));
    }

    @Test
    public void theCleanPageIsTheRomsOwnAndThereIsNoneOnOtherRoms() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowBuild.setManufacturer("HUAWEI");
        assertTrue(RomIntentsKt.jumpToSystemCleanPage(activity));
        assertEquals("com.huawei.systemmanager.appfeature.spacecleaner.SpaceCleanActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // An unrecognised manufacturer has no clean page, so the helper reports false.
        ShadowBuild.setManufacturer("unknown");
        assertFalse(RomIntentsKt.jumpToSystemCleanPage(activity));
    }
}
