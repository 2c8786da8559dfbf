/*
 * Glide transformation that rounds the bitmap's corners with Glide's TransformationUtils, using a
 * radius converted from dp to px once, at construction. The corner type takes part only in
 * equality, hashCode and the disk cache key; transform itself does not read it.
 */
package com.baidu.appsearch.imageloaderframework.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Rounds the corners of the bitmap. The radius is given in dp; 0 leaves the bitmap as it is.
 */
public class CornerTransform extends BitmapTransformation {
    private static final String ID = "com.baidu.appsearch.imageloaderframework.transform.CornerTransform";

    /**
     * Which corners are rounded.
     */
    public enum CornerType {
        ALL
    }

    private final int radius;
    private final CornerType cornerType;

    public CornerTransform(Context context, int radius, CornerType cornerType) {
        // Rounded to whole pixels: 4 dp at density 2.625 gives 10.5, which rounds to 11 px.
        this.radius = Math.round(radius * context.getResources().getDisplayMetrics().density);
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // A radius of 0 or less returns the input bitmap itself, with no pooled copy made.
        return radius > 0 ? TransformationUtils.roundedCorners(pool, toTransform, radius) : toTransform;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CornerTransform && ((CornerTransform) o).radius == radius
                && ((CornerTransform) o).cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        // The enum name follows the radius directly, so a radius of 12 with ALL gives ID followed
        // by 12ALL.
        return (ID + radius + cornerType).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius + cornerType).getBytes(Charset.forName("UTF-8")));
    }
}
