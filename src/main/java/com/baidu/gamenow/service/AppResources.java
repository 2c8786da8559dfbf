/*
 * Re-exports the module's generated R ids as int constants, grouped in nested classes by resource
 * kind. Each constant copies the matching R field, so callers can reach the ids through these
 * names instead of through R directly.
 */
package com.baidu.gamenow.service;

/**
 * The service module's resource ids under the names its code uses.
 */
public final class AppResources {
    public static final class layout {
        public static final int game_permission_dialog = R.layout.game_permission_dialog;
    }

    /**
     * Icons for the share targets, one constant per target.
     */
    public static final class drawable {
        public static final int share_qq = R.drawable.share_qq;
        public static final int share_qzone = R.drawable.share_qzone;
        public static final int share_sina_weibo = R.drawable.share_sina_weibo;
        public static final int share_wx_friend = R.drawable.share_wx_friend;
        public static final int share_wx_timeline = R.drawable.share_wx_timeline;
    }

    /**
     * Holds a drawable id but is kept apart from the drawable group above.
     */
    public static final class ServiceDrawableIds {
        public static final int award_img = R.drawable.award_img;
    }

    /**
     * Each constant is a string resource id, not the text; resolve it through Resources.getString.
     */
    public static final class ServiceStringIds {
        public static final int no_wifi_toast_message = R.string.no_wifi_toast_message;
        public static final int content_play_time_operate_dialog = R.string.content_play_time_operate_dialog;
        public static final int veloce_loading_network_fail_hint = R.string.veloce_loading_network_fail_hint;
        public static final int veloce_fail_game_un_online = R.string.veloce_fail_game_un_online;
        public static final int fail_page_net_error = R.string.fail_page_net_error;
    }
}
