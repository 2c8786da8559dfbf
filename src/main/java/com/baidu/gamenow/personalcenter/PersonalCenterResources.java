/*
 * Collects the module's generated resource ids into nested holder classes, so code reads them as
 * PersonalCenterIds.title instead of R.id.title. Each field is a static final copy of the R
 * constant with the same name, so it holds the same int id and can go to any API that takes that
 * kind of resource. Holders are grouped by resource kind, but a holder's name does not always
 * match what it holds, so check the R type on the right before using a field.
 */
package com.baidu.gamenow.personalcenter;

/**
 * The personal center's resource ids under the names its code uses.
 */
public final class PersonalCenterResources {
    /** Colours (read with getColor). */
    public static final class PersonalCenterDimens {
        /**
         * Each field holds a resource id, not a colour value. The actual ARGB colour comes from
         * the getColor lookup, which also picks the variant for the current configuration.
         */
        public static final int color_999 = R.color.color_999;
        public static final int gamenow_common_red = R.color.gamenow_common_red;
        public static final int wallet_top_txt = R.color.wallet_top_txt;
    }

    /**
     * Drawable ids for the coin, bean and default game icons, the red dot background, and the two
     * withdrawal condition icons. They can go to setImageResource, setBackgroundResource or
     * getDrawable.
     */
    public static final class PersonalCenterDrawables {
        public static final int banner_personal_total_coin_icon = R.drawable.banner_personal_total_coin_icon;
        public static final int game_bean_icon = R.drawable.game_bean_icon;
        public static final int game_icon_default = R.drawable.game_icon_default;
        public static final int red_dot_bg = R.drawable.red_dot_bg;
        public static final int withdrawal_condition_login = R.drawable.withdrawal_condition_login;
        public static final int withdrawal_condition_reward_video = R.drawable.withdrawal_condition_reward_video;
    }

    /**
     * Holds a single string id. The module's other strings are in PersonalCenterStrings.
     */
    public static final class PersonalCenterHStrings {
        public static final int race_rank = R.string.race_rank;
    }

    /**
     * Also drawable ids, like PersonalCenterDrawables, but kept apart for the decrease and plus
     * icons.
     */
    public static final class PersonalCenterIcons {
        public static final int decrease = R.drawable.decrease;
        public static final int plus = R.drawable.plus;
    }

    /**
     * View ids to pass to findViewById on an inflated layout. An id can be shared by views in
     * several layouts, so a generic one such as title or time finds whichever view carries it in
     * the layout being searched.
     */
    public static final class PersonalCenterIds {
        public static final int coin_icon = R.id.coin_icon;
        public static final int condition_icon = R.id.condition_icon;
        public static final int condition_progress = R.id.condition_progress;
        public static final int condition_progress_text = R.id.condition_progress_text;
        public static final int condition_status = R.id.condition_status;
        public static final int condition_title = R.id.condition_title;
        public static final int game_icon = R.id.game_icon;
        public static final int game_name = R.id.game_name;
        public static final int group = R.id.group;
        public static final int indicator = R.id.indicator;
        public static final int iv_arrow = R.id.iv_arrow;
        public static final int race_time = R.id.race_time;
        public static final int reward_count = R.id.reward_count;
        public static final int time = R.id.time;
        public static final int title = R.id.title;
        public static final int titlebar_view = R.id.titlebar_view;
        public static final int top_divider = R.id.top_divider;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_total_coin = R.id.tv_total_coin;
        public static final int tx_coin_award_num = R.id.tx_coin_award_num;
        public static final int tx_coin_award_sign = R.id.tx_coin_award_sign;
        public static final int tx_coin_unit = R.id.tx_coin_unit;
        public static final int viewpager = R.id.viewpager;
    }

    /**
     * Layout ids to inflate, for example with LayoutInflater.inflate or as a card's layout.
     */
    public static final class PersonalCenterLayouts {
        public static final int game_loading_toast_layout = R.layout.game_loading_toast_layout;
        public static final int my_h5_race_game_layout = R.layout.my_h5_race_game_layout;
        public static final int personal_center_game_assets_multi_tab_layout = R.layout.personal_center_game_assets_multi_tab_layout;
        public static final int personal_game_coin_item_card_layout = R.layout.personal_game_coin_item_card_layout;
        public static final int personal_game_total_coin_item_card_layout = R.layout.personal_game_total_coin_item_card_layout;
        public static final int withdrawal_condition_type1 = R.layout.withdrawal_condition_type1;
    }

    /**
     * A dimension id. Resolve it, for example with getDimensionPixelSize, to get pixels for the
     * current screen density.
     */
    public static final class PersonalCenterSizes {
        public static final int DP_14 = R.dimen.DP_14;
    }

    /**
     * String ids to resolve with getString. The withdrawal_condition_ entries give each withdrawal
     * condition a title, a status text and a progress text.
     */
    public static final class PersonalCenterStrings {
        public static final int crash_get_detail = R.string.crash_get_detail;
        public static final int game_assets_disable_title = R.string.game_assets_disable_title;
        public static final int game_assets_enable_title = R.string.game_assets_enable_title;
        public static final int game_assets_title = R.string.game_assets_title;
        public static final int loading = R.string.loading;
        public static final int loading_fail = R.string.loading_fail;
        public static final int my_treasure_task_page = R.string.my_treasure_task_page;
        public static final int race_task_cash_title = R.string.race_task_cash_title;
        public static final int race_task_h5_game_rank = R.string.race_task_h5_game_rank;
        public static final int race_task_mission_title = R.string.race_task_mission_title;
        public static final int race_task_page_title = R.string.race_task_page_title;
        public static final int race_task_rank_title = R.string.race_task_rank_title;
        public static final int treasure_task_during = R.string.treasure_task_during;
        public static final int treasure_task_over = R.string.treasure_task_over;
        public static final int withdrawal_condition_cumulative_login_status_done = R.string.withdrawal_condition_cumulative_login_status_done;
        public static final int withdrawal_condition_cumulative_login_status_normal = R.string.withdrawal_condition_cumulative_login_status_normal;
        public static final int withdrawal_condition_cumulative_login_title = R.string.withdrawal_condition_cumulative_login_title;
        public static final int withdrawal_condition_progress = R.string.withdrawal_condition_progress;
        public static final int withdrawal_condition_reward_video_status = R.string.withdrawal_condition_reward_video_status;
        public static final int withdrawal_condition_reward_video_status_progress = R.string.withdrawal_condition_reward_video_status_progress;
        public static final int withdrawal_condition_reward_video_title = R.string.withdrawal_condition_reward_video_title;
    }
}
