package com.baidu.swan.menu;

/**
 * Told before the menu shows, so that it can adjust the items.
 */
public interface MenuShowListener1 {
    void onPrepareMenu(MainMenuView menuView);
}
