/*
 * Draws three circles that grow from the view's centre to half its shorter side and fade as they
 * grow, driven by a looping animator. startWave runs a 2-second linear 0-to-1 loop that stores
 * each value in phase and redraws. onDraw offsets each ring by a third of a cycle, so the rings
 * stay evenly spaced. stopWave cancels the loop, and startWave calls it first, so only one
 * animator is held at a time.
 */
package com.baidu.gamenow.gamedistribute.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The matching page's radar: three rings spreading from the centre and fading out, while waving.
 */
public class RaceMachWaveView extends View {
    private static final int RINGS = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float phase;

    public RaceMachWaveView(Context context) {
        this(context, null);
    }

    public RaceMachWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 2 dp, turned into pixels by the screen density.
        paint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
        paint.setColor(0xFF7B5CFF);
    }

    public void startWave() {
        stopWave();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            phase = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopWave() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float max = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < RINGS; i++) {
            // Ring i runs i/3 of a cycle ahead and wraps into [0,1). At phase 0.8 the rings sit at
            // 0.8, 0.13 and 0.47 of the largest radius.
            float f = (phase + (float) i / RINGS) % 1f;
            // Opacity falls as the ring grows: 255 at the centre and near 0 at the edge. At f =
            // 0.5 it is 127.
            paint.setAlpha((int) (255 * (1 - f)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, max * f, paint);
        }
    }
}
