package com.baidu.swan.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A panel of the menu popup (the main menu or a sub menu).
 */
public class BaseMenuView extends LinearLayout {
    public BaseMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
