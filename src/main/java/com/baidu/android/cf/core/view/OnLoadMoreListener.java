package com.baidu.android.cf.core.view;

/**
 * Told when the list is scrolled to its end.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
