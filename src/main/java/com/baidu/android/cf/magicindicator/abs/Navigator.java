package com.baidu.android.cf.magicindicator.abs;

import com.baidu.android.cf.magicindicator.navigator.abs.NavigatorAdapter;

/**
 * The tab strip a MagicIndicator shows; it follows the pager through the indicator.
 */
public interface Navigator {
    void setAdapter(NavigatorAdapter adapter);

    /** True: the tabs share the strip's width; false: they keep their width and the strip scrolls. */
    void setAdjustMode(boolean adjustMode);

    /** Builds the tabs; the MagicIndicator calls it when the navigator is set. */
    void onAttachToMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
