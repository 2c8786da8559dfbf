/*
 * Bitmap helpers: PNG encoding, choosing a decode sample size, and shrinking encoded images until
 * they fit a byte limit.
 */
package com.baidu.share.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    private static final String TAG = BitmapUtils.class.getSimpleName();

    /**
     * Encodes as PNG, which is lossless, so Android ignores the quality value 80. When recycle is
     * true, the bitmap must not be used afterwards.
     */
    public static byte[] compress(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 80, baos);
        if (recycle) {
            bitmap.recycle();
        }
        byte[] data = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * Returns 1 unless a side exceeds its required size. Otherwise it returns the shorter side
     * divided by its required size, rounded. Example: 4000x3000 with 800x600 required gives
     * 3000/600 = 5. Portrait 300x1000 gives 300/800, rounded to 0, which BitmapFactory treats as
     * 1.
     */
    public static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            // Calculate the ratio of the shorter side to its requested size
            final int heightRatio;
            final int widthRatio;
            if (width > height) {
                heightRatio = Math.round((float) height / (float) reqHeight);
                widthRatio = heightRatio;
            } else {
                widthRatio = Math.round((float) width / (float) reqWidth);
            }

            inSampleSize = widthRatio;
        }

        return inSampleSize;
    }

    /**
     * Decodes, halves both sides and re-encodes as PNG until the data is no longer than maxLen.
     * Null input comes back unchanged. Each pass cuts the pixel count to about a quarter, e.g.
     * 1000x800 becomes 500x400 and then 250x200.
     */
    public static byte[] scaleHalfUntil(byte[] data, int maxLen) {
        byte[] res = data;
        while ((res != null) && (res.length > maxLen)) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(res, 0, res.length);

            if (bitmap != null) {
                Matrix matrix = new Matrix();
                matrix.setScale(0.5f, 0.5f);
                Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                        bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                res = compress(resizedBitmap, true);
            } else {
                // undecodable data cannot be scaled down any further
                break;
            }
        }
        return res;
    }

    /**
     * Same loop with a factor of 0.7 per side, about half the pixels per pass, so the result lands
     * closer to the limit. Example: 1000x800 becomes 700x560 and then 490x392.
     */
    public static byte[] scaleSevenTenthsUntil(byte[] data, int maxLen) {
        byte[] res = data;
        while ((res != null) && (res.length > maxLen)) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(res, 0, res.length);

            if (bitmap != null) {
                Matrix matrix = new Matrix();
                matrix.setScale(0.7f, 0.7f);
                Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                        bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                res = compress(resizedBitmap, true);
            } else {
                // undecodable data cannot be scaled down any further
                break;
            }
        }
        return res;
    }
}
