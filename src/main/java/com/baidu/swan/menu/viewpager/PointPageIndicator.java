/*
 * Draws a row of page dots, one per page, centered in the view, with the dot at the current
 * position drawn from a separate selected drawable. Callers configure it through chained setters
 * for drawables, count, spacing and position. setCount and setCurrentPosition invalidate, and each
 * onDraw lays the dots out again from the cached bounds rects.
 */
package com.baidu.swan.menu.viewpager;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class PointPageIndicator extends View {
    protected Drawable normalDrawable = null;
    protected Drawable selectedDrawable = null;
    /**
     * Sizes come from the drawables' intrinsic width and height and are set only for
     * BitmapDrawable instances; for other drawable types the rects keep their old size, empty at
     * first, so those dots take no width.
     */
    protected Rect normalBounds = new Rect();
    protected Rect selectedBounds = new Rect();
    private int spacing = 0;
    private int mPosition = 0;
    private int count = 0;

    public PointPageIndicator(Context context) {
        super(context);
        init(context);
    }

    public PointPageIndicator(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public PointPageIndicator(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        init(context);
    }

    private void init(Context context) {
    }

    public PointPageIndicator setDrawableRes(int normalRes, int selectedRes) {
        Resources res = getResources();
        return setDrawables(res.getDrawable(normalRes), res.getDrawable(selectedRes));
    }

    public PointPageIndicator setDrawables(Drawable normal, Drawable selected) {
        this.normalDrawable = normal;
        this.selectedDrawable = selected;
        if (normal instanceof BitmapDrawable) {
            this.normalBounds.set(0, 0, normal.getIntrinsicWidth(), normal.getIntrinsicHeight());
        }
        if (selected instanceof BitmapDrawable) {
            this.selectedBounds.set(0, 0, selected.getIntrinsicWidth(), selected.getIntrinsicHeight());
        }
        return this;
    }

    public PointPageIndicator setCount(int count) {
        // Redraws only when the count actually changes.
        if (this.count != count) {
            this.count = count;
            invalidate();
        }
        return this;
    }

    public PointPageIndicator setSpacing(int s) {
        this.spacing = s;
        return this;
    }

    /**
     * No range check: a position outside 0 to count - 1 leaves every dot drawn with the normal
     * drawable.
     */
    public PointPageIndicator setCurrentPosition(int position) {
        this.mPosition = position;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.count > 0) {
            int count = this.count;
            int space = this.spacing;
            int h = getHeight();
            int w = getWidth();
            int curPos = this.mPosition;
            Rect normalRect = this.normalBounds;
            Rect selectedRect = this.selectedBounds;
            Drawable normalDrawable = this.normalDrawable;
            Drawable selectedDrawable = this.selectedDrawable;
            // The row width counts count - 1 normal dots, one selected dot and count - 1 gaps, and
            // start is the left edge that centers that row. With 3 dots of normal width 10,
            // selected width 20, spacing 5 and a 100-pixel view: 20 + 20 + 10 = 50, so start is 25
            // and with position 1 selected the dots begin at 25, 40 and 65.
            int increX = normalRect.width() * (count - 1);
            int start = (w - (increX + selectedRect.width() + ((count - 1) * space))) / 2;
            for (int i = 0; i < count; i++) {
                if (i == curPos) {
                    if (selectedDrawable != null) {
                        // Each dot is centered vertically; the shared rect is moved for each dot
                        // rather than a new one allocated.
                        selectedRect.offsetTo(start, (h - selectedRect.height()) / 2);
                        selectedDrawable.setBounds(selectedRect);
                        selectedDrawable.draw(canvas);
                    }
                    // Advances even when the drawable is null, so a missing drawable leaves a gap
                    // of its width.
                    start += selectedRect.width() + space;
                } else {
                    if (normalDrawable != null) {
                        normalRect.offsetTo(start, (h - normalRect.height()) / 2);
                        normalDrawable.setBounds(normalRect);
                        normalDrawable.draw(canvas);
                    }
                    start += normalRect.width() + space;
                }
            }
        }
    }
}
