package com.baidu.android.cf.loading;

/**
 * What the loading widget's failure view runs when tapped.
 */
public interface Retryable {
    void retry();
}
