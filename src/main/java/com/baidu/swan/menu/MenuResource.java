/*
 * Gives the menu code its resource ids through nested classes shaped like R, so
 * MenuResource.id.cancel holds the same id as R.id.cancel. Every field is read from R when the
 * class loads. A resource renamed or removed in R must be changed here as well, or this class no
 * longer compiles.
 */
package com.baidu.swan.menu;

import com.baidu.swan.apps.R;

/**
 * The menu's resource ids under the names its code uses.
 */
public final class MenuResource {
    /**
     * View ids in the menu layout; cancel is the button MainMenuView.setClickListener looks up on
     * each call.
     */
    public static final class id {
        public static final int aiapp_menu_body = R.id.aiapp_menu_body;
        public static final int cancel = R.id.cancel;
        public static final int mask = R.id.mask;
    }

    public static final class layout {
        public static final int aiapp_menu_layout = R.layout.aiapp_menu_layout;
    }

    /**
     * String ids, usable as MenuItem2 title ids; getTitle resolves them through the app context on
     * each call, so the text is read each time it is shown.
     */
    public static final class string {
        public static final int aiapp_menu_add_launcher = R.string.aiapp_menu_add_launcher;
        public static final int aiapp_menu_authority_management = R.string.aiapp_menu_authority_management;
        public static final int aiapp_menu_game_restart = R.string.aiapp_menu_game_restart;
        public static final int aiapp_menu_restart = R.string.aiapp_menu_restart;
        public static final int aiapp_menu_text_favorite = R.string.aiapp_menu_text_favorite;
        public static final int aiapp_menu_text_night_mode = R.string.aiapp_menu_text_night_mode;
        public static final int aiapp_menu_text_share = R.string.aiapp_menu_text_share;
        public static final int swan_app_menu_setting = R.string.swan_app_menu_setting;
        public static final int swanapp_menu_font_setting = R.string.swanapp_menu_font_setting;
    }

    /**
     * Dimension ids; Resources.getDimensionPixelSize or getDimension turns them into pixels for
     * the current screen density.
     */
    public static final class dimen {
        public static final int aiapp_menu_gridview_indicator_height = R.dimen.aiapp_menu_gridview_indicator_height;
        public static final int aiapp_menu_gridview_padding_view_height1 = R.dimen.aiapp_menu_gridview_padding_view_height1;
        public static final int aiapp_menu_gridview_padding_view_height2 = R.dimen.aiapp_menu_gridview_padding_view_height2;
        public static final int common_grid_indicator_height = R.dimen.common_grid_indicator_height;
        public static final int common_grid_indicator_height2 = R.dimen.common_grid_indicator_height2;
        public static final int common_grid_indicator_margin = R.dimen.common_grid_indicator_margin;
        public static final int common_grid_row_margin = R.dimen.common_grid_row_margin;
    }

    /**
     * Drawable ids, usable as MenuItem2 icon ids; getIcon loads the drawable anew on each call and
     * returns null only for id 0.
     */
    public static final class drawable {
        public static final int aiapp_menu_item_add_fav_selector = R.drawable.aiapp_menu_item_add_fav_selector;
        public static final int aiapp_menu_item_ai_apps_add_to_launcher_selector = R.drawable.aiapp_menu_item_ai_apps_add_to_launcher_selector;
        public static final int aiapp_menu_item_ai_apps_authority_management_selector = R.drawable.aiapp_menu_item_ai_apps_authority_management_selector;
        public static final int aiapp_menu_item_nightmode = R.drawable.aiapp_menu_item_nightmode;
        public static final int aiapp_menu_item_restart_selector = R.drawable.aiapp_menu_item_restart_selector;
        public static final int aiapp_menu_item_share_arrow_selector = R.drawable.aiapp_menu_item_share_arrow_selector;
        public static final int aiapp_menu_slide_indicator_normal = R.drawable.aiapp_menu_slide_indicator_normal;
        public static final int aiapp_menu_slide_indicator_selected = R.drawable.aiapp_menu_slide_indicator_selected;
        public static final int menu_indicator_normal = R.drawable.menu_indicator_normal;
        public static final int menu_indicator_selected = R.drawable.menu_indicator_selected;
        public static final int swan_app_menu_item_font_setting_selector = R.drawable.swan_app_menu_item_font_setting_selector;
        public static final int swan_app_menu_item_setting_selector = R.drawable.swan_app_menu_item_setting_selector;
    }
}
