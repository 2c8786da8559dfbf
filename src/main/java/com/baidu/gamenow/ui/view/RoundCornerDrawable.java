/*
 * Masks the selected corners of a width-by-height area with the background color, so content drawn
 * beneath it shows rounded corners. For each enabled corner, draw opens a fresh layer and paints
 * an opaque quarter circle of the given radius. It then paints the corner's radius-sized square
 * with SRC_OUT, which keeps the square's color only where the quarter circle is absent; restoring
 * the layer blends the result onto the canvas. The Builder fills Params and hands them to the
 * constructor. The size comes from the width and height fields, not from the drawable's bounds.
 */
package com.baidu.gamenow.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

public  class RoundCornerDrawable extends Drawable {
    /**
     * These fields are read on every draw, so changing them affects the next draw of this
     * instance.
     */
    public Context mContext;
    public int width;
    public int height;
    public int radius;
    public boolean roundTopLeft;
    public boolean roundBottomLeft;
    public boolean roundTopRight;
    public boolean roundBottomRight;
    private Paint paint;
    /**
     * SRC_OUT keeps source pixels only where the layer is transparent, which turns the quarter
     * circle into a hole in the corner square.
     */
    private final PorterDuffXfermode clearXfermode;
    private int backgroundColor = Color.WHITE;


    public RoundCornerDrawable(Context context,
                               int width, int height,
                               int radius,
                               boolean roundTopLeft,
                               boolean roundBottomLeft,
                               boolean roundTopRight,
                               boolean roundBottomRight,
                               int backgroundColor) {
        this.mContext = context;
        this.width = width;
        this.height = height;
        this.radius = radius;
        this.roundTopLeft = roundTopLeft;
        this.roundBottomLeft = roundBottomLeft;
        this.roundTopRight = roundTopRight;
        this.roundBottomRight = roundBottomRight;
        this.backgroundColor = backgroundColor;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(false);
        clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
    }

    @Override
    public void draw(Canvas canvas) {
        if (roundTopLeft) {
            paint.setStyle(Paint.Style.FILL);
            paint.setShader(null);
            // A fresh layer starts transparent, so SRC_OUT sees only this corner's quarter circle
            // and not the content already on the canvas. Without it, the square would be cut
            // wherever anything had already been drawn.
            int count = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
            // The arc's color never shows; it only marks where the square must stay transparent.
            paint.setColor(0xff000000);
            // Example with radius 20: the oval spans 0 to 40 and is centered at (20, 20). The
            // sweep from -90 to -180 degrees is the top-left quarter, which exactly fills the
            // 20x20 square drawn next.
            RectF rectF1 = new RectF(0, 0, radius * 2, radius * 2);
            canvas.drawArc(rectF1, -90, -90, true, paint);
            paint.setXfermode(clearXfermode);
            paint.setColor(backgroundColor);
            canvas.drawRect(0, 0, radius, radius, paint);
            paint.setXfermode(null);
            // Compositing the layer puts only the background-colored corner pieces onto the
            // canvas.
            canvas.restoreToCount(count);
        }

        if (roundTopRight) {
            paint.setStyle(Paint.Style.FILL);
            paint.setShader(null);
            int count = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
            paint.setColor(0xff000000);
            // The oval is centered at (width - radius, radius); sweeping from 0 to -90 degrees
            // covers the top-right quarter.
            RectF rectF2 = new RectF(width - radius * 2, 0, width, radius * 2);
            canvas.drawArc(rectF2, 0, -90, true, paint);
            paint.setXfermode(clearXfermode);
            paint.setColor(backgroundColor);
            canvas.drawRect(width - radius, 0, width, radius, paint);
            paint.setXfermode(null);
            canvas.restoreToCount(count);
        }

        if (roundBottomRight) {
            paint.setStyle(Paint.Style.FILL);
            paint.setShader(null);
            int count = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
            paint.setColor(0xff000000);
            // The oval is centered at (width - radius, height - radius); 0 to 90 degrees is the
            // bottom-right quarter.
            RectF rectF3 = new RectF(width - radius * 2, height - radius * 2, width, height);
            canvas.drawArc(rectF3, 0, 90, true, paint);
            paint.setXfermode(clearXfermode);
            paint.setColor(backgroundColor);
            canvas.drawRect(width - radius, height - radius, width, height, paint);
            paint.setXfermode(null);
            canvas.restoreToCount(count);
        }

        if (roundBottomLeft) {
            paint.setStyle(Paint.Style.FILL);
            paint.setShader(null);
            int count = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
            paint.setColor(0xff000000);
            // The oval is centered at (radius, height - radius); -180 to -270 degrees is the
            // bottom-left quarter.
            RectF rectF4 = new RectF(0, height - radius * 2, radius * 2, height);
            canvas.drawArc(rectF4, -180, -90, true, paint);
            paint.setXfermode(clearXfermode);
            paint.setColor(backgroundColor);
            canvas.drawRect(0, height - radius, radius, height, paint);
            paint.setXfermode(null);
            canvas.restoreToCount(count);
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        // Translucent because the holes in the corners and the uncovered middle stay transparent.
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Defaults used by Builder. With radius 0 every corner shape is empty, so nothing is drawn
     * until setRadius is called.
     */
    public static class Params {
        public Context mContext;
        public int width = 200;
        public int height = 200;
        public int radius;
        public boolean roundTopLeft;
        public boolean roundBottomLeft;
        public boolean roundTopRight;
        public boolean roundBottomRight;
        /**
         * Builder has no setter for this, so drawables it builds always use white.
         */
        public int backgroundColor = Color.WHITE;
    }

    public static class Builder {
        private final Params params;

        /**
         * Width and height are set here. Radius and corners start off and are set with the chained
         * setters before build.
         */
        public Builder(Context context, int width,
                       int height) {
            params = new Params();

            params.mContext = context;
            params.height = height;
            params.width = width;
        }

        public RoundCornerDrawable build() {
            // Reads Params at call time, so later setter calls only affect drawables built
            // afterwards.
            return new RoundCornerDrawable(params.mContext,
                    params.width, params.height,
                    params.radius,
                    params.roundTopLeft,
                    params.roundBottomLeft,
                    params.roundTopRight,
                    params.roundBottomRight,
                    params.backgroundColor);
        }

        public Builder setRoundTopLeft(boolean roundTopLeft) {
            params.roundTopLeft = roundTopLeft;
            return this;
        }

        public Builder setRoundBottomLeft(boolean roundBottomLeft) {
            params.roundBottomLeft = roundBottomLeft;
            return this;

        }

        public Builder setRoundTopRight(boolean roundTopRight) {
            params.roundTopRight = roundTopRight;
            return this;

        }

        public Builder setRoundBottomRight(boolean roundBottomRight) {
            params.roundBottomRight = roundBottomRight;
            return this;

        }

        public Builder setRadius(int radius) {
            params.radius = radius;
            return this;
        }
    }
}
