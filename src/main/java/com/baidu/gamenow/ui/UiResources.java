/*
 * Exposes some of the ui module's R ids as constants in nested groups, so other code can use
 * UiResources.Group.name. Each field copies one R value and nothing is computed.
 */
package com.baidu.gamenow.ui;

/**
 * The ui module's resource ids under the names its code uses.
 */
public final class UiResources {
    /**
     * A drawable id shown while an image loads or when it fails.
     */
    public static final class Drawable {
        public static final int game_icon_default = R.drawable.game_icon_default;
    }

    public static final class Style {
        public static final int WarpLinearLayoutDefault = R.style.WarpLinearLayoutDefault;
    }

    /**
     * WrapLinearLayout is the attribute array passed to obtainStyledAttributes, and each int field
     * is the index in the returned TypedArray where that attribute is read.
     */
    public static final class StyleableResources {
        public static final int[] WrapLinearLayout = R.styleable.WrapLinearLayout;
        public static final int WrapLinearLayout_grivate = R.styleable.WrapLinearLayout_grivate;
        public static final int WrapLinearLayout_horizontal_Space = R.styleable.WrapLinearLayout_horizontal_Space;
        public static final int WrapLinearLayout_vertical_Space = R.styleable.WrapLinearLayout_vertical_Space;
        public static final int WrapLinearLayout_isFull = R.styleable.WrapLinearLayout_isFull;
    }

    /**
     * These hold colour resource ids, not colour values; turn them into colours through a Context
     * before use.
     */
    public static final class UiColors {
        public static final int sc_settings_item_on_switch_color = R.color.sc_settings_item_on_switch_color;
        public static final int sc_settings_item_off_switch_color = R.color.sc_settings_item_off_switch_color;
        public static final int sc_settings_item_switch_btn_color = R.color.sc_settings_item_switch_btn_color;
    }

    /**
     * Background drawable ids; the voice icons are kept apart in UiImages, although both groups
     * point into R.drawable.
     */
    public static final class UiDrawables {
        public static final int video_controller_bg = R.drawable.video_controller_bg;
        public static final int video_end_time_bg = R.drawable.video_end_time_bg;
    }

    public static final class UiImages {
        public static final int video_voice_open = R.drawable.video_voice_open;
        public static final int video_voice_close = R.drawable.video_voice_close;
    }

    /**
     * View ids to look up inside the layout that UiLayouts.video_controller_layout inflates.
     */
    public static final class UiIds {
        public static final int video_voice_icon = R.id.video_voice_icon;
        public static final int video_progress = R.id.video_progress;
        public static final int video_total_time = R.id.video_total_time;
        public static final int video_timer = R.id.video_timer;
    }

    public static final class UiLayouts {
        public static final int video_controller_layout = R.layout.video_controller_layout;
    }

    /**
     * A string resource id; read its text through a Context.
     */
    public static final class UiStrings {
        public static final int net_work_disconnection = R.string.net_work_disconnection;
    }
}
