package com.baidu.android.cf.loading;

/**
 * The view over a list while its first page loads: loading, empty, failed (tap to retry), or gone
 * once the list shows.
 */
public interface LoadingTrigger {
    int STATE_SUCCESS = 0;
    int STATE_LOADING = 1;
    int STATE_EMPTY = 2;
    int STATE_FAILED = 3;

    void onRequest();

    void onSuccess();

    void onEmpty();

    void onFailed(int errno);

    void setRetryable(Retryable retryable);

    int getState();

    void setState(int state);
}
