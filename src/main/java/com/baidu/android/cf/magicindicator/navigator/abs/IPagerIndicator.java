package com.baidu.android.cf.magicindicator.navigator.abs;

import android.graphics.Rect;

import java.util.List;

/**
 * The mark under the selected tab (a View); it follows the pager.
 */
public interface IPagerIndicator {
    /** Where each tab's title lies in the strip, by index. */
    void onPositionDataProvide(List<Rect> positions);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
