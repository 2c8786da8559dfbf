/*
 * A title bar built in code: a frame layout at least 48 dp tall holding one bold, dark-grey 17 dp
 * text view. The setTitle overloads change only that text, and getTitle returns the view itself so
 * callers can restyle it.
 */
package com.baidu.gamenow.ui.view.titlebar;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.gamenow.ui.view.DisplayUtils;

/**
 * A page's title bar: its title, centred.
 */
public class SingleTitleBar extends FrameLayout {
    protected final TextView titleView;

    /**
     * Passing null attributes gives bars built in code the same setup as inflated ones.
     */
    public SingleTitleBar(Context context) {
        this(context, null);
    }

    public SingleTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight(DisplayUtils.dpToPx(context, 48));
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(0xFF333333);
        // Gravity.CENTER in the child's layout params centres the title both across and down the
        // bar, whatever height the bar gets.
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public TextView getTitle() {
        return titleView;
    }
}
