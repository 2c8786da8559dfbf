/*
 * setAdapter only stores the adapter; the views are built in onAttachToMagicIndicator. That method
 * clears the strip, rebuilds one vertical column with a title per adapter position, and reapplies
 * the remembered selection. onPageSelected marks the chosen title selected and every other title
 * deselected. It then posts a request asking the scroll view to bring the chosen title on screen.
 * Scroll offsets and scroll states are ignored.
 */
package com.baidu.gamenow.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.baidu.android.cf.magicindicator.abs.Navigator;
import com.baidu.android.cf.magicindicator.navigator.abs.IPagerTitleView;
import com.baidu.android.cf.magicindicator.navigator.abs.NavigatorAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab strip of the adapter's titles one under the other, scrolling up and down; the selected
 * title is scrolled into view.
 */
public class VerticalNavigator extends ScrollView implements Navigator {
    private NavigatorAdapter adapter;
    private final List<IPagerTitleView> titles = new ArrayList<>();
    /**
     * Kept so a rebuild can restore the selection; starts at 0.
     */
    private int selected;

    public VerticalNavigator(Context context) {
        super(context);
        setVerticalScrollBarEnabled(false);
    }

    public NavigatorAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(NavigatorAdapter adapter) {
        this.adapter = adapter;
    }

    /** The titles keep their own height here. */
    @Override
    public void setAdjustMode(boolean adjustMode) {
    }

    @Override
    public void onAttachToMagicIndicator() {
        removeAllViews();
        titles.clear();
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // A null adapter leaves the column empty.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(getContext(), i);
            titles.add(title);
            column.addView((View) title, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // Applies the remembered selection to the newly made titles.
        onPageSelected(selected);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
        // A position outside 0 to size−1 deselects every title and scrolls nothing.
        for (int i = 0; i < titles.size(); i++) {
            if (i == position) {
                titles.get(i).onSelected(i, titles.size());
                final View view = (View) titles.get(i);
                // Posted so the title has been laid out and has its size and position. The rect is
                // in the title's own coordinates, and false asks for a smooth scroll rather than a
                // jump.
                post(new Runnable() {
                    @Override
                    public void run() {
                        requestChildRectangleOnScreen(view, new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), false);
                    }
                });
            } else {
                titles.get(i).onDeselected(i, titles.size());
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
