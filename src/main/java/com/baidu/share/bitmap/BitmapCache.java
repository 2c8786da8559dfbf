/*
 * Loads images by URI through a disk cache whose key is the MD5 of the URI string. On a miss it
 * falls back to a BitmapLoadTask on a single-thread executor, which decodes at the required size,
 * and remote results are written back to disk. It also writes raw image bytes into the same cache
 * and returns their file paths. The required size is shared static state: setSize overrides it
 * only until the next load finishes, when updateSize restores the ShareSettings defaults.
 */
package com.baidu.share.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.baidu.share.ShareSdk;
import com.baidu.share.common.utils.ParamCheck;
import com.baidu.share.common.utils.ShareSettings;
import com.baidu.share.common.utils.ShareUtils;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapCache {

    private static BitmapCache instance;
    private static int reqWidth = ShareSettings.getDefaultWidth();
    private static int reqHeight = ShareSettings.getDefaultHeight();

    /**
     * One worker thread, so load tasks run one at a time in submission order.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();
    private DiskBitmapCache diskCache;

    private BitmapCache() {
        // ShareSdk.init must have run first. Without external storage the cache is in the app's
        // cache directory.
        File file = ShareSdk.getAppContext().getExternalFilesDir(null);
        String path = ShareSdk.getAppContext().getCacheDir().getPath() + "/bdshare/";
        if (file != null) {
            path = file.getPath() + "/bdshare/";
        }

        diskCache = new DiskBitmapCache(path);
    }

    public static BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    private void updateSize() {
        reqWidth = ShareSettings.getDefaultWidth();
        reqHeight = ShareSettings.getDefaultHeight();

        diskCache.setSize(reqWidth, reqHeight);
    }

    public void setSize(int width, int height) {
        reqWidth = width;
        reqHeight = height;

        diskCache.setSize(width, height);
    }

    public void load(Context context, final Uri netImageUri, final BitmapLoadTask.LoadCallback listener) {
        ParamCheck.notNull(context, "context");
        ParamCheck.notNull(netImageUri, "uri");
        ParamCheck.notNull(listener, "listener");

        // The same URI string always gives the same key, and so the same cache file.
        final String key = ShareUtils.md5(netImageUri.toString());
        Bitmap bitmap = diskCache.get(key);

        if (bitmap != null) {
            // The size reset comes after the disk lookup, so a size given to setSize still applied
            // to this lookup.
            updateSize();
            listener.onBitmapLoaded(bitmap);
        } else {
            // On a miss the current size is copied into the task before any reset happens.
            new BitmapLoadTask(context, reqWidth, reqHeight, new BitmapLoadTask.LoadCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    updateSize();

                    // Only remote URIs are written to disk, so local images are not copied. A
                    // failed decode (null) is not stored but is still passed to the listener.
                    if (bitmap != null && ShareUtils.isRemoteUri(netImageUri)) {
                        diskCache.put(key, bitmap);
                    }

                    listener.onBitmapLoaded(bitmap);
                }
            }).executeOnExecutor(executorService, netImageUri);
        }
    }

    public String cacheBytes(byte[] bytes, String imageUriStr) {
        // The bytes are decoded and re-encoded as PNG. The path is built from the key, so it is
        // returned whether or not the write succeeded.
        diskCache.put(ShareUtils.md5(imageUriStr), BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        return diskCache.getFilePath(ShareUtils.md5(imageUriStr));
    }

    public String getFilePath(Uri uri) {
        ParamCheck.notNull(uri, "uri");

        return diskCache.getFilePath(ShareUtils.md5(uri.toString()));
    }

    public String saveBytes(byte[] bytes) {
        // The key is the current time in milliseconds, so two saves in the same millisecond write
        // to the same file.
        String key = System.currentTimeMillis() + "";
        diskCache.put(key, BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        return diskCache.getFilePath(key);
    }
}
