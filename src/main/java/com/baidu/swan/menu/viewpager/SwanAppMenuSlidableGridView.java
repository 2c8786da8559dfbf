/*
 * Adapts the paged grid for the menu: the vertical layout becomes pager, fixed-height spacer, dot
 * indicator, then a second spacer, with menu-specific indicator drawables and heights. Its pager
 * reports no scrollable children, and its indicator is taken out of layout entirely when there is
 * at most one page.
 */
package com.baidu.swan.menu.viewpager;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.swan.menu.MenuResource;

public class SwanAppMenuSlidableGridView extends SlideableGridView {
    public SwanAppMenuSlidableGridView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SwanAppMenuSlidableGridView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override
    protected int getIndicatorHeight() {
        return (int) getResources().getDimension(MenuResource.dimen.aiapp_menu_gridview_indicator_height);
    }

    @Override
    protected void updateIndicator() {
        // Unlike the base version, one page or none sets GONE (8) so the indicator takes no space,
        // and its count and height are left as they were; both height slots hold the same
        // dimension, so with several pages the height is always that value.
        GridItemAdapter adapter = getGridItemAdapter();
        int pageCount = 0;
        if (adapter != null) {
            pageCount = adapter.getPageCount();
        }
        boolean pageIndicatorVisible = pageCount > 1;
        int indicatorHeight = !pageIndicatorVisible ? this.indicatorHeights[0] : this.indicatorHeights[1];
        if (!pageIndicatorVisible) {
            this.pageIndicator.setVisibility(8);
            return;
        }
        this.pageIndicator.setVisibility(0);
        this.pageIndicator.setCount(pageCount);
        ViewGroup.LayoutParams layoutParams = this.pageIndicator.getLayoutParams();
        layoutParams.height = indicatorHeight;
    }

    @Override
    protected ViewPager createViewPager(Context context) {
        return new NonScrollingViewPager(context);
    }

    @Override
    protected void initIndicator(Context context) {
        int dotSpace = (int) getResources().getDimension(MenuResource.dimen.common_grid_indicator_margin);
        this.pageIndicator = new MenuPointIndicator(context).setDrawableRes(MenuResource.drawable.menu_indicator_normal, MenuResource.drawable.menu_indicator_selected).setSpacing(dotSpace);
        this.indicatorHeights[0] = (int) getResources().getDimension(MenuResource.dimen.aiapp_menu_gridview_indicator_height);
        this.indicatorHeights[1] = (int) getResources().getDimension(MenuResource.dimen.aiapp_menu_gridview_indicator_height);
        LinearLayout.LayoutParams layoutParams = createIndicatorLayoutParams();
        addView(this.pageIndicator, layoutParams);
    }

    @Override
    protected void init(Context context) {
        setOrientation(1);
        initViewPager(context);
        Resources res = context.getResources();
        int space0Height = res.getDimensionPixelSize(MenuResource.dimen.aiapp_menu_gridview_padding_view_height1);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, space0Height);
        addView(new View(context), params);
        initIndicator(context);
        int space1Height = res.getDimensionPixelSize(MenuResource.dimen.aiapp_menu_gridview_padding_view_height2);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(-1, space1Height);
        addView(new View(context), params2);
    }

    private class NonScrollingViewPager extends WrapContentHeightViewPager {
        private NonScrollingViewPager(Context context) {
            super(context);
        }

        /**
         * Returning false tells ViewPager that no child view can scroll horizontally, so the pager
         * takes horizontal drags itself instead of leaving them to inner views.
         */
        @Override
        protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
            return false;
        }
    }
}
