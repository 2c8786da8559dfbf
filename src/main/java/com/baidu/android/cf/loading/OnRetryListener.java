package com.baidu.android.cf.loading;

/**
 * What the load-more footer runs when its failure is tapped.
 */
public interface OnRetryListener {
    void onRetry();
}
