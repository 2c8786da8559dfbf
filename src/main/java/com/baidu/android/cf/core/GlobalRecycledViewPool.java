package com.baidu.android.cf.core;

import android.support.v7.widget.RecyclerView;

/**
 * One pool of card views for all lists, limited per view type by the card factories
 * (ICardFactory.initMaxRecycledViews).
 */
public final class GlobalRecycledViewPool extends RecyclerView.RecycledViewPool {
    private static final GlobalRecycledViewPool INSTANCE = new GlobalRecycledViewPool();

    private GlobalRecycledViewPool() {
    }

    public static GlobalRecycledViewPool getInstance() {
        return INSTANCE;
    }
}
