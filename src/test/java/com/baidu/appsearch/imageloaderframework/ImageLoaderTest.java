/*
 * Drives the singleton ImageLoader with paths in the activity's cache directory. A PNG written
 * from an 8x6 all-red bitmap must appear in the view and fire onLoadingSuccess. A path with no
 * file must fire onLoadFailed. Native graphics mode lets the bitmap be encoded, decoded and read
 * pixel by pixel. Each test polls its flag with waitFor because the result can arrive after
 * display returns.
 */
package com.baidu.appsearch.imageloaderframework;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.appsearch.imageloaderframework.loader.ImageLoader;
import com.baidu.gamenow.service.cloudcontrol.frameskip.ImageLoadCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {

    /** An image view of a fixed size, which Glide needs before it loads. */
    private static ImageView imageView(Activity activity) {
        ImageView view = new ImageView(activity);
        // Layout params of 80x60 give the view a fixed size even though it is never attached to a
        // parent.
        view.setLayoutParams(new ViewGroup.LayoutParams(80, 60));
        return view;
    }

    /**
     * Polls at most 200 times at 10 ms, about two seconds, and stops early once the flag is set.
     * Idling the main looper on each pass runs callbacks posted to it. It never fails on its own;
     * a timeout shows up in the caller's assertTrue.
     */
    private static void waitFor(AtomicBoolean done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.get(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void showsALocalImageFile() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File file = new File(activity.getCacheDir(), "red.png");
        Bitmap red = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so every decoded pixel stays exactly Color.RED.
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView view = imageView(activity);
        AtomicBoolean loaded = new AtomicBoolean();
        ImageLoader.getInstance().display(file.getAbsolutePath(), view, new ImageLoadCallback(file.getAbsolutePath()) {
            @Override
            public void onLoadingSuccess(String url, Drawable drawable) {
                loaded.set(true);
            }
        });
        waitFor(loaded);
        assertTrue(loaded.get());
        // The cast assumes the loader set a BitmapDrawable; pixel (1, 1) lies inside the image,
        // and every pixel written was red.
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(Color.RED, shown.getPixel(1, 1));
    }

    @Test
    public void aMissingFileFails() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The file is never created, so the loader has nothing to decode.
        String path = new File(activity.getCacheDir(), "missing.png").getAbsolutePath();
        AtomicBoolean failed = new AtomicBoolean();
        ImageLoader.getInstance().display(path, imageView(activity), new ImageLoadCallback(path) {
            @Override
            public void onLoadFailed() {
                failed.set(true);
            }
        });
        waitFor(failed);
        assertTrue(failed.get());
    }
}
