/*
 * Replaces the media store with FakeMedia and registers SystemScreenShotManager's observer and the
 * callback that opens ScreenshotActivity. Screenshots are simulated by writing a PNG, updating the
 * fake row and notifying the images URI. takeScreenshot returns the activity the notification
 * started, or null after 1.5 s. The tests cover a normal, a tall and an in-game screenshot, plus
 * the path and age checks.
 */
package com.baidu.gamenow.service.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.baidu.gamenow.asevent.EventCenter;
import com.baidu.gamenow.event.GameLifecycleEvent;
import com.baidu.gamenow.service.share.screenshot.ScreenshotActivity;
import com.baidu.gamenow.service.share.screenshot.SystemScreenShotManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreenshotTest {
    /** The device's media store: one image, the last one added. */
    public static final class FakeMedia extends ContentProvider {
        /**
         * The file behind both the single row and openFile.
         */
        static File image;
        /**
         * Seconds, as the media store's date-added column uses.
         */
        static long dateAdded;
        /**
         * Raised for each screenshot, so each notification shows a new row id.
         */
        static long id;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Every query, whatever its arguments, returns the one current row.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.ImageColumns._ID});
            cursor.addRow(new Object[]{image.getName(), image.getPath(), dateAdded, id});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Any uri opens the current image for reading.
            return ParcelFileDescriptor.open(image, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: no uri is returned and no rows change.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Read access to storage is granted before the observer is registered.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // media is the media store's authority, so queries on MediaStore image URIs reach
        // FakeMedia.
        Robolectric.setupContentProvider(FakeMedia.class, "media");
        Robolectric.buildActivity(Activity.class).setup();
        SystemScreenShotManager.INSTANCE.registerScreenshotObserver(app);
        SystemScreenShotManager.INSTANCE.registerCallback(ScreenshotActivity.OPEN_ON_SCREENSHOT);
    }

    private Intent takeScreenshot(String name, int width, int height) throws Exception {
        File dir = new File(app.getCacheDir(), "Pictures/Screenshots");
        dir.mkdirs();
        FakeMedia.image = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(FakeMedia.image)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FakeMedia.dateAdded = System.currentTimeMillis() / 1000;
        FakeMedia.id++;
        // Cleared so only an activity started by this screenshot is returned.
        shadowOf(app).clearNextStartedActivities();
        app.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        // Polls the main looper for up to 1.5 s, every 20 ms.
        long end = System.currentTimeMillis() + 1500;
        Intent started = null;
        while (started == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            started = shadowOf(app).getNextStartedActivity();
        }
        // the next screenshot is not taken within the 1 s in which repeats are dropped
        Thread.sleep(1100);
        return started;
    }

    @Test
    public void aNewScreenshotOpensTheScreenshotPageButNotALongOneNorDuringASwanGame() throws Exception {
        Intent shown = takeScreenshot("Screenshot_1.png", 100, 100);
        assertNotNull(shown);
        assertEquals(ScreenshotActivity.class.getName(), shown.getComponent().getClassName());
        assertTrue(shown.getStringExtra(ScreenshotActivity.EXTRA_IMAGE_PATH).endsWith("Screenshot_1.png"));
        assertTrue(SystemScreenShotManager.INSTANCE.getHasRegisterScreenshot());

        // A 100 by 1000 image, ten times taller than wide, starts no page.
        assertNull(takeScreenshot("Screenshot_2.png", 100, 1000));

        // Between the state 2 and state 3 events for key k a screenshot opens nothing; after state
        // 3 it opens the page again.
        EventCenter.getInstance(app).post(new GameLifecycleEvent("k", 2, "swan"));
        assertNull(takeScreenshot("Screenshot_3.png", 100, 100));
        EventCenter.getInstance(app).post(new GameLifecycleEvent("k", 3, "swan"));
        assertNotNull(takeScreenshot("Screenshot_4.png", 100, 100));
    }

    @Test
    public void onlyImagesInScreenshotFoldersAddedWithinTenSecondsCount() {
        assertTrue(SystemScreenShotManager.ScreenShotDetector.INSTANCE.matchPath("/sdcard/DCIM/Screenshots/a.png"));
        assertFalse(SystemScreenShotManager.ScreenShotDetector.INSTANCE.matchPath("/sdcard/DCIM/Camera/a.png"));
        // 990 is 10 before 1000 and passes; 989 is 11 before and fails, so a gap of exactly 10
        // still counts.
        assertTrue(SystemScreenShotManager.ScreenShotDetector.INSTANCE.matchTime(1000, 990));
        assertFalse(SystemScreenShotManager.ScreenShotDetector.INSTANCE.matchTime(1000, 989));
    }
}
