/*
 * Draws a pill-shaped toggle: a rounded track filling the measured bounds and a circular knob
 * inset by a small edge, placed at the left end when off and the right end when on. The track is
 * painted with circlePaint and the knob with roundRectPaint. setOpen recolours the track, updates
 * the accessibility description and requests a redraw. onDraw reads isOpen to place the knob.
 */
package com.baidu.gamenow.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.gamenow.ui.UiResources;

public final class SettingsSwitchButtonView extends View {
    private boolean isOpen;
    /**
     * Gap in pixels between the track outline and the knob. A field initializer runs after
     * super(context), so getContext() is already usable here.
     */
    private final float edge = dip2px(1.5f);
    private Paint circlePaint = new Paint();
    private RectF roundRect = new RectF();
    private Paint roundRectPaint = new Paint();

    public SettingsSwitchButtonView(Context context) {
        super(context);
        circlePaint.setColor(getContext().getResources().getColor(
                UiResources.UiColors.sc_settings_item_off_switch_color));
        circlePaint.setAntiAlias(true);
        roundRectPaint.setAntiAlias(true);
        roundRectPaint.setColor(getContext().getResources().getColor(
                UiResources.UiColors.sc_settings_item_switch_btn_color));
    }

    public SettingsSwitchButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(getContext().getResources().getColor(
                UiResources.UiColors.sc_settings_item_off_switch_color));
        circlePaint.setAntiAlias(true);
        roundRectPaint.setAntiAlias(true);
        roundRectPaint.setColor(getContext().getResources().getColor(
                UiResources.UiColors.sc_settings_item_switch_btn_color));
    }

    public final boolean isOpen() {
        return this.isOpen;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x;
        float y;
        super.onDraw(canvas);
        this.roundRect.top = 0.0f;
        this.roundRect.left = 0.0f;
        this.roundRect.right = (float) getMeasuredWidth();
        this.roundRect.bottom = (float) getMeasuredHeight();
        // Half the height makes both track ends full semicircles; integer division truncates, so a
        // height of 31 gives 15.
        int roundRadius = getMeasuredHeight() / 2;
        if (canvas != null) {
            canvas.drawRoundRect(this.roundRect, (float) roundRadius, (float) roundRadius, this.circlePaint);
        }
        // Knob radius fills the height minus an edge on each side, e.g. height 60 and edge 5 give
        // (60 - 10) / 2 = 25, so a centre y of 5 + 25 = 30 centres it vertically.
        float innerRadius = (getMeasuredHeight() - this.edge * 2) / 2;
        if (this.isOpen) {
            // Width 100 with that knob puts its centre at 100 - 5 - 25 = 70, touching the right
            // inset.
            x = ((float) getMeasuredWidth()) - this.edge - innerRadius;
            y = 0.0f + this.edge + innerRadius;
        } else {
            x = 0.0f + this.edge + innerRadius;
            y = 0.0f + this.edge + innerRadius;
        }
        if (canvas != null) {
            canvas.drawCircle(x, y, innerRadius, this.roundRectPaint);
        }
    }

    public final void setOpen(boolean isOpen) {
        this.circlePaint.setColor(getContext().getResources().getColor(
                isOpen ? UiResources.UiColors.sc_settings_item_on_switch_color :
                        UiResources.UiColors.sc_settings_item_off_switch_color));
        invalidate();
        setContentDescription(isOpen ? "开关已打开" : "开关已关闭");
        this.isOpen = isOpen;
    }

    private float dip2px(float dpValue) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // The 0.5 is added but the result stays a float, so density 2 turns 1.5 dp into 3.5 rather
        // than a rounded whole pixel.
        return (dpValue * scale) + 0.5f;
    }
}
