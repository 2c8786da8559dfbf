package com.baidu.share.widget;

/**
 * A menu entry with the icon and text it is shown with.
 */
public class MenuItemWrapper {

    public final MenuItem menuItem;
    public int iconResId;
    public String text;

    public MenuItemWrapper(MenuItem menuItem) {
        this.menuItem = menuItem;
    }
}
