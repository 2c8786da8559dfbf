/*
 * Gives the module's resource ids second names, grouped by kind in static nested classes whose
 * fields each copy one generated R value when the class is initialised. Code reads an id through
 * these groups, not through R directly. Several groups repeat the same R entry under another class
 * name: id repeats part of Id, drawable repeats part of Drawable2, Drawable and Drawable2 both
 * carry game_icon_default, and color repeats one ColorRes field. Every field reads the R field
 * itself, so a renamed or removed resource breaks the build here, and two fields that name one
 * resource hold the same int.
 */
package com.baidu.gamenow.gamedistribute;

/**
 * The game distribution module's resource ids under the names its code uses.
 */
public final class GameDistributeResources {
    /**
     * View ids, each under exactly the name of its R.id entry; the group gathers ids from many
     * card and page layouts, so a field here says nothing of which layout holds the view.
     */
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
        public static final int app_icon = R.id.app_icon;
        public static final int app_name = R.id.app_name;
        public static final int cash_reward_bg = R.id.cash_reward_bg;
        public static final int cash_reward_group = R.id.cash_reward_group;
        public static final int level_task_progress_text = R.id.level_task_progress_text;
        public static final int level_task_progressbar_progress = R.id.level_task_progressbar_progress;
        public static final int money_icon = R.id.money_icon;
        public static final int task_recyclerview = R.id.task_recyclerview;
        public static final int tv_cash_reward_desc = R.id.tv_cash_reward_desc;
        public static final int tv_cash_reward_title = R.id.tv_cash_reward_title;
        /**
         * down_dash, through_game_ok_hint, through_game_task_img and up_dash are also in the
         * lower-case id group; both copies read the same R.id field, so either name gives the same
         * id.
         */
        public static final int down_dash = R.id.down_dash;
        public static final int through_game_ok_hint = R.id.through_game_ok_hint;
        public static final int through_game_task_action = R.id.through_game_task_action;
        public static final int through_game_task_coins = R.id.through_game_task_coins;
        public static final int through_game_task_img = R.id.through_game_task_img;
        public static final int through_game_task_title = R.id.through_game_task_title;
        public static final int up_dash = R.id.up_dash;
        /**
         * Id.lottie_matching is the R.id of that name, while TabSelectedIds.lottie_matching is
         * R.raw.lottie_matching; they are different resource types with their own ints, so passing
         * one where the other is expected finds the wrong resource or none.
         */
        public static final int lottie_matching = R.id.lottie_matching;
        public static final int my_avatar = R.id.my_avatar;
        public static final int root = R.id.root;
        public static final int tv_match_end = R.id.tv_match_end;
        public static final int wave_view = R.id.wave_view;
        public static final int rv_cross = R.id.rv_cross;
        public static final int search_box = R.id.search_box;
        public static final int search_text = R.id.search_text;
        public static final int search_sug_root = R.id.search_sug_root;
        public static final int search_sug_text = R.id.search_sug_text;
        public static final int title_bar = R.id.title_bar;
        public static final int tv_more = R.id.tv_more;
        public static final int viewpager = R.id.viewpager;
        public static final int banner = R.id.banner;
        public static final int rule_button = R.id.rule_button;
        public static final int rule_title = R.id.rule_title;
        public static final int rule_desc = R.id.rule_desc;
        public static final int reward_recyclerView = R.id.reward_recyclerView;
        public static final int reward_rank = R.id.reward_rank;
        public static final int reward_text = R.id.reward_text;
        public static final int scrollview = R.id.scrollview;
        public static final int periodical_list = R.id.periodical_list;
        public static final int tv_periodical = R.id.tv_periodical;
        public static final int user_icon = R.id.user_icon;
        public static final int user_name = R.id.user_name;
        public static final int user_score = R.id.user_score;
        public static final int coin_number = R.id.coin_number;
        public static final int order_number = R.id.order_number;
        public static final int rank_img = R.id.rank_img;
        public static final int rank_num = R.id.rank_num;
        public static final int cash = R.id.cash;
        public static final int player_name = R.id.player_name;
        public static final int portrait = R.id.portrait;
        /**
         * Id.player_score and StringRes.player_score share a name but read R.id and R.string
         * respectively, so they are separate values.
         */
        public static final int player_score = R.id.player_score;
        public static final int award_beans = R.id.award_beans;
        public static final int countdown = R.id.countdown;
        public static final int cash_layout = R.id.cash_layout;
        public static final int carve_cash = R.id.carve_cash;
    }

    /**
     * Layout ids; the split between this group and Layout follows no rule this class shows, and a
     * layout is reachable only through the group that lists it, e.g. race_rule_container only
     * through Layout.
     */
    public static final class Layout2 {
        public static final int card_big_img = R.layout.card_big_img;
        public static final int card_cross_slide = R.layout.card_cross_slide;
        public static final int card_grid_game = R.layout.card_grid_game;
        public static final int mission_task_container_layout = R.layout.mission_task_container_layout;
        public static final int mission_task_card_layout = R.layout.mission_task_card_layout;
        public static final int activity_cash_split_match = R.layout.activity_cash_split_match;
        public static final int classify_tab_list_vertical_layout = R.layout.classify_tab_list_vertical_layout;
        public static final int game_popular_card_layout = R.layout.game_popular_card_layout;
        public static final int search_sug_card_layout = R.layout.search_sug_card_layout;
        public static final int dialog_integral_race_periodical_select = R.layout.dialog_integral_race_periodical_select;
        public static final int item_integral_race_periodical_select = R.layout.item_integral_race_periodical_select;
        public static final int item_game_reward = R.layout.item_game_reward;
        public static final int business_game_distribute_challenge_single_card = R.layout.business_game_distribute_challenge_single_card;
        public static final int item_rank_card_layout = R.layout.item_rank_card_layout;
    }

    /**
     * The second layout group; its three layouts appear in no other group.
     */
    public static final class Layout {
        public static final int h_race_loading_fail_layout = R.layout.h_race_loading_fail_layout;
        public static final int race_rule_container = R.layout.race_rule_container;
        public static final int business_game_distribute_single_game_match_card = R.layout.business_game_distribute_single_game_match_card;
    }

    /**
     * Drawable ids; game_icon_default repeats in Drawable, and six through_game_* entries (finish,
     * not_ok, ok, task_card_dash, task_card_dash_deep, unfinish) repeat in the lower-case drawable
     * group.
     */
    public static final class Drawable2 {
        public static final int game_icon_default = R.drawable.game_icon_default;
        public static final int task_progressbar = R.drawable.task_progressbar;
        public static final int task_button_unstart = R.drawable.task_button_unstart;
        /**
         * Drawable2.through_game_finish reads R.drawable, while ColorRes.through_game_finish reads
         * R.color; same name, different resource types and different ints.
         */
        public static final int through_game_finish = R.drawable.through_game_finish;
        public static final int through_game_not_ok = R.drawable.through_game_not_ok;
        public static final int through_game_ok = R.drawable.through_game_ok;
        public static final int through_game_task_button_finish = R.drawable.through_game_task_button_finish;
        public static final int through_game_task_button_unfinish = R.drawable.through_game_task_button_unfinish;
        public static final int through_game_task_card_dash = R.drawable.through_game_task_card_dash;
        public static final int through_game_task_card_dash_deep = R.drawable.through_game_task_card_dash_deep;
        public static final int through_game_unfinish = R.drawable.through_game_unfinish;
        public static final int default_personal_center_avatar = R.drawable.default_personal_center_avatar;
        public static final int game_small_icon_default = R.drawable.game_small_icon_default;
        public static final int race_challenger_user_icon = R.drawable.race_challenger_user_icon;
        /**
         * first_rank, second_rank and third_rank are three separate drawables; nothing here picks
         * one from a rank number, which is left to the code that uses them.
         */
        public static final int first_rank = R.drawable.first_rank;
        public static final int second_rank = R.drawable.second_rank;
        public static final int third_rank = R.drawable.third_rank;
    }

    /**
     * Repeats Drawable2.game_icon_default and adds ranking_rule_title_bg, which is found only
     * here.
     */
    public static final class Drawable {
        public static final int game_icon_default = R.drawable.game_icon_default;
        public static final int ranking_rule_title_bg = R.drawable.ranking_rule_title_bg;
    }

    /**
     * Color ids; names such as color_666 or white_ffffff are only resource names, and the colour
     * each stands for is set in the resource files, not here.
     */
    public static final class ColorRes {
        public static final int color_666 = R.color.color_666;
        public static final int color_white = R.color.color_white;
        public static final int f5f5f5_color = R.color.f5f5f5_color;
        public static final int start_btn_purple = R.color.start_btn_purple;
        public static final int veloce_progress_cover = R.color.veloce_progress_cover;
        public static final int white_ffffff = R.color.white_ffffff;
        public static final int tt_transparent = R.color.tt_transparent;
        public static final int color_black = R.color.color_black;
        public static final int color_999 = R.color.color_999;
        public static final int ranking_game_red_color = R.color.ranking_game_red_color;
        public static final int h_race_game_item_card = R.color.h_race_game_item_card;
        /**
         * Also reachable as color.black_000000 in the lower-case group, through the same R.color
         * field.
         */
        public static final int black_000000 = R.color.black_000000;
        public static final int through_game_finish = R.color.through_game_finish;
    }

    /**
     * Dimension ids, not pixel counts; code must still resolve each through Resources, as
     * DetailCardCreator does with getDimensionPixelOffset on R.dimen values.
     */
    public static final class Dimen {
        public static final int DP_10 = R.dimen.DP_10;
        public static final int DP_8 = R.dimen.DP_8;
        public static final int DP_9 = R.dimen.DP_9;
        public static final int DP_16 = R.dimen.DP_16;
        public static final int DP_56 = R.dimen.DP_56;
        public static final int DP_62 = R.dimen.DP_62;
        public static final int DP_86 = R.dimen.DP_86;
    }

    /**
     * String ids, to be resolved with getString or passed to an API that takes a string resource
     * id.
     */
    public static final class StringRes {
        public static final int toast_get_profile_code_failed = R.string.toast_get_profile_code_failed;
        public static final int toast_opening_race_game = R.string.toast_opening_race_game;
        public static final int player_score = R.string.player_score;
        public static final int change_cash_num = R.string.change_cash_num;
        public static final int content_play_time_operate_dialog = R.string.content_play_time_operate_dialog;
        public static final int race_task_receive = R.string.race_task_receive;
        public static final int race_task_received = R.string.race_task_received;
        public static final int through_game_task_coins_hint = R.string.through_game_task_coins_hint;
        public static final int title_cash_split_matching = R.string.title_cash_split_matching;
        public static final int toast_match_timeout = R.string.toast_match_timeout;
    }

    /**
     * A single style id; this group has the lower-case class name, unlike the capitalised groups
     * above.
     */
    public static final class style {
        public static final int GameDialogStyle = R.style.GameDialogStyle;
    }

    /**
     * Holds a string resource although it stands apart from StringRes; recommend_marquee_default
     * reads R.string.
     */
    public static final class InnerRes {
        public static final int recommend_marquee_default = R.string.recommend_marquee_default;
    }

    /**
     * Holds a raw resource, not a view id, despite the group's name.
     */
    public static final class TabSelectedIds {
        public static final int lottie_matching = R.raw.lottie_matching;
    }

    // The same ids under the lower-case names some cards use.
    public static final class id {
        /**
         * count_down_view, tv_desc, tv_is_pass and tv_task_title are found only in this group; the
         * other four repeat Id.
         */
        public static final int count_down_view = R.id.count_down_view;
        public static final int down_dash = R.id.down_dash;
        public static final int through_game_ok_hint = R.id.through_game_ok_hint;
        public static final int through_game_task_img = R.id.through_game_task_img;
        public static final int tv_desc = R.id.tv_desc;
        public static final int tv_is_pass = R.id.tv_is_pass;
        public static final int tv_task_title = R.id.tv_task_title;
        public static final int up_dash = R.id.up_dash;
    }

    /**
     * card_mission_cash_reward_task is the one layout listed in neither Layout nor Layout2.
     */
    public static final class layout {
        public static final int card_mission_cash_reward_task = R.layout.card_mission_cash_reward_task;
    }

    /**
     * Every entry here repeats one of Drawable2; the two task button drawables are reachable only
     * through Drawable2.
     */
    public static final class drawable {
        public static final int through_game_finish = R.drawable.through_game_finish;
        public static final int through_game_not_ok = R.drawable.through_game_not_ok;
        public static final int through_game_ok = R.drawable.through_game_ok;
        public static final int through_game_task_card_dash = R.drawable.through_game_task_card_dash;
        public static final int through_game_task_card_dash_deep = R.drawable.through_game_task_card_dash_deep;
        public static final int through_game_unfinish = R.drawable.through_game_unfinish;
    }

    /**
     * The two mission cash reward strings appear only here, not in StringRes.
     */
    public static final class string {
        public static final int mission_cash_reward_pass = R.string.mission_cash_reward_pass;
        public static final int mission_cash_reward_unpass = R.string.mission_cash_reward_unpass;
    }

    /**
     * Repeats ColorRes.black_000000 through the same R.color field.
     */
    public static final class color {
        public static final int black_000000 = R.color.black_000000;
    }
}
