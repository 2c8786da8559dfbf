/*
 * Glide bitmap transformation that copies the bitmap into a pooled ARGB_8888 bitmap of the same
 * size and strokes a rectangle along its edges. The no-argument form uses a 1 px width, while the
 * other converts its dp width to px with the display density. equals, hashCode and the disk cache
 * key all use the width and the colour, so Glide keeps a separate cached result for each pair.
 */
package com.baidu.appsearch.imageloaderframework.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Draws a border of the given width (dp) and colour along the bitmap's edges. Without arguments,
 * a 1 px faint grey line.
 */
public class BorderTransform extends BitmapTransformation {
    private static final String ID = "com.baidu.appsearch.imageloaderframework.transform.BorderTransform";
    private static final int DEFAULT_BORDER_WIDTH = 1;
    /**
     * The alpha byte 0x1A is about 10 percent opacity on black.
     */
    private static final int DEFAULT_BORDER_COLOR = 0x1A000000;

    private final int borderWidth;
    @ColorInt
    private final int borderColor;

    public BorderTransform() {
        borderWidth = DEFAULT_BORDER_WIDTH;
        borderColor = DEFAULT_BORDER_COLOR;
    }

    public BorderTransform(Context context, int borderWidth, @ColorInt int borderColor) {
        // Rounded to whole pixels: 2 dp at density 1.5 gives 3 px.
        this.borderWidth = Math.round(borderWidth * context.getResources().getDisplayMetrics().density);
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The result keeps the source's size; outWidth and outHeight are not read.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // With a null paint, the source is copied as it is, with no filtering.
        canvas.drawBitmap(toTransform, 0, 0, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        paint.setColor(borderColor);
        // The stroke is centred on the path, so it is inset by half its width.
        float half = borderWidth / 2f;
        // A width of 3 on a 100 px side gives half = 1.5, so the rect runs from 1.5 to 98.5 and
        // the stroke covers 0 to 100 exactly.
        canvas.drawRect(half, half, width - half, height - half, paint);
        // Detaches the canvas from the result before the result goes back to Glide.
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BorderTransform && ((BorderTransform) o).borderWidth == borderWidth
                && ((BorderTransform) o).borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        return (ID + borderWidth + "," + borderColor).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + borderWidth + "," + borderColor).getBytes(Charset.forName("UTF-8")));
    }
}
