/*
 * Feeds the update SDK a prepared ClientUpdateInfo, lets UpgradeManager pick it up with
 * checkUpdate, and drives the upgrade dialog that AppUpgrade launches. The dialog activity is
 * started from the application, so its intent is read from the application's shadow and built into
 * a real activity. Confirming should register a download for the package URL and a file path with
 * the version code in it. Cancelling should store the version and register no download.
 * UpgradeManager is a singleton, so every test ends by clearing the update info and checking
 * again.
 */
package com.baidu.gamenow.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.baidu.clientupdate.ClientUpdater;
import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.down.manage.DownloadManager;
import com.baidu.gamenow.GameNowResources;
import com.baidu.gamenow.personalcenter.provider.AppUpgrade;
import com.baidu.gamenow.service.config2.AppPreferences;
import com.baidu.gamenow.upgrade.UpgradeDialogActivity;
import com.baidu.gamenow.upgrade.UpgradeManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** upgrade: an update the client-update SDK finds opens the dialog; ok downloads, cancel remembers. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
    @Rule
    public final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() {
        // Without this the manager would still report the last test's update to the next one.
        ClientUpdater.setUpdateInfo(null);
        UpgradeManager.INSTANCE.checkUpdate();
    }

    /**
     * The download URL points at the mock server with the version code in the file name, so each
     * test can look up its download by that same URL.
     */
    private UpgradeDialogActivity openDialog(int versionCode) {
        ClientUpdateInfo info = new ClientUpdateInfo();
        info.updateDescription = "bug fixes";
        info.downloadUrl = server.url("/gamenow_" + versionCode + ".apk").toString();
        info.versionCode = versionCode;
        ClientUpdater.setUpdateInfo(info);
        UpgradeManager.INSTANCE.checkUpdate();
        AppUpgrade provider = new AppUpgrade();
        // haveUpgrade reads the state that checkUpdate just set, so the check must come before the
        // provider is asked.
        assertTrue(provider.haveUpgrade());
        provider.launchUpgradeDialog();
        Intent started = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UpgradeDialogActivity.class.getName(), started.getComponent().getClassName());
        UpgradeDialogActivity dialog = Robolectric.buildActivity(UpgradeDialogActivity.class, started).setup().get();
        assertEquals("bug fixes", ((TextView) dialog.findViewById(GameNowResources.Id.update_des)).getText().toString());
        return dialog;
    }

    @Test
    public void okDownloadsTheNewPackage() {
        // Body served to the download that the ok button starts.
        server.enqueue(new MockResponse().setBody("apk"));
        UpgradeDialogActivity dialog = openDialog(200);
        dialog.findViewById(GameNowResources.Id.btn_ok).performClick();
        String url = server.url("/gamenow_200.apk").toString();
        assertNotNull(DownloadManager.getInstance(RuntimeEnvironment.getApplication()).getDownloadByUserKey(url));
        // The local file name carries the version code: version 200 gives gamenow_upgrade_200.apk.
        assertTrue(AppPreferences.getUpgradeApkPath().endsWith("gamenow_upgrade_200.apk"));
        // The dialog finishes through posted work, so the main looper is run one second ahead
        // before the check.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void cancelRemembersTheVersionAndPreloadsNothingOffWifi() {
        UpgradeDialogActivity dialog = openDialog(201);
        dialog.findViewById(GameNowResources.Id.btn_cancel).performClick();
        // Cancelling stores 201 as the recorded version, and the manager reports that version as
        // recorded.
        assertEquals(201, AppPreferences.getUpgradeVersion());
        assertTrue(UpgradeManager.INSTANCE.isUpgradeRecorded());
        assertNull(DownloadManager.getInstance(RuntimeEnvironment.getApplication())
                .getDownloadByUserKey(server.url("/gamenow_201.apk").toString()));
    }

    @Test
    public void noUpdateOpensNothing() {
        ClientUpdater.setUpdateInfo(null);
        UpgradeManager.INSTANCE.checkUpdate();
        assertFalse(new AppUpgrade().haveUpgrade());
        new AppUpgrade().launchUpgradeDialog();
        // With no update info, launching the dialog starts no activity at all.
        assertNull(shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
