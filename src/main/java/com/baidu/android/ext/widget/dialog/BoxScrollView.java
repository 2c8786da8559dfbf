/*
 * Scroll view for dialog content. It measures to the smallest of the size its parent offers, an
 * optional maximum height, its first child's measured size, and a limit derived from the screen
 * that leaves room for the title, buttons and margins. It needs at least one child, because
 * onMeasure reads child 0.
 */
package com.baidu.android.ext.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.baidu.android.common.ui.R;

public class BoxScrollView extends ScrollView{

   /**
    * Extra height cap set through setMaxHeight; a value of 0 or less means no cap.
    */
   private int mMaxHeight = -1;

    public BoxScrollView(Context context) {
        super(context);
    }

    public BoxScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BoxScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int getLimitHeight() {
        int limitHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        // 2 is Configuration.ORIENTATION_LANDSCAPE, where the shorter screen side is used.
        // Example: sides 1080 and 1920, bottom margin 20, title 50, buttons 48 gives
        // 1080 - 40 - 50 - 48 = 942.
        if(2 == getContext().getResources().getConfiguration().orientation) {
            limitHeight = Math.min(limitHeight, getContext().getResources().getDisplayMetrics().widthPixels);
        }
        limitHeight -= getContext().getResources().getDimensionPixelSize(R.dimen.dialog_message_margin_bottom) * 2;
        limitHeight -= getContext().getResources().getDimensionPixelSize(R.dimen.dialog_title_height);
        limitHeight -= getContext().getResources().getDimensionPixelSize(R.dimen.dialog_btns_height);
        return limitHeight;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int tmpHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        int tmpWidth = View.MeasureSpec.getSize(widthMeasureSpec);

        if(mMaxHeight > 0) {
            tmpHeight = Math.min(tmpHeight, mMaxHeight);
        }

        // Children are re-measured with the parent's specs so that child 0's size can shrink this
        // view; a positive child height or width replaces a larger offered one. Example: offered
        // 1500, child 600 and limit 942 give 600; a child of 2000 gives 1500, which the limit then
        // cuts to 942.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int measuredHeight = getChildAt(0).getMeasuredHeight();
        int measuredWidth = getChildAt(0).getMeasuredWidth();

        if (measuredHeight > 0) {
            tmpHeight = Math.min(measuredHeight, tmpHeight);
        }

        if (measuredWidth > 0) {
            tmpWidth = Math.min(measuredWidth, tmpWidth);
        }

        // Cap the height so that title, buttons and margins still fit on screen.
        if(getLimitHeight() < tmpHeight) {
            tmpHeight = getLimitHeight();
        }

        setMeasuredDimension(tmpWidth, tmpHeight);
    }

    public void setMaxHeight(int height) {
        mMaxHeight = height;
    }
}
