package com.baidu.swan.menu;

import android.graphics.drawable.Drawable;

import com.baidu.searchbox.common.runtime.AppRuntime;

/**
 * An entry of the swan menu: its code, title and icon, and what a tap on it does.
 */
public class MenuItem2 {
    private final int itemId;
    private final int titleRes;
    private final int iconRes;
    private final boolean enabled;
    private MenuItemClickListener clickListener;

    public MenuItem2(int itemId, int titleRes, int iconRes, boolean enabled) {
        this.itemId = itemId;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.enabled = enabled;
    }

    /**
     * A fresh item with the same code, title, icon and state, without the listener; null for null.
     */
    public static MenuItem2 copyOf(MenuItem2 item) {
        return item == null ? null : new MenuItem2(item.itemId, item.titleRes, item.iconRes, item.enabled);
    }

    public int getItemId() {
        return itemId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public CharSequence getTitle() {
        return AppRuntime.getAppContext().getText(titleRes);
    }

    public Drawable getIcon() {
        return iconRes == 0 ? null : AppRuntime.getAppContext().getResources().getDrawable(iconRes);
    }

    public MenuItemClickListener getMenuItemClickListener() {
        return clickListener;
    }

    public void setMenuItemClickListener(MenuItemClickListener listener) {
        clickListener = listener;
    }

    public interface MenuItemClickListener {
        boolean onMenuItemClick(MenuItem2 item);
    }
}
