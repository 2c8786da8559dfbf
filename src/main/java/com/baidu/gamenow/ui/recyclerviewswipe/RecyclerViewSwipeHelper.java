package com.baidu.gamenow.ui.recyclerviewswipe;

import android.view.View;

/**
 * Rows of a list that slide aside to show a view behind them (e.g. a delete button).
 */
public final class RecyclerViewSwipeHelper {
    private RecyclerViewSwipeHelper() {
    }

    /** What a row gives: the view that slides, how far, and the view it uncovers. */
    public interface SwipeLayoutTypeCallBack {
        int getSwipeWidth();

        View needSwipeLayout();

        View onScreenView();

        View afterSwipeItemView();
    }
}
