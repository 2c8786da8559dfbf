/*
 * A ListView whose height can be capped with setListViewHeight; with no cap set, it measures as
 * its parent asks.
 */
package com.baidu.swan.apps.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 可控高度的ListView
 */
public class HeightListView extends ListView {

    private int listViewHeight = -1;

    public HeightListView(Context context) {
        super(context);
    }

    public HeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeightListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int exactHeightSpec;
        // Any value of 0 or more replaces the parent's height spec with AT_MOST that value, so 600
        // lets the list grow to at most 600 px; -1 keeps the given spec.
        if (listViewHeight > -1) {
            exactHeightSpec = MeasureSpec.makeMeasureSpec(listViewHeight, MeasureSpec.AT_MOST);
        } else {
            exactHeightSpec = heightMeasureSpec;
        }
        super.onMeasure(widthMeasureSpec, exactHeightSpec);
    }

    /**
     * Applies from the next measure pass.
     */
    public void setListViewHeight(int listViewHeight) {
        this.listViewHeight = listViewHeight;
    }
}
