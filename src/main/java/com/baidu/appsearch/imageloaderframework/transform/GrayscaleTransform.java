/*
 * Produces a desaturated copy of a Glide bitmap: the source is drawn through a saturation
 * ColorMatrix onto a pooled ARGB_8888 bitmap of the same size. equals, hashCode and the disk cache
 * key are all built from the level, so each level is cached apart from the others.
 */
package com.baidu.appsearch.imageloaderframework.transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Takes the colour out of the bitmap: level 1 gives pure grey, 0.5 half the saturation.
 */
public class GrayscaleTransform extends BitmapTransformation {
    /**
     * Joined with the level, this forms both the hash input and the disk cache key.
     */
    private static final String ID = "com.baidu.appsearch.imageloaderframework.transform.GrayscaleTransform";

    private final float level;

    public GrayscaleTransform(float level) {
        this.level = level;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The output keeps the source's width and height; outWidth and outHeight are ignored.
        Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        // Saturation is 1 minus level: level 1 gives 0 (grey), level 0 gives 1 (unchanged), level
        // 0.5 gives 0.5.
        matrix.setSaturation(1f - level);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(toTransform, 0, 0, paint);
        // Detaches the canvas so it no longer refers to the bitmap that is handed back.
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Compares levels exactly as floats, so equal transforms also get equal hashCode strings.
        return o instanceof GrayscaleTransform && ((GrayscaleTransform) o).level == level;
    }

    @Override
    public int hashCode() {
        return (ID + level).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Hashes the same text as hashCode: the ID followed by the level, e.g. ID + "0.5".
        messageDigest.update((ID + level).getBytes(Charset.forName("UTF-8")));
    }
}
