/*
 * Lays out a paged grid vertically: a ViewPager whose pages are GridPageView instances, followed
 * by a PointPageIndicator that tracks the selected page. An external GridItemAdapter supplies page
 * and item counts, cell views and click handling. setGridItemAdapter attaches it, builds or
 * refreshes the internal GridPagerAdapter and updates the indicator. GridPagerAdapter creates one
 * GridPageView per page, all sharing that item adapter, while PageChangeListener moves the
 * indicator as the user pages. Subclasses can substitute their own pager, indicator, sizes and
 * layout by overriding the protected factory and init methods.
 */
package com.baidu.swan.menu.viewpager;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.swan.menu.MenuResource;

public class SlideableGridView extends LinearLayout {
    private GridItemAdapter adapter;
    private int rightPadding;
    /**
     * Created on the first non-null setGridItemAdapter and reused afterwards, since the ViewPager
     * keeps it as its adapter.
     */
    GridPagerAdapter pagerAdapter;
    private int leftPadding;
    private int mBottomPadding;
    private int mTopPadding;
    private ViewPager viewPager = null;
    protected PointPageIndicator pageIndicator = null;
    /**
     * Index 0 holds the indicator height used with one page or none, index 1 the height used with
     * several pages.
     */
    protected int[] indicatorHeights = new int[2];

    /**
     * -2 is WRAP_CONTENT; with getItemWidth's -1 (MATCH_PARENT) the pager fills the width and
     * takes its content's height.
     */
    protected int getItemHeight() {
        return -2;
    }

    protected int getItemWidth() {
        return -1;
    }

