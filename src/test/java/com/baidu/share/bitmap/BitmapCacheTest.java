/*
 * Checks BitmapUtils' sample-size calculation and compression and BitmapCache's storage of bytes
 * on disk, with native graphics so bitmaps really encode and decode. Each test first resets the
 * SDK through ShareTestSupport.init. The last test resets BitmapCache again and reinitialises the
 * SDK with a context that has no external files directory, to see where files land then.
 */
package com.baidu.share.bitmap;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.baidu.share.ShareSdk;
import com.baidu.share.ShareTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapCacheTest {

    private Application app;

    @Before
    public void setUp() {
        app = ShareTestSupport.init();
    }

    @Test
    public void sampleSizeFollowsTheShorterSide() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 4000;
        options.outHeight = 3000;
        // 4000x3000 into 1000x1000 should give 3, the shorter side 3000 divided by 1000; 800x600
        // is already smaller than the target and keeps 1.
        assertEquals(3, BitmapUtils.calculateSampleSize(options, 1000, 1000));
        options.outWidth = 800;
        options.outHeight = 600;
        assertEquals(1, BitmapUtils.calculateSampleSize(options, 1000, 1000));
    }

    @Test
    public void cachedBytesAreLoadedBackByTheirUri() {
        byte[] png = BitmapUtils.compress(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), true);
        // The compressed bytes are cached under the URL string, and the returned path must name a
        // real file.
        String path = BitmapCache.getInstance().cacheBytes(png, "https://cdn.example/a.png");
        assertTrue(new File(path).isFile());

        List<Bitmap> loaded = new ArrayList<>();
        // A hit answers at once, on the caller's thread.
        BitmapCache.getInstance().load(app, Uri.parse("https://cdn.example/a.png"), loaded::add);
        assertEquals(1, loaded.size());
        // A width of 40 shows the file decoded back into the bitmap that was compressed.
        assertEquals(40, loaded.get(0).getWidth());
    }

    @Test
    public void withoutExternalStorageFilesGoToTheCacheDirectory() {
        // BitmapCache is cleared on its own so that the init below sets it up again with the
        // wrapper context.
        ReflectionHelpers.setStaticField(BitmapCache.class, "instance", null);
        ShareSdk.init(new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                // Returning the wrapper itself keeps the SDK from reaching past it to the real
                // application, whose external files directory is not null.
                return this;
            }

            @Override
            public File getExternalFilesDir(String type) {
                return null;
            }
        }, "test");
        byte[] png = BitmapUtils.compress(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888), true);
        String path = BitmapCache.getInstance().saveBytes(png);
        // With getExternalFilesDir giving null, saveBytes has to write under the cache directory
        // the wrapper inherits from app.
        assertTrue(path, path.startsWith(app.getCacheDir().getPath()));
        assertTrue(new File(path).isFile());
    }
}
