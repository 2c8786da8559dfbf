/*
 * Holds at most one Navigator as its only child and forwards the three pager callbacks to it; with
 * none set, the callbacks do nothing.
 */
package com.baidu.android.cf.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.android.cf.magicindicator.abs.Navigator;

/**
 * Hosts a tab strip (a Navigator view) and passes the pager's moves on to it.
 */
public class MagicIndicator extends FrameLayout {
    private Navigator mNavigator;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Navigator getNavigator() {
        return mNavigator;
    }

    public void setNavigator(Navigator navigator) {
        // Setting the same navigator again does nothing, so its tabs are not rebuilt.
        if (mNavigator == navigator) {
            return;
        }
        // The old navigator's view is removed first; passing null just clears it.
        removeAllViews();
        mNavigator = navigator;
        if (navigator != null) {
            // The navigator must be a View, or this cast throws ClassCastException.
            addView((View) navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // Tabs are built after the navigator has been added as a child.
            navigator.onAttachToMagicIndicator();
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mNavigator != null) {
            mNavigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (mNavigator != null) {
            mNavigator.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (mNavigator != null) {
            mNavigator.onPageScrollStateChanged(state);
        }
    }
}
