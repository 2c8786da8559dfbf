package com.baidu.swan.menu.viewpager;

import android.content.Context;

/**
 * The page dots of the swan menu.
 */
public class MenuPointIndicator extends PointPageIndicator {
    public MenuPointIndicator(Context context) {
        super(context);
    }
}
