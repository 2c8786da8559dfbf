package com.baidu.gamenow.service.config2;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.common.runtime.AppRuntime;

/**
 * Size conversions on the app's display.
 */
public final class DensityUtils {
    private DensityUtils() {
    }

    public static float dpToPx(float dp) {
        return dp * AppRuntime.getAppContext().getResources().getDisplayMetrics().density;
    }

    /**
     * Gives the child of parent a margin of margin px at its start and at its end.
     */
    public static void setRelativeMargin(ViewGroup parent, View child, int margin) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
            marginParams.setMarginStart(margin);
            marginParams.setMarginEnd(margin);
            marginParams.leftMargin = margin;
            marginParams.rightMargin = margin;
            child.setLayoutParams(marginParams);
            parent.requestLayout();
        }
    }

    /**
     * Lets taps up to extra px around child (a view laid out directly in parent) reach it.
     */
    public static void expandTouchArea(final ViewGroup parent, final View child, final int extra) {
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                child.getHitRect(bounds);
                bounds.inset(-extra, -extra);
                parent.setTouchDelegate(new TouchDelegate(bounds, child));
            }
        });
    }
}
