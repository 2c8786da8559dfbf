package com.baidu.gamenow.ui.pagerecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearSmoothScroller;

/**
 * Scrolls a list until its target item's top is offset pixels below the list's top (under a
 * title bar, for instance).
 */
public class PageSmoothScroller extends LinearSmoothScroller {
    private final int offset;

    public PageSmoothScroller(Context context, int offset) {
        super(context);
        this.offset = offset;
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        return boxStart + offset - viewStart;
    }
}
