package com.baidu.gamenow.gamedistribute;

/**
 * The game distribution module's resource ids under the names its code uses.
 */
public final class GameDistributeResources {
    public static final class Id {
        public static final int big_img = R.id.big_img;
        public static final int big_img_game_name = R.id.big_img_game_name;
        public static final int big_img_game_play_info = R.id.big_img_game_play_info;
        public static final int big_img_title = R.id.big_img_title;
        public static final int bottom_bg = R.id.bottom_bg;
        public static final int bottom_group = R.id.bottom_group;
        public static final int common_title = R.id.common_title;
        public static final int game_1 = R.id.game_1;
        public static final int game_2 = R.id.game_2;
        public static final int game_3 = R.id.game_3;
        public static final int game_4 = R.id.game_4;
        public static final int game_5 = R.id.game_5;
        public static final int game_6 = R.id.game_6;
        public static final int game_background = R.id.game_background;
        public static final int game_desc = R.id.game_desc;
        public static final int game_icon = R.id.game_icon;
        public static final int game_name = R.id.game_name;
        public static final int grid_game_name = R.id.grid_game_name;
        public static final int grid_game_play_info = R.id.grid_game_play_info;
        public static final int group_title_right = R.id.group_title_right;
        public static final int indicator = R.id.indicator;
        public static final int more_arrow = R.id.more_arrow;
        public static final int rv_cross = R.id.rv_cross;
        public static final int search_box = R.id.search_box;
        public static final int search_text = R.id.search_text;
        public static final int search_sug_root = R.id.search_sug_root;
        public static final int search_sug_text = R.id.search_sug_text;
        public static final int title_bar = R.id.title_bar;
        public static final int tv_more = R.id.tv_more;
        public static final int viewpager = R.id.viewpager;
    }

    public static final class Layout2 {
        public static final int card_big_img = R.layout.card_big_img;
        public static final int card_cross_slide = R.layout.card_cross_slide;
        public static final int card_grid_game = R.layout.card_grid_game;
        public static final int classify_tab_list_vertical_layout = R.layout.classify_tab_list_vertical_layout;
        public static final int game_popular_card_layout = R.layout.game_popular_card_layout;
        public static final int search_sug_card_layout = R.layout.search_sug_card_layout;
    }

    public static final class Drawable2 {
        public static final int game_icon_default = R.drawable.game_icon_default;
        public static final int game_small_icon_default = R.drawable.game_small_icon_default;
    }

    public static final class ColorRes {
        public static final int color_666 = R.color.color_666;
        public static final int color_white = R.color.color_white;
        public static final int f5f5f5_color = R.color.f5f5f5_color;
        public static final int start_btn_purple = R.color.start_btn_purple;
        public static final int veloce_progress_cover = R.color.veloce_progress_cover;
        public static final int white_ffffff = R.color.white_ffffff;
    }

    public static final class Dimen {
        public static final int DP_10 = R.dimen.DP_10;
        public static final int DP_56 = R.dimen.DP_56;
        public static final int DP_62 = R.dimen.DP_62;
        public static final int DP_86 = R.dimen.DP_86;
    }

    public static final class StringRes {
        public static final int toast_get_profile_code_failed = R.string.toast_get_profile_code_failed;
        public static final int toast_opening_race_game = R.string.toast_opening_race_game;
    }

    public static final class InnerRes {
        public static final int recommend_marquee_default = R.string.recommend_marquee_default;
    }
}
