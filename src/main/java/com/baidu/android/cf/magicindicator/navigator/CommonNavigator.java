/*
 * Builds the tab strip in onAttachToMagicIndicator from the adapter and adjust mode set
 * beforehand, so setAdapter and setAdjustMode must be called before the navigator is attached.
 * Titles sit in a LinearLayout, and the indicator is stacked over them in the same frame. After
 * every layout the titles' bounds go to the indicator. mSelected survives rebuilds, and select
 * recolours every title from it.
 */
package com.baidu.android.cf.magicindicator.navigator;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.baidu.android.cf.magicindicator.abs.Navigator;
import com.baidu.android.cf.magicindicator.navigator.abs.IPagerIndicator;
import com.baidu.android.cf.magicindicator.navigator.abs.IPagerTitleView;
import com.baidu.android.cf.magicindicator.navigator.abs.NavigatorAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the adapter's tab titles with its indicator laid over them; scrolls sideways unless in
 * adjust mode, where the titles share the width.
 */
public class CommonNavigator extends FrameLayout implements Navigator {
    private NavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private LinearLayout mTitleContainer;
    private HorizontalScrollView mScrollView;
    private IPagerIndicator mIndicator;
    private final List<IPagerTitleView> mTitles = new ArrayList<>();
    private int mSelected;

    public CommonNavigator(Context context) {
        super(context);
    }

    @Override
    public void setAdapter(NavigatorAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    @Override
    public void onAttachToMagicIndicator() {
        // Rebuilds from scratch on each attach. The old scroll view reference is dropped so that
        // adjust mode never scrolls a detached view.
        removeAllViews();
        mTitles.clear();
        mScrollView = null;
        FrameLayout strip = new FrameLayout(getContext());
        // In adjust mode the strip fills the width. Otherwise it wraps its content inside a
        // horizontal scroll view, so a strip wider than the view scrolls.
        if (mAdjustMode) {
            addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            mScrollView = new HorizontalScrollView(getContext());
            mScrollView.setHorizontalScrollBarEnabled(false);
            addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mScrollView.addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        mTitleContainer = new LinearLayout(getContext());
        strip.addView(mTitleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Without an adapter the strip stays empty and the indicator is null.
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mAdapter.getTitleView(getContext(), i);
            mTitles.add(title);
            // Zero width with weight 1 splits the width equally, e.g. 3 tabs in 300 px get 100 px
            // each.
            LinearLayout.LayoutParams params = mAdjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            mTitleContainer.addView((View) title, params);
        }
        mIndicator = mAdapter == null ? null : mAdapter.getIndicator(getContext());
        // The indicator is added only if it is a View; otherwise it still receives positions and
        // scroll calls but draws nothing here.
        if (mIndicator instanceof View) {
            strip.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Reapplies the remembered selection to the new titles.
        select(mSelected);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Title bounds are known only after layout, so positions are resent on every layout. The
        // indicator then snaps to the selected tab with zero offset.
        if (mIndicator != null && mTitleContainer != null) {
            List<Rect> positions = new ArrayList<>();
            for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
                View title = mTitleContainer.getChildAt(i);
                // Bounds are in the title container's coordinates. The container fills the strip
                // that also holds the indicator, so both share one coordinate space.
                positions.add(new Rect(title.getLeft(), title.getTop(), title.getRight(), title.getBottom()));
            }
            mIndicator.onPositionDataProvide(positions);
            mIndicator.onPageScrolled(mSelected, 0, 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        select(position);
        // Centres the selected title in the scroll view, e.g. view width 400 and title left 500,
        // width 100 give scrollTo(500 - 150) = 350. Positions past the last title skip scrolling.
        if (mScrollView != null && position < mTitleContainer.getChildCount()) {
            View title = mTitleContainer.getChildAt(position);
            mScrollView.smoothScrollTo(title.getLeft() - (mScrollView.getWidth() - title.getWidth()) / 2, 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void select(int position) {
        mSelected = position;
        // Every title is told each time, so at most one is selected; a position out of range
        // deselects all.
        for (int i = 0; i < mTitles.size(); i++) {
            if (i == position) {
                mTitles.get(i).onSelected(i, mTitles.size());
            } else {
                mTitles.get(i).onDeselected(i, mTitles.size());
            }
        }
    }
}
