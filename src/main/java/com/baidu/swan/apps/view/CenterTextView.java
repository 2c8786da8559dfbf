/*
 * Draws its text through its own StaticLayout, centred across the view's full width, in place of
 * TextView's normal drawing. The layout is rebuilt from the current text, text size and colour on
 * each size change, and nothing is drawn before the first one.
 */
package com.baidu.swan.apps.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 文字水平居中绘制的textView
 */
public class CenterTextView extends TextView {
    private TextPaint mTextPaint;
    private StaticLayout mStaticLayout;

    public CenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initView() {
        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(getTextSize());
        mTextPaint.setColor(getCurrentTextColor());
        // Uses a line spacing multiplier of 1.0 and no extra spacing; padding is not taken off the
        // width.
        mStaticLayout = new StaticLayout(getText(), mTextPaint, getWidth(), Layout.Alignment.ALIGN_CENTER, 1.0f, 0, false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mStaticLayout != null) {
            mStaticLayout.draw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initView();
    }
}
