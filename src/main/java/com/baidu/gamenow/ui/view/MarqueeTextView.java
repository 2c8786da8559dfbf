/*
 * startMarquee makes the text single-line with marquee ellipsizing repeated without end (-1), then
 * selects the view, because a TextView runs its marquee only while selected or focused; stopScroll
 * deselects it to end the scrolling.
 */
package com.baidu.gamenow.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line text that scrolls sideways while started.
 */
public class MarqueeTextView extends TextView {
    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startMarquee() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setSelected(true);
    }

    public void stopScroll() {
        setSelected(false);
    }
}
