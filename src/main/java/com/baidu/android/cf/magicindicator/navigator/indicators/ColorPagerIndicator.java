/*
 * Draws one rounded line whose bounds are recomputed on each onPageScrolled call, interpolating
 * between the current and next tab rects by the page offset. The rects come from
 * onPositionDataProvide. onDraw only paints the last computed rect, so nothing shows until a
 * scroll call follows the positions.
 */
package com.baidu.android.cf.magicindicator.navigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.baidu.android.cf.magicindicator.navigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * A rounded line under the selected tab that slides with the pager: as wide as the tab, or in
 * MODE_EXACTLY lineWidth wide and centred under it.
 */
public class ColorPagerIndicator extends View implements IPagerIndicator {
    /**
     * Any other mode uses the tab's own left and right edges.
     */
    public static final int MODE_EXACTLY = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private List<Rect> mPositions = new ArrayList<>();
    private int mMode;
    private float mLineWidth;
    private float mLineHeight;
    private float mYOffset;
    private float mRoundRadius;
    private int[] mColors;

    public ColorPagerIndicator(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    /** The line takes the colour of its page's index, cycling through the colours given. */
    public void setColors(int... colors) {
        mColors = colors;
    }

    @Override
    public void onPositionDataProvide(List<Rect> positions) {
        mPositions = positions;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Scroll calls before any positions arrive are ignored.
        if (mPositions.isEmpty()) {
            return;
        }
        // Both indices are clamped to the list, so on the last page the next tab is the current
        // one and the line stays still, e.g. with 3 tabs, position 2 uses tab 2 twice.
        Rect current = mPositions.get(Math.min(Math.max(position, 0), mPositions.size() - 1));
        Rect next = mPositions.get(Math.min(Math.max(position + 1, 0), mPositions.size() - 1));
        // Linear interpolation: with tabs 0–100 and 100–250 and offset 0.5, left is 50 and right
        // is 175.
        float left = left(current) + (left(next) - left(current)) * positionOffset;
        float right = right(current) + (right(next) - right(current)) * positionOffset;
        // The line is mLineHeight tall and ends mYOffset above this view's bottom.
        mLineRect.set(left, getHeight() - mYOffset - mLineHeight, right, getHeight() - mYOffset);
        if (mColors != null && mColors.length > 0) {
            // The colour switches when position changes rather than blending. With no colours set,
            // the paint keeps its default black.
            mPaint.setColor(mColors[Math.abs(position) % mColors.length]);
        }
        invalidate();
    }

    private float left(Rect tab) {
        if (mMode == MODE_EXACTLY) {
            return tab.exactCenterX() - mLineWidth / 2;
        }
        return tab.left;
    }

    private float right(Rect tab) {
        if (mMode == MODE_EXACTLY) {
            return tab.exactCenterX() + mLineWidth / 2;
        }
        return tab.right;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }
}
