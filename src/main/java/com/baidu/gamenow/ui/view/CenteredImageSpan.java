/*
 * Draws a drawable resource inline in text, centered vertically in its line. getSize makes the
 * line tall enough for the image and returns the image's width; draw then shifts the canvas so the
 * image sits midway between the line's top and bottom.
 */
package com.baidu.gamenow.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable imgDrawable = getDrawable();
        canvas.save();
        // The offset uses bounds.bottom as the image height. For example, top 0, bottom 60 and a
        // 40-pixel image give a shift of 10.
        canvas.translate(x, (((bottom - top) - imgDrawable.getBounds().bottom) / 2) + top);
        imgDrawable.draw(canvas);
        canvas.restore();
    }

    @Override // android.text.style.ReplacementSpan
    public int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        Drawable imgDrawable = getDrawable();
        Rect imgBounds = imgDrawable.getBounds();
        if (fontMetricsInt != null) {
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            int fontHeight = fm.bottom - fm.top;
            int drHeight = imgBounds.bottom - imgBounds.top;
            // Example: a font height of 40 and an image height of 60 give ascent -40 and descent
            // 20. The line is then 60 pixels tall and centered 10 above the baseline.
            int centerY = (drHeight / 2) - (fontHeight / 4);
            int i = fontHeight / 4 + (drHeight / 2);
            fontMetricsInt.ascent = -i;
            fontMetricsInt.top = -i;
            fontMetricsInt.bottom = centerY;
            fontMetricsInt.descent = centerY;
        }
        return imgBounds.right;

    }
}
