package com.baidu.android.cf.core.view;

/**
 * A view that XRecyclerView pulls open above (refresh header) or below (elastic load-more footer)
 * its list: it gives its heights and follows the pull through its states.
 */
public interface PullToRefreshTrigger {
    /** Height while nothing is pulled. */
    int getDefaultStatusHeight();

    /** The container stops growing past this height. */
    int getMaxPullHeight();

    /** Height kept while the refresh runs. */
    int getRefreshingStatusHeight();

    void onComplete();

    /** finished: an animation (not the finger) moves it; scrollY: the container's new height. */
    void onMove(boolean finished, boolean isComplete, int scrollY, int state);

    void onRefresh();

    void onRefreshFailed();

    void onRelease();

    void onReset();

    void onStart(boolean pullToRefresh, int triggerValue, int refreshPositionValue);

    /** Whether a release at this height starts the refresh. */
    boolean switchReleaseToRefresh(int pullHeaderHeight);
}
