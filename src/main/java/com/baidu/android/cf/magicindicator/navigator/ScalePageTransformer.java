package com.baidu.android.cf.magicindicator.navigator;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Shrinks the pages beside the shown one (to 90 % at one page away), so a page grows as it comes in.
 */
public class ScalePageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.9f;

    @Override
    public void transformPage(View page, float position) {
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position) * (1 - MIN_SCALE));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
