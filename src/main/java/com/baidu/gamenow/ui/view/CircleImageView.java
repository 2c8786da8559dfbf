/*
 * Clips each draw of the image to the largest circle that fits centred in the view.
 */
package com.baidu.gamenow.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * A RecyclerImageView cut to a circle (an avatar).
 */
public class CircleImageView extends RecyclerImageView {
    private final Path clip = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        // The radius comes from the shorter side: a 100×60 view gets radius 30, centred at (50,
        // 30).
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // The save and restore around the clip keep it from affecting whatever is drawn after this
        // view on the same canvas.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
