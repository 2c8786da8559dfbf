/*
 * Covers small Kotlin helpers through their generated Kt classes: width-limited string cutting,
 * Base64 text coding, starting an activity from the application context, network status, and file
 * and clipboard helpers. The network test shows that getCurrentNetStatus keeps its last answer
 * until setCurrentNetStatus("") clears it, so each change of the active network is followed by
 * that reset before the status is read.
 */
package com.baidu.gamenow.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void stringsAreCutByWidthAndEncodedInBase64() {
        // Past the limit the text is cut to 4 units and "..." is appended; "ab" fits within 6 and
        // comes back unchanged.
        assertEquals("abcd...", AppUtilsKt.cutString("abcdef", 4));
        assertEquals("ab", AppUtilsKt.cutString("ab", 6));
        // Only two of the four CJK characters fit a limit of 4, so each one counts as two units.
        assertEquals("游戏...", AppUtilsKt.cutString("游戏中心", 4));
        assertEquals("eyJrIjoxfQ==", Base64Utils.encodeBase64("{\"k\":1}"));
        assertEquals("{\"k\":1}", Base64Utils.decodeBase64("eyJrIjoxfQ=="));
        // Both null and an undecodable input give an empty string rather than an exception.
        assertEquals("", Base64Utils.decodeBase64(null));
        assertEquals("", Base64Utils.decodeBase64("%%%"));
    }

    @Test
    public void startingFromTheAppContextAddsANewTask() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("x.y");
        assertTrue(SafeUtilsKt.startActivitySafely(app, intent));
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity context,
        // and the helper adds it.
        assertTrue((shadowOf(app).getNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void theNetworkStatusIsWifiOtherOrNone() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Clears the cached status so the next read looks at the active network.
        NetworkUtilsKt.setCurrentNetStatus("");
        assertEquals("WIFI", NetworkUtilsKt.getCurrentNetStatus());
        assertTrue(NetworkUtilsKt.isWifiNetworkConnected(app));

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // Still WIFI: the status was cached, and the network change alone doesn't refresh it.
        assertEquals("WIFI", NetworkUtilsKt.getCurrentNetStatus());
        NetworkUtilsKt.setCurrentNetStatus("");
        assertEquals("OTHER", NetworkUtilsKt.getCurrentNetStatus());
        // isWifiNetworkConnected reads the current network, not the cached status.
        assertFalse(NetworkUtilsKt.isWifiNetworkConnected(app));

        // No active network at all maps to NONE.
        shadowOf(cm).setActiveNetworkInfo(null);
        NetworkUtilsKt.setCurrentNetStatus("");
        assertEquals("NONE", NetworkUtilsKt.getCurrentNetStatus());
        assertFalse(NetworkUtilsKt.isNetworkConnected(app));
    }

    @Test
    public void filesAreWrittenAndReadBack() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "util/data.txt");
        // The util folder must exist before the write.
        file.getParentFile().mkdirs();
        assertFalse(FileUtilsKt.existsFile(file.getPath()));
        java.nio.file.Files.writeString(file.toPath(), "saved");
        assertTrue(FileUtilsKt.existsFile(file.getPath()));
        assertEquals("saved", FileUtilsKt.readFileText(file.getPath()));
        assertTrue(AppUtilsKt.copyToClipboard("text"));
    }
}
