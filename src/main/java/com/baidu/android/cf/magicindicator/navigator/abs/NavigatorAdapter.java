package com.baidu.android.cf.magicindicator.navigator.abs;

import android.content.Context;

/**
 * The tabs of a CommonNavigator: how many, each one's title view, and the indicator under them.
 */
public abstract class NavigatorAdapter {
    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** Null for no indicator. */
    public abstract IPagerIndicator getIndicator(Context context);
}
