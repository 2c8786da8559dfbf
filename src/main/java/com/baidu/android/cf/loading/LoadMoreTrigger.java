package com.baidu.android.cf.loading;

/**
 * The list's load-more footer: idle, loading, at the end, or failed (tap to retry).
 */
public interface LoadMoreTrigger {
    int STATE_IDLE = 0;
    int STATE_LOADING = 1;
    int STATE_END = 2;
    int STATE_ERROR = 3;

    void onIdle();

    void onLoading();

    void onEnd();

    void onError();

    /** Whether a next page may be asked for now: idle, or after a failure. */
    boolean canLoadMore();

    default boolean isIdle() {
        return getState() == STATE_IDLE;
    }

    void setOnRetryListener(OnRetryListener listener);

    int getState();

    void setState(int state);
}
