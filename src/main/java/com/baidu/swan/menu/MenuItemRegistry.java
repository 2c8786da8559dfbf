/*
 * Holds a fixed table of nine menu entries keyed by integer code and hands out copies of them,
 * either one at a time by code or as a preset list for a menu type. The static block fills the
 * table once at class load, before either lookup can run, and each entry is built with the same
 * code it is filed under. Both lookups go through MenuItem2.copyOf, so callers get their own
 * objects to change without touching the shared table.
 */
package com.baidu.swan.menu;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class MenuItemRegistry {
    /**
     * Shared by every caller; only the static block writes to it, and the lookups hand out copies
     * of what it holds.
     */
    private static SparseArray<MenuItem2> items = new SparseArray<>();

    static {
        items.put(5, new MenuItem2(5, MenuResource.string.aiapp_menu_text_night_mode, MenuResource.drawable.aiapp_menu_item_nightmode, true));
        items.put(35, new MenuItem2(35, MenuResource.string.aiapp_menu_add_launcher, MenuResource.drawable.aiapp_menu_item_ai_apps_add_to_launcher_selector, true));
        items.put(39, new MenuItem2(39, MenuResource.string.aiapp_menu_restart, MenuResource.drawable.aiapp_menu_item_restart_selector, true));
        items.put(4, new MenuItem2(4, MenuResource.string.aiapp_menu_text_share, MenuResource.drawable.aiapp_menu_item_share_arrow_selector, true));
        items.put(37, new MenuItem2(37, MenuResource.string.aiapp_menu_authority_management, MenuResource.drawable.aiapp_menu_item_ai_apps_authority_management_selector, true));
        items.put(38, new MenuItem2(38, MenuResource.string.aiapp_menu_text_favorite, MenuResource.drawable.aiapp_menu_item_add_fav_selector, true));
        items.put(42, new MenuItem2(42, MenuResource.string.aiapp_menu_game_restart, MenuResource.drawable.aiapp_menu_item_restart_selector, true));
        items.put(49, new MenuItem2(49, MenuResource.string.swan_app_menu_setting, MenuResource.drawable.swan_app_menu_item_setting_selector, true));
        items.put(50, new MenuItem2(50, MenuResource.string.swanapp_menu_font_setting, MenuResource.drawable.swan_app_menu_item_font_setting_selector, true));
    }

    /**
     * Builds a new list on each call, and the order of the adds is the order of the result. Type 0
     * yields codes 38, 5, 4, 35, 42; types 12, 15, 17 and 18 yield the same seven codes 38, 4, 39,
     * 35, 5, 49, 50; type 13 yields 35 and 37; type 16 yields only 5.
     */
    static List<MenuItem2> getItemsByType(int type) {
        List<MenuItem2> buttonList = new ArrayList<>();
        switch (type) {
            case 0:
                buttonList.add(MenuItem2.copyOf(items.get(38)));
                buttonList.add(MenuItem2.copyOf(items.get(5)));
                buttonList.add(MenuItem2.copyOf(items.get(4)));
                buttonList.add(MenuItem2.copyOf(items.get(35)));
                buttonList.add(MenuItem2.copyOf(items.get(42)));
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 14:
            case 19:
            // The listed cases and any unlisted type land here, so for example type 3 returns an
            // empty ArrayList rather than null.
            default:
                return buttonList;
            case 12:
            case 15:
                buttonList.add(MenuItem2.copyOf(items.get(38)));
                buttonList.add(MenuItem2.copyOf(items.get(4)));
                buttonList.add(MenuItem2.copyOf(items.get(39)));
                buttonList.add(MenuItem2.copyOf(items.get(35)));
                buttonList.add(MenuItem2.copyOf(items.get(5)));
                buttonList.add(MenuItem2.copyOf(items.get(49)));
                buttonList.add(MenuItem2.copyOf(items.get(50)));
                break;
            case 13:
                buttonList.add(MenuItem2.copyOf(items.get(35)));
                buttonList.add(MenuItem2.copyOf(items.get(37)));
                return buttonList;
            case 16:
                buttonList.add(MenuItem2.copyOf(items.get(5)));
                return buttonList;
            case 17:
            case 18:
                buttonList.add(MenuItem2.copyOf(items.get(38)));
                buttonList.add(MenuItem2.copyOf(items.get(4)));
                buttonList.add(MenuItem2.copyOf(items.get(39)));
                buttonList.add(MenuItem2.copyOf(items.get(35)));
                buttonList.add(MenuItem2.copyOf(items.get(5)));
                buttonList.add(MenuItem2.copyOf(items.get(49)));
                buttonList.add(MenuItem2.copyOf(items.get(50)));
                break;
        }
        return buttonList;
    }

    /**
     * Looks up the stored entry for code and returns a copy of it; SparseArray.get gives null for
     * a code not in the table, and the outcome then depends on copyOf.
     */
    static MenuItem2 getItem(int code) {
        return MenuItem2.copyOf(items.get(code));
    }
}
