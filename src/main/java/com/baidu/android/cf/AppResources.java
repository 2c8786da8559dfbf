/*
 * Each constant is copied straight from the matching field of the generated R class and sorted
 * into a nested group by resource kind: ids, dimensions, a color, layouts and one attribute set. A
 * constant's value is whatever the resource build gives that R field.
 */
package com.baidu.android.cf;

/**
 * The card framework's resource ids under the names its code uses.
 */
public final class AppResources {
    public static final class TagKeys {
        public static final int main_top_tab_id = R.id.main_top_tab_id;
        public static final int indicator = R.id.indicator;
        public static final int viewpager = R.id.viewpager;
        public static final int creator_tag_card_class_name = R.id.creator_tag_card_class_name;
        public static final int creator_tag_card_info = R.id.creator_tag_card_info;
    }

    public static final class DimenIds {
        /**
         * These are dimension resource ids, not pixel sizes; a caller turns one into pixels
         * through Resources, for example getDimensionPixelSize.
         */
        public static final int indicator_bottom_line_width_15 = R.dimen.indicator_bottom_line_width_15;
        public static final int indicator_bottom_line_height_2 = R.dimen.indicator_bottom_line_height_2;
    }

    public static final class ColorIds {
        public static final int indicator_color = R.color.indicator_color;
    }

    public static final class LayoutIds {
        public static final int multi_tab_list_controller_layout = R.layout.multi_tab_list_controller_layout;
        public static final int common_item_empty = R.layout.common_item_empty;
    }

    /**
     * XRecyclerView is the attribute array to pass to obtainStyledAttributes, and each
     * XRecyclerView_ constant is an index into the TypedArray that call returns, so the array and
     * its indexes must come from the same R class.
     */
    public static final class Styleable {
        public static final int[] XRecyclerView = R.styleable.XRecyclerView;
        public static final int XRecyclerView_pullToRefreshEnabled = R.styleable.XRecyclerView_pullToRefreshEnabled;
        public static final int XRecyclerView_loadMoreEnabled = R.styleable.XRecyclerView_loadMoreEnabled;
        public static final int XRecyclerView_pullToRefreshHeaderLayout = R.styleable.XRecyclerView_pullToRefreshHeaderLayout;
        public static final int XRecyclerView_loadMoreFooterLayout = R.styleable.XRecyclerView_loadMoreFooterLayout;
        public static final int XRecyclerView_pullToRefreshFinalMoveOffset = R.styleable.XRecyclerView_pullToRefreshFinalMoveOffset;
    }
}