    public SlideableGridView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    @SuppressLint({"NewApi"})
    @TargetApi(11)
    public SlideableGridView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        init(context);
    }

    protected LinearLayout.LayoutParams createItemLayoutParams() {
        return new LinearLayout.LayoutParams(getItemWidth(), getItemHeight());
    }

    protected int getIndicatorWidth() {
        return -1;
    }

    protected int getIndicatorHeight() {
        return (int) getResources().getDimension(MenuResource.dimen.common_grid_indicator_height);
    }

    protected LinearLayout.LayoutParams createIndicatorLayoutParams() {
        return new LinearLayout.LayoutParams(getIndicatorWidth(), getIndicatorHeight());
    }

    /**
     * Example: one page leaves the indicator INVISIBLE (4) but still taking indicatorHeights[0] of
     * space; three pages make it VISIBLE (0) with indicatorHeights[1]. The height is written to
     * the layout params without requesting a new layout.
     */
    protected void updateIndicator() {
        int pageCount = 0;
        if (this.adapter != null) {
            pageCount = this.adapter.getPageCount();
        }
        boolean pageIndicatorVisible = pageCount > 1;
        int indicatorHeight = !pageIndicatorVisible ? this.indicatorHeights[0] : this.indicatorHeights[1];
        this.pageIndicator.setCount(pageCount);
        this.pageIndicator.setVisibility(!pageIndicatorVisible ? 4 : 0);
        ViewGroup.LayoutParams layoutParams = this.pageIndicator.getLayoutParams();
        layoutParams.height = indicatorHeight;
    }

    protected ViewPager createViewPager(Context context) {
        return new WrapContentHeightViewPager(context);
    }

    protected void initIndicator(Context context) {
        int dotSpace = (int) getResources().getDimension(MenuResource.dimen.common_grid_indicator_margin);
        this.pageIndicator = new PointPageIndicator(context).setDrawableRes(MenuResource.drawable.aiapp_menu_slide_indicator_normal, MenuResource.drawable.aiapp_menu_slide_indicator_selected).setSpacing(dotSpace);
        this.indicatorHeights[0] = (int) getResources().getDimension(MenuResource.dimen.common_grid_indicator_height);
        this.indicatorHeights[1] = (int) getResources().getDimension(MenuResource.dimen.common_grid_indicator_height2);
        LinearLayout.LayoutParams layoutParams = createIndicatorLayoutParams();
        addView(this.pageIndicator, layoutParams);
    }

    protected void initViewPager(Context context) {
        this.viewPager = createViewPager(context);
        // ViewPager raises a limit below 1 to 1, so neighbouring pages are still created.
        this.viewPager.setOffscreenPageLimit(0);
        this.viewPager.setOnPageChangeListener(new PageChangeListener());
        // 2 is OVER_SCROLL_NEVER, so no edge glow is drawn.
        this.viewPager.setOverScrollMode(2);
        LinearLayout.LayoutParams viewPagerParams = createItemLayoutParams();
        addView(this.viewPager, viewPagerParams);
    }

    public GridItemAdapter getGridItemAdapter() {
        return this.adapter;
    }

    public PointPageIndicator getPageindicator() {
        return this.pageIndicator;
    }

    /**
     * Runs from the constructor; the pager is added before the indicator so it sits above it, and
     * an override must create both before setGridItemAdapter is called.
     */
    protected void init(Context context) {
        setOrientation(1);
        initViewPager(context);
        initIndicator(context);
    }

    public void setCurrentPage(int page) {
        // Does nothing until both views exist; otherwise the pager and the indicator move
        // together.
        if (this.viewPager != null && this.pageIndicator != null) {
            this.viewPager.setCurrentItem(page);
            this.pageIndicator.setCurrentPosition(page);
        }
    }

    public void setGridItemAdapter(GridItemAdapter adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            // Attaches the adapter before any page is created from it.
            adapter.attachTo(this);
            if (this.pagerAdapter == null) {
                this.pagerAdapter = new GridPagerAdapter(getContext());
                this.viewPager.setAdapter(this.pagerAdapter);
            } else {
                // Because getItemPosition returns POSITION_NONE, this refresh makes the ViewPager
                // drop and rebuild every page.
                this.pagerAdapter.notifyDataSetChanged();
            }
            this.pageIndicator.setCount(adapter.getPageCount());
        } else if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
        updateIndicator();
    }

    public abstract static class GridItemAdapter {
        /**
         * Set by attachTo when the adapter is handed to a view.
         */
        private SlideableGridView owner;

        public abstract int getItemCount(int page);

        public abstract int getPageCount();

        public abstract View getView(int page, int position, View convertView, ViewGroup parent);

        public abstract void onItemClick(int page, int position, View view);

        void attachTo(SlideableGridView view) {
            this.owner = view;
        }

        // Every page uses five columns; the summed item count is not used.
        public int getColumnCount(int page) {
            int columnMax = 0;
            for (int i = 0; i < getPageCount(); i++) {
                columnMax += getItemCount(i);
            }
            return 5;
        }
    }

    class GridPagerAdapter extends BasePagerAdapter {
        private Context mContext;

        public GridPagerAdapter(Context context) {
            this.mContext = context;
        }

        @Override
        public int getCount() {
            return adapter != null ? adapter.getPageCount() : 0;
        }

        @Override
        public int getItemPosition(Object object) {
            // -2 is PagerAdapter.POSITION_NONE, marking every page as changed on each
            // notifyDataSetChanged.
            return -2;
        }

        @Override
        protected void bindPage(View view, int position) {
            GridPageView pageView = (GridPageView) view;
            // Rebinds the page with its index and the adapter's column count, which is 5 for every
            // page.
            pageView.updatePage(adapter.getColumnCount(position), position);
        }

        @Override
        protected View createPage(ViewGroup container, int position) {
            GridPageView view = new GridPageView(this.mContext);
            view.setGridItemAdapter(adapter);
            // Every page shares the one item adapter and the same padding values.
            view.setPadding(leftPadding, mTopPadding, rightPadding, mBottomPadding);
            return view;
        }
    }

    class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        PageChangeListener() {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the indicator in step with swipes; setCurrentPage moves both views itself.
            pageIndicator.setCurrentPosition(position);
        }
    }
}
