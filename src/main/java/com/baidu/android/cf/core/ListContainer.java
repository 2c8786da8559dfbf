package com.baidu.android.cf.core;

import com.baidu.android.cf.core.view.XRecyclerView;

/**
 * A container that shows its cards in one XRecyclerView.
 */
public abstract class ListContainer extends AbsRecyclerViewContainer {
    protected XRecyclerView mRecyclerView;
    /** Padding around the cards, in pixels (ListInfo.mDivider when set). */
    protected int mCardPadding;
}
