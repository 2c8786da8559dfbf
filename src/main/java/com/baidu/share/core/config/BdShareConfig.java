package com.baidu.share.core.config;

import android.content.Context;
import android.content.res.Resources;

import com.baidu.share.R;
import com.baidu.share.widget.MenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The share menu: its entries in order and their texts, from res/values/bdshare.xml.
 */
public class BdShareConfig {

    private static BdShareConfig instance;

    private final List<MenuItem> menuItems = new ArrayList<>();
    private final String[] menuTexts;

    private BdShareConfig(Resources res) {
        for (String name : res.getStringArray(R.array.bdshare_menu_items)) {
            menuItems.add(MenuItem.valueOf(name));
        }
        menuTexts = res.getStringArray(R.array.bdshare_menu_texts);
    }

    public static synchronized BdShareConfig getInstance(Context context) {
        if (instance == null) {
            instance = new BdShareConfig(context.getResources());
        }
        return instance;
    }

    public List<MenuItem> getMenuItemList() {
        return menuItems;
    }

    /**
     * The text shown under the entry; "" for an entry the menu does not list.
     */
    public String getMenuItemText(MenuItem menuItem) {
        int index = menuItems.indexOf(menuItem);
        return index < 0 ? "" : menuTexts[index];
    }
}
