/*
 * Each time scrolling comes to rest, checks whether the last child laid out is the adapter's final
 * item and, if it is, hands the RecyclerView to the subclass.
 */
package com.baidu.android.cf.core.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Calls onScrollToBottom when a scroll settles with the list's last item in view.
 */
public abstract class OnLoadMoreScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Moving states, a missing layout manager or a layout with no children end the check here,
        // before getChildAt could be asked for a child that isn't there.
        if (newState != RecyclerView.SCROLL_STATE_IDLE || layoutManager == null || layoutManager.getChildCount() == 0) {
            return;
        }
        View last = layoutManager.getChildAt(layoutManager.getChildCount() - 1);
        if (layoutManager.getPosition(last) == layoutManager.getItemCount() - 1) {
            onScrollToBottom(recyclerView);
        }
    }

    public abstract void onScrollToBottom(RecyclerView recyclerView);
}
