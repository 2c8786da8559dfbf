/*
 * Mirrors selected entries of this package's R class, which needs no import because it shares the
 * package, under nested classes named like R's own. Each field copies the R entry of the same
 * name, so SwanAppResource.layout.aiapps_alert_dialog gives exactly R.layout.aiapps_alert_dialog.
 * Only the resources listed here are reachable this way; any other swan resource must first be
 * added as a new field before code can use it through this class.
 */
package com.baidu.swan.apps;

/**
 * The swan dialogs' resource ids under the names their code uses.
 */
public final class SwanAppResource {
    /**
     * View ids. Every field has the same name as its R.id entry, so renaming a view in a layout
     * means changing this line too, or the build fails on the missing R field.
     */
    public static final class id {
        public static final int btn_panel = R.id.btn_panel;
        public static final int dialog_customPanel = R.id.dialog_customPanel;
        public static final int dialog_custom_content = R.id.dialog_custom_content;
        public static final int dialog_icon = R.id.dialog_icon;
        public static final int dialog_message = R.id.dialog_message;
        public static final int dialog_message_content = R.id.dialog_message_content;
        public static final int dialog_root = R.id.dialog_root;
        public static final int dialog_title = R.id.dialog_title;
        public static final int divider2 = R.id.divider2;
        public static final int divider3 = R.id.divider3;
        public static final int divider4 = R.id.divider4;
        public static final int hv_btn_content = R.id.hv_btn_content;
        public static final int hv_btn_subtext = R.id.hv_btn_subtext;
        public static final int hv_btn_text = R.id.hv_btn_text;
        public static final int hv_content = R.id.hv_content;
        public static final int hv_divider = R.id.hv_divider;
        public static final int message_scrollview = R.id.message_scrollview;
        public static final int negative_button = R.id.negative_button;
        public static final int neutral_button = R.id.neutral_button;
        public static final int nightmode_mask = R.id.nightmode_mask;
        public static final int positive_button = R.id.positive_button;
        public static final int searchbox_alert_dialog = R.id.searchbox_alert_dialog;
        public static final int title_panel = R.id.title_panel;
    }

    /**
     * Layout ids; like every group here, each value is an int resource id, not an inflated layout.
     */
    public static final class layout {
        public static final int aiapps_alert_dialog = R.layout.aiapps_alert_dialog;
        public static final int aiapps_item_hv_dialog = R.layout.aiapps_item_hv_dialog;
        public static final int aiapps_view_hv_dialog = R.layout.aiapps_view_hv_dialog;
    }

    /**
     * String ids; resolve them with getString or setText(int) to get the text.
     */
    public static final class string {
        public static final int aiapps_dialog_negative_title_cancel = R.string.aiapps_dialog_negative_title_cancel;
        public static final int aiapps_dialog_positive_title_ok = R.string.aiapps_dialog_positive_title_ok;
    }

    /**
     * Color ids, not ARGB values. Passing one straight to setTextColor(int) would read the id as a
     * color, so resolve it through the resources first.
     */
    public static final class color {
        public static final int aiapps_box_dialog_message_text_color = R.color.aiapps_box_dialog_message_text_color;
        public static final int aiapps_dialog_btn_text_color = R.color.aiapps_dialog_btn_text_color;
        public static final int aiapps_dialog_gray = R.color.aiapps_dialog_gray;
        public static final int aiapps_dialog_title_text_color = R.color.aiapps_dialog_title_text_color;
    }

    /**
     * Dimension ids, resolved to pixels through the resources, for example with
     * getDimensionPixelSize.
     */
    public static final class dimen {
        public static final int aiapps_dialog_btns_height = R.dimen.aiapps_dialog_btns_height;
        public static final int aiapps_dialog_content_margin_top = R.dimen.aiapps_dialog_content_margin_top;
        public static final int aiapps_dialog_landscape_content_default_height = R.dimen.aiapps_dialog_landscape_content_default_height;
        public static final int aiapps_dialog_landscape_default_width = R.dimen.aiapps_dialog_landscape_default_width;
        public static final int aiapps_dialog_text_padding = R.dimen.aiapps_dialog_text_padding;
    }

    public static final class drawable {
        public static final int aiapp_alertdialog_button_day_bg_all_selector = R.drawable.aiapp_alertdialog_button_day_bg_all_selector;
        public static final int aiapp_alertdialog_button_day_bg_left_selector = R.drawable.aiapp_alertdialog_button_day_bg_left_selector;
        public static final int aiapp_alertdialog_button_day_bg_right_selector = R.drawable.aiapp_alertdialog_button_day_bg_right_selector;
        public static final int aiapp_alertdialog_button_day_bg_selector = R.drawable.aiapp_alertdialog_button_day_bg_selector;
        public static final int aiapps_dialog_bg_white = R.drawable.aiapps_dialog_bg_white;
    }

    /**
     * Style id of the NoTitleDialog entry in R.style.
     */
    public static final class style {
        public static final int NoTitleDialog = R.style.NoTitleDialog;
    }
}
