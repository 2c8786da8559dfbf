package com.baidu.swan.apps.res.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that grows with its content up to a maximum height.
 */
public class SwanAppScrollView extends ScrollView {
    private int maxHeight = -1;

    public SwanAppScrollView(Context context) {
        super(context);
    }

    public SwanAppScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * In pixels; -1 or 0 removes the cap.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
