/*
 * A TextView that draws a rounded stroke border around itself. The border width, color and corner
 * radius come from the CommonTagView styleable. Construction reads those attributes, fills in
 * small default padding and creates the paint. onDraw draws the text first and then the border on
 * top of it, recoloring the border to the current text color by default.
 */
package com.baidu.swan.bdprivate.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.swan.apps.util.DensityUtils;
import com.baidu.swan.bdprivate.R;

public class CommonTagView extends TextView {

    private boolean drawBorder = true;
    private int borderWidth;
    private int borderColor;
    private int cornerRadius;
    private boolean syncBorderColor = true;

    private Paint mPaint;
    private RectF rect;
    private Context mContext;
    public CommonTagView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Attribute defaults are raw pixel values: a 1 px border, a 3 px radius and black. Each
     * padding side that is 0 gets a dip default, 2dp left and right and 1dp top and bottom, while
     * any non-zero padding is kept.
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.CommonTagView);
        borderWidth = arr.getDimensionPixelOffset(
                R.styleable.CommonTagView_borderWidth, 1);
        borderColor = arr.getColor(
                R.styleable.CommonTagView_borderColor, Color.BLACK);
        cornerRadius = arr.getDimensionPixelOffset(
                R.styleable.CommonTagView_cornerRadius, 3);
        arr.recycle();
        int defaultLeftPadding = (getPaddingLeft() == 0) ?
                DensityUtils.dip2px(context, 2f) : getPaddingLeft();
        int defaultRightPadding = (getPaddingRight() == 0) ?
                DensityUtils.dip2px(context, 2f) : getPaddingRight();
        int defaultTopPadding = (getPaddingTop() == 0) ?
                DensityUtils.dip2px(context, 1f) : getPaddingTop();
        int defaultBottomPadding = (getPaddingBottom() == 0) ?
                DensityUtils.dip2px(context, 1f) : getPaddingBottom();
        setPadding(defaultLeftPadding, defaultTopPadding, defaultRightPadding, defaultBottomPadding);
        initPaint(context);
    }

    private void initPaint(Context context) {
        mContext = context;
        mPaint = new Paint();
        rect = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawBorder) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setAntiAlias(true);
            mPaint.setStrokeWidth(borderWidth);
            // syncBorderColor starts true, so the border takes the current text color, including
            // state-driven color changes, and replaces the attribute color.
            if (syncBorderColor && borderColor != getCurrentTextColor()){
                borderColor = getCurrentTextColor();
            }
            mPaint.setColor(borderColor);
            // A stroke is centred on its path, so the rect is inset by half the stroke width. For
            // example, a 2 px border on a 40x20 view gives a rect from 1 to 39 by 1 to 19, which
            // keeps the whole stroke inside the view.
            rect.left = borderWidth * 0.5f;
            rect.top = borderWidth * 0.5f;
            rect.right = getMeasuredWidth() - borderWidth * 0.5f;
            rect.bottom = getMeasuredHeight() - borderWidth * 0.5f;
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, mPaint);
        }
    }
}
