/*
 * The bounds and the rounded path are rebuilt on each size change, with a radius of 8 dp in
 * pixels. Each draw goes into an offscreen layer. The image is drawn first, then the outside of
 * the path is painted with DST_OUT, which erases the image's pixels there. The border is added
 * next when one is set, and restore composites the layer back onto the canvas.
 */
package com.baidu.gamenow.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * An image with round corners (8 dp): drawn in a layer that drawRoundMask cuts to the rounded
 * shape; borderPaint, when set, outlines it.
 */
public class RoundCornerImageView extends RecyclerImageView {
    protected final RectF bounds = new RectF();
    protected final Path clipPath = new Path();
    protected Paint borderPaint;
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundCornerImageView(Context context) {
        super(context);
        // DST_OUT erases the existing pixels wherever this paint draws.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.set(0, 0, w, h);
        // At density 3 the radius is 24 px.
        float radius = 8 * getResources().getDisplayMetrics().density;
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The layer makes DST_OUT erase only this image's pixels and not what is already drawn
        // beneath the view.
        canvas.saveLayer(bounds, null);
        super.onDraw(canvas);
        drawRoundMask(canvas);
        if (borderPaint != null) {
            canvas.drawPath(clipPath, borderPaint);
        }
        canvas.restore();
    }

    /** Keeps only what lies inside the rounded shape of what the layer holds. */
    protected void drawRoundMask(Canvas canvas) {
        // Inverting the fill makes the paint cover everything outside the rounded rect. Toggling
        // back leaves clipPath as a normal fill for the border and for subclasses.
        clipPath.toggleInverseFillType();
        canvas.drawPath(clipPath, maskPaint);
        clipPath.toggleInverseFillType();
    }
}
