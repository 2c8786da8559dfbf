/*
 * Adds to SingleTitleBar a 48 dp square "<" text at the start, centred vertically. An end-aligned
 * text with 14 dp type and 12 dp side padding is made only when first asked for. Click handling
 * and right text go through the methods below.
 */
package com.baidu.gamenow.ui.view.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.baidu.gamenow.ui.view.DisplayUtils;

/**
 * A title bar with a back button on its left and an optional text button on its right.
 */
public class SingleBackTitleBar extends SingleTitleBar {
    private final TextView backView;
    /**
     * Null until getRightText or setRightText first runs.
     */
    private TextView rightView;

    public SingleBackTitleBar(Context context) {
        this(context, null);
    }

    public SingleBackTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        backView = new TextView(context);
        backView.setText("<");
        backView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        backView.setGravity(Gravity.CENTER);
        // At density 2 this is 96 px.
        int size = DisplayUtils.dpToPx(context, 48);
        addView(backView, new LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
    }

    public void setLeftOnClickListener(OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    public TextView getLeftImage() {
        return backView;
    }

    /** Shows text as the right button. */
    public void setRightText(CharSequence text) {
        getRightText().setText(text);
    }

    /** The right button, made on first use. */
    public TextView getRightText() {
        // Created and added only once; later calls return the same view.
        if (rightView == null) {
            rightView = new TextView(getContext());
            rightView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            rightView.setGravity(Gravity.CENTER);
            int padding = DisplayUtils.dpToPx(getContext(), 12);
            rightView.setPadding(padding, 0, padding, 0);
            addView(rightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
        }
        return rightView;
    }
}
