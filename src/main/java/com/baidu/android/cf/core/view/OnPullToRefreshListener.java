package com.baidu.android.cf.core.view;

/**
 * Told when a pull (or setAutoRefreshing) starts a refresh.
 */
public interface OnPullToRefreshListener {
    void onRefresh();
}
