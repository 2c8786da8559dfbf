/*
 * Stores bitmaps as PNG files named by key in one directory, and reads them back downsampled to a
 * required size. That size is static, so every instance shares it, and setSize changes it for all
 * of them.
 */
package com.baidu.share.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.baidu.share.common.utils.ShareSettings;
import com.baidu.gamenow.service.config2.DebugConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

class DiskBitmapCache {

    public static final String TAG = DiskBitmapCache.class.getSimpleName();

    private String cacheDir;

    private static int reqWidth = ShareSettings.getDefaultWidth();
    private static int reqHeight = ShareSettings.getDefaultHeight();

    private Set<String> savedKeys = new HashSet<String>();

    public DiskBitmapCache(String dir) {
        cacheDir = dir;
    }

    public void setSize(int width, int height) {
        reqWidth = width;
        reqHeight = height;
    }

    /**
     * A missing or unreadable file gives bounds of -1, a sample size of 1 and a null result, which
     * callers treat as a cache miss.
     */
    public Bitmap get(String key) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(getFilePath(key), options);
        options.inSampleSize = BitmapUtils.calculateSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(getFilePath(key), options);
    }

    public String getFilePath(String key) {
        // Example: dir "/x/bdshare/" and key "k" give "/x/bdshare//k.png". The doubled slash still
        // names the same file.
        return cacheDir + "/" + key + ".png";
    }

    /**
     * Creates the directory on first write and encodes as lossless PNG. Any exception, including
     * one from a null bitmap, is caught and printed.
     */
    public void put(String key, Bitmap bitmap) {
        File f = new File(getFilePath(key));
        File parent = f.getParentFile();
        if (null != parent && !parent.exists()) {
            if (!parent.mkdirs() && DebugConfig.isDebug()) {
                Log.e(TAG, "directory create failed!");
            }
        }
        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            // The key is recorded only after the bitmap has been written and flushed.
            savedKeys.add(key);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
