/*
 * Extends RecyclerView with a stretchable pull-to-refresh header, an optional elastic load-more
 * footer, and plain header and footer containers, all placed around the caller's adapter by
 * wrapping it in ViewHolderTypes in setXAdapter. One status field drives everything: onTouchEvent
 * moves it through default, swiping and release states while resizing the header or footer
 * container with damped finger movement, and a finger lift or cancel starts a height animation.
 * One shared ValueAnimator resizes the container each frame, and its end listener settles the
 * status into refreshing, loading or default and notifies the listener and the header or footer
 * view. The two trigger delegates forward to those views when they implement PullToRefreshTrigger
 * and fall back to zero heights otherwise.
 */
package com.baidu.android.cf.core.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Keep;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.baidu.android.cf.AppResources;

/**
 * Lifecycle-style calls such as onPause and onResume are passed to the attached view holders
 * through the wrapper adapter, so setXAdapter must be used instead of setAdapter before calling
 * them or getXAdapter.
 */
@Keep
public class XRecyclerView extends RecyclerView {

    /**
     * Idle state, and the only state from which a drag, auto refresh, auto open or
     * scroll-triggered load more can start.
     */
    public static final int STATUS_DEFAULT = 0;

    /**
     * Header states: SWIPING means the header is pulled but not past the trigger's threshold,
     * RELEASE means lifting now would refresh, and the AUTO states belong to startAutoScrollOpen
     * and startAutoScrollClose.
     */
    public static final int STATUS_SWIPING_TO_REFRESH = 1;
    public static final int STATUS_RELEASE_TO_REFRESH = 2;
    public static final int STATUS_REFRESHING = 3;
    public static final int STATUS_AUTO_OPEN = 4;
    public static final int STATUS_AUTO_CLOSE = 5;

    /**
     * Footer states mirror the header ones; they are entered only by the elastic footer drag,
     * setElasticLoadMoreEnabled.
     */
    public static final int STATUS_SWIPING_TO_LOAD = 6;
    public static final int STATUS_RELEASE_TO_LOAD = 7;
    public static final int STATUS_LOADING = 8;

    /**
     * Starting value that both position-offset getters count down from, one step per visible
     * container; addFooterView also subtracts it from the item count to find the row to refresh.
     */
    public static final int POSITION_OFFSET = 2;

    private static final String TAG = "XRecyclerView";
    private static final boolean DEBUG = false;

    /**
     * Id of the pointer whose movement drives the drag; -1 until the first ACTION_DOWN. It moves
     * to another finger when that finger goes down or when the tracked finger lifts.
     */
    private int mActivePointerId = -1;
    /**
     * Rounded coordinates of the active pointer at the last event; each MOVE computes its delta
     * from these and then overwrites them.
     */
    private int mLastTouchX = 0;
    private int mLastTouchY = 0;
    private View mPullToRefreshHeaderView;
    private View mLoadMoreFooterView;
    private LinearLayout mHeaderViewContainer;
    private LinearLayout mFooterViewContainer;
    /**
     * Largest height the header container may be dragged to. A value of 0 or less means no limit,
     * because getMoved only clamps when the limit is positive, and onMeasure sets it to 0 whenever
     * the header view is taller than it.
     */
    private int mRefreshFinalMoveOffset;
    /**
     * Same drag limit for the load-more footer; stays 0, meaning no limit, unless
     * setLoadFinalMoveOffset is called.
     */
    private int mLoadFinalMoveOffset;
    /**
     * Current state, one of the STATUS constants; written only through setStatus.
     */
    private int mStatus;
    /**
     * How much the footer container grew at its last resize; onLayout shifts the children up by
     * this much so a growing footer stays in view.
     */
    private int mMoveOffset;
    /**
     * True while a refresh was started from code, not by a drag; it makes the end of a
     * SWIPING_TO_REFRESH animation go straight to refreshing instead of collapsing.
     */
    private boolean mIsAutoRefreshing;
    private boolean mPullToRefreshEnabled;
    private boolean mLoadMoreEnabled;
    /**
     * Off by default; without it the footer can't be dragged, and load more comes only from the
     * scroll listener.
     */
    private boolean mElasticLoadMoreEnabled;

    /**
     * Created on first use and reused for every header and footer animation, so starting a new
     * animation always replaces the running one.
     */
    private ValueAnimator mScrollAnimator;
    private OnPullToRefreshListener mOnPullToRefreshListener;
    private OnLoadMoreListener mOnLoadMoreListener;
    private RefreshHeaderLayout mRefreshHeaderContainer;
    private LoadMoreFooterLayout mLoadMoreFooterContainer;
    /**
     * Runs on every animation frame: sets the header or footer container (picked by status) to the
     * animated height and tells the matching trigger view. The first onMove flag is true in the
     * auto, refreshing and loading states, false in swiping and release; the second is true here
     * and false for finger drags.
     */
    private ValueAnimator.AnimatorUpdateListener mAnimatorUpdateListener = new ValueAnimator
            .AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            final int animationValue = (int) animation.getAnimatedValue();
            switch (mStatus) {
                case STATUS_AUTO_OPEN:
                    setRefreshHeaderContainerHeight(animationValue);
                    mPullToRefreshTrigger.onMove(true, true, animationValue, mStatus);
                    break;
                case STATUS_AUTO_CLOSE:
                    setRefreshHeaderContainerHeight(animationValue);
                    mPullToRefreshTrigger.onMove(true, true, animationValue, mStatus);
                    break;
                // No container is resized in the default state, so a frame arriving after the
                // status was reset changes nothing.
                case STATUS_DEFAULT:
                    break;
                case STATUS_SWIPING_TO_REFRESH:
                    setRefreshHeaderContainerHeight(animationValue);
                    mPullToRefreshTrigger.onMove(false, true, animationValue, mStatus);
                    break;
                case STATUS_RELEASE_TO_REFRESH:
                    setRefreshHeaderContainerHeight(animationValue);
                    mPullToRefreshTrigger.onMove(false, true, animationValue, mStatus);
                    break;
                case STATUS_REFRESHING:
                    setRefreshHeaderContainerHeight(animationValue);
                    mPullToRefreshTrigger.onMove(true, true, animationValue, mStatus);
                    break;
                case STATUS_LOADING:
                    setLoadMoreFooterContainerHeight(animationValue);
                    mLoadMoreTrigger.onMove(true, true, animationValue, mStatus);
                    break;
                case STATUS_RELEASE_TO_LOAD:
                    setLoadMoreFooterContainerHeight(animationValue);
                    mLoadMoreTrigger.onMove(false, true, animationValue, mStatus);
                    break;
                case STATUS_SWIPING_TO_LOAD:
                    setLoadMoreFooterContainerHeight(animationValue);
                    mLoadMoreTrigger.onMove(false, true, animationValue, mStatus);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Turns the end of each animation into the next status. The branch is chosen by the status
     * current when the animation ends, so each start method sets or keeps the status that its end
     * case expects.
     */
    private Animator.AnimatorListener mAnimationListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            // Unfreezes layout so the resized containers can be laid out during the animation; the
            // refreshing and loading end cases may freeze it again.
            setLayoutFrozen(false);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            switch (mStatus) {
                // Dragged footer released below threshold: restore the footer's default height and
                // go idle.
                case STATUS_SWIPING_TO_LOAD:
                    mLoadMoreFooterContainer.getLayoutParams().height =
                            mLoadMoreTrigger.getDefaultStatusHeight();
                    mLoadMoreFooterContainer.requestLayout();
                    setStatus(STATUS_DEFAULT);
                    mLoadMoreTrigger.onReset();
                    stopScroll();
                    break;
                // End of startAutoScrollClose: the header returns to the trigger's default height,
                // not to 0 as the other collapse paths do.
                case STATUS_AUTO_CLOSE:
                    mIsAutoRefreshing = false;
                    mRefreshHeaderContainer.getLayoutParams().height =
                            mPullToRefreshTrigger.getDefaultStatusHeight();
                    mRefreshHeaderContainer.requestLayout();
                    setStatus(STATUS_DEFAULT);
                    mPullToRefreshTrigger.onReset();
                    stopScroll();
                    break;
                case STATUS_DEFAULT:
                    break;
                // Reached in two ways: a released drag that never passed the threshold collapses
                // to 0, while setRefreshing(true) also uses this status and is told apart by
                // mIsAutoRefreshing.
                case STATUS_SWIPING_TO_REFRESH:
                    if (mIsAutoRefreshing) {
                        mRefreshHeaderContainer.getLayoutParams().height =
                                mPullToRefreshTrigger.getRefreshingStatusHeight();
                        mRefreshHeaderContainer.requestLayout();
                        // In this branch the listener is called synchronously, unlike the posted
                        // call in the release case below.
                        setStatus(STATUS_REFRESHING);
                        if (mOnPullToRefreshListener != null) {
                            mOnPullToRefreshListener.onRefresh();
                        }
                        mPullToRefreshTrigger.onRefresh();
                        // Layout stays frozen while refreshing until the next animation starts,
                        // which unfreezes it in onAnimationStart.
                        setLayoutFrozen(true);
                    } else {
                        mRefreshHeaderContainer.getLayoutParams().height = 0;
                        mRefreshHeaderContainer.requestLayout();
                        setStatus(STATUS_DEFAULT);
                        mPullToRefreshTrigger.onReset();
                        stopScroll();
                    }
                    break;
                // Released past the threshold, or setAutoRefreshing: hold the header at its
                // refreshing height. The listener and trigger calls are posted to the view's
                // message queue, so they run after this callback returns.
                case STATUS_RELEASE_TO_REFRESH:
                    mRefreshHeaderContainer.getLayoutParams().height =
                            mPullToRefreshTrigger.getRefreshingStatusHeight();
                    mRefreshHeaderContainer.requestLayout();
                    setStatus(STATUS_REFRESHING);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (mOnPullToRefreshListener != null) {
                                mOnPullToRefreshListener.onRefresh();
                            }
                            mPullToRefreshTrigger.onRefresh();
                        }
                    });

                    break;
                // End of startScrollRefreshingStatusToDefaultStatus, which keeps the REFRESHING
                // status while it animates; the header then collapses fully to 0 and the auto flag
                // is cleared.
                case STATUS_REFRESHING:
                    mIsAutoRefreshing = false;
                    mRefreshHeaderContainer.getLayoutParams().height = 0;
                    mRefreshHeaderContainer.requestLayout();
                    setStatus(STATUS_DEFAULT);
                    mPullToRefreshTrigger.onReset();
                    stopScroll();
                    break;
                // End of the setLoading(false) animation: the footer keeps its default height
                // instead of collapsing.
                case STATUS_LOADING:
                    mLoadMoreFooterContainer.getLayoutParams().height =
                            mLoadMoreTrigger.getDefaultStatusHeight();
                    mLoadMoreFooterContainer.requestLayout();
                    setStatus(STATUS_DEFAULT);
                    mLoadMoreTrigger.onReset();
                    stopScroll();
                    break;
                // Footer released past the threshold: hold it at its loading height and tell the
                // footer view. The load listener isn't called here; it is only called by the
                // scroll listener.
                case STATUS_RELEASE_TO_LOAD:
                    mLoadMoreFooterContainer.getLayoutParams().height =
                            mLoadMoreTrigger.getRefreshingStatusHeight();
                    mLoadMoreFooterContainer.requestLayout();
                    setStatus(STATUS_LOADING);
                    mLoadMoreTrigger.onRefresh();
                    setLayoutFrozen(true);
                    break;
                // STATUS_AUTO_OPEN has no case, so the status stays AUTO_OPEN after the open
                // animation until startAutoScrollClose is called.
                default:
                    break;
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };
    /**
     * Added by setLoadMoreEnabled(true). It asks for more data only when idle, so reaching the
     * bottom while refreshing, loading or dragging doesn't request another load.
     */
    private OnLoadMoreScrollListener mOnLoadMoreScrollListener = new OnLoadMoreScrollListener
            () {
        @Override
        public void onScrollToBottom(RecyclerView recyclerView) {
            if (mOnLoadMoreListener != null && mStatus == STATUS_DEFAULT) {
                mOnLoadMoreListener.onLoadMore();
            }
        }
    };
    /**
     * Forwards every trigger call to the refresh header view when it implements
     * PullToRefreshTrigger. Without such a view, heights read 0, switchReleaseToRefresh is false
     * and notifications are dropped, so the state machine can run without a header.
     */
    private PullToRefreshTrigger mPullToRefreshTrigger = new PullToRefreshTrigger() {

        @Override
        public int getDefaultStatusHeight() {
            if (mPullToRefreshHeaderView != null && mPullToRefreshHeaderView instanceof
                    PullToRefreshTrigger) {
                return ((PullToRefreshTrigger) mPullToRefreshHeaderView).getDefaultStatusHeight();
            } else {
                return 0;
            }
        }

        @Override
        public int getMaxPullHeight() {
            if (mPullToRefreshHeaderView != null && mPullToRefreshHeaderView instanceof
                    PullToRefreshTrigger) {
                return ((PullToRefreshTrigger) mPullToRefreshHeaderView).getMaxPullHeight();
            } else {
                return 0;
            }
        }

        @Override
        public int getRefreshingStatusHeight() {
            if (mPullToRefreshHeaderView != null && mPullToRefreshHeaderView instanceof
                    PullToRefreshTrigger) {
                return ((PullToRefreshTrigger) mPullToRefreshHeaderView).getRefreshingStatusHeight();
            } else {
                return 0;
            }
        }

        @Override
        public void onComplete() {
            if (mPullToRefreshHeaderView != null && mPullToRefreshHeaderView instanceof
                    PullToRefreshTrigger) {
                ((PullToRefreshTrigger) mPullToRefreshHeaderView).onComplete();
            }
        }

        @Override
        public void onMove(boolean finished, boolean isComplete, int scrollY, int state) {
            if (mPullToRefreshHeaderView != null && mPullToRefreshHeaderView instanceof
                    PullToRefreshTrigger) {
                ((PullToRefreshTrigger) mPullToRefreshHeaderView).onMove(finished,
                        isComplete, scrollY, state);
            }
        }

        @Override
        public void onRefresh() {
            if (mPullToRefreshHeaderView != null && mPullToRefreshHeaderView instanceof
                    PullToRefreshTrigger) {
                ((PullToRefreshTrigger) mPullToRefreshHeaderView).onRefresh();
            }
        }

        @Override
        public void onRefreshFailed() {
            if (mPullToRefreshHeaderView != null && mPullToRefreshHeaderView instanceof
                    PullToRefreshTrigger) {
                ((PullToRefreshTrigger) mPullToRefreshHeaderView).onRefreshFailed();
            }
        }

        @Override
        public void onRelease() {
            if (mPullToRefreshHeaderView != null && mPullToRefreshHeaderView instanceof
                    PullToRefreshTrigger) {
                ((PullToRefreshTrigger) mPullToRefreshHeaderView).onRelease();
            }
        }

        @Override
        public void onReset() {
            if (mPullToRefreshHeaderView != null && mPullToRefreshHeaderView instanceof
                    PullToRefreshTrigger) {
                ((PullToRefreshTrigger) mPullToRefreshHeaderView).onReset();
            }
        }

        @Override
        public void onStart(boolean pullToRefresh, int triggerValue, int refreshPositionValue) {
            if (mPullToRefreshHeaderView != null && mPullToRefreshHeaderView instanceof
                    PullToRefreshTrigger) {
                ((PullToRefreshTrigger) mPullToRefreshHeaderView).onStart(pullToRefresh,
                        triggerValue, refreshPositionValue);
            }
        }

        @Override
        public boolean switchReleaseToRefresh(int pullHeaderHeight) {
            if (mPullToRefreshHeaderView != null && mPullToRefreshHeaderView instanceof
                    PullToRefreshTrigger) {
                return ((PullToRefreshTrigger) mPullToRefreshHeaderView).switchReleaseToRefresh
                        (pullHeaderHeight);
            } else {
                return false;
            }
        }
    };
    /**
     * Same forwarding for the load-more footer view. setLoadMoreFooterView accepts any view, so a
     * footer without the interface gives zero heights here and is also kept out of elastic
     * dragging by onTouchEvent.
     */
    private PullToRefreshTrigger mLoadMoreTrigger = new PullToRefreshTrigger() {
        @Override
        public int getDefaultStatusHeight() {
            if (mLoadMoreFooterView != null && mLoadMoreFooterView instanceof PullToRefreshTrigger) {
                return ((PullToRefreshTrigger) mLoadMoreFooterView).getDefaultStatusHeight();
            } else {
                return 0;
            }
        }

        @Override
        public int getMaxPullHeight() {
            if (mLoadMoreFooterView != null && mLoadMoreFooterView instanceof PullToRefreshTrigger) {
                return ((PullToRefreshTrigger) mLoadMoreFooterView).getMaxPullHeight();
            } else {
                return 0;
            }
        }

        @Override
        public int getRefreshingStatusHeight() {
            if (mLoadMoreFooterView != null && mLoadMoreFooterView instanceof PullToRefreshTrigger) {
                return ((PullToRefreshTrigger) mLoadMoreFooterView).getRefreshingStatusHeight();
            } else {
                return 0;
            }
        }

        @Override
        public void onComplete() {
            if (mLoadMoreFooterView != null && mLoadMoreFooterView instanceof PullToRefreshTrigger) {
                ((PullToRefreshTrigger) mLoadMoreFooterView).onComplete();
            }
        }

        @Override
        public void onMove(boolean finished, boolean isComplete, int scrollY, int state) {
            if (mLoadMoreFooterView != null && mLoadMoreFooterView instanceof PullToRefreshTrigger) {
                ((PullToRefreshTrigger) mLoadMoreFooterView).onMove(finished, isComplete, scrollY,
                        state);
            }
        }

        @Override
        public void onRefresh() {
            if (mLoadMoreFooterView != null && mLoadMoreFooterView instanceof PullToRefreshTrigger) {
                ((PullToRefreshTrigger) mLoadMoreFooterView).onRefresh();
            }
        }

        @Override
        public void onRefreshFailed() {
            if (mLoadMoreFooterView != null && mLoadMoreFooterView instanceof PullToRefreshTrigger) {
                ((PullToRefreshTrigger) mLoadMoreFooterView).onRefreshFailed();
            }
        }

        @Override
        public void onRelease() {
            if (mLoadMoreFooterView != null && mLoadMoreFooterView instanceof PullToRefreshTrigger) {
                ((PullToRefreshTrigger) mLoadMoreFooterView).onRelease();
            }
        }

        @Override
        public void onReset() {
            if (mLoadMoreFooterView != null && mLoadMoreFooterView instanceof PullToRefreshTrigger) {
                ((PullToRefreshTrigger) mLoadMoreFooterView).onReset();
            }
        }

        @Override
        public void onStart(boolean pullToRefresh, int triggerValue, int refreshPositionValue) {
            if (mLoadMoreFooterView != null && mLoadMoreFooterView instanceof PullToRefreshTrigger) {
                ((PullToRefreshTrigger) mLoadMoreFooterView).onStart(pullToRefresh, triggerValue,
                        refreshPositionValue);
            }
        }

        @Override
        public boolean switchReleaseToRefresh(int pullHeaderHeight) {
            if (mLoadMoreFooterView != null && mLoadMoreFooterView instanceof PullToRefreshTrigger) {
                return ((PullToRefreshTrigger) mLoadMoreFooterView).switchReleaseToRefresh
                        (pullHeaderHeight);
            } else {
                return false;
            }
        }
    };


    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the XML attributes, then applies them through the public setters. A missing layout or
     * offset attribute comes back as -1 and is skipped, leaving the header or footer unset and the
     * drag limit at 0.
     */
    public XRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray;

        typedArray = context.obtainStyledAttributes(attrs, AppResources.Styleable.XRecyclerView,
                defStyleAttr, 0);
        boolean pullToRefreshEnabled;
        boolean loadMoreEnabled;
        int pullToRefreshView;
        int loadMoreFooterView;
        int finalOffset;
        try {
            pullToRefreshEnabled = typedArray.getBoolean(
                    AppResources.Styleable.XRecyclerView_pullToRefreshEnabled, false);
            loadMoreEnabled = typedArray.getBoolean(AppResources.Styleable.XRecyclerView_loadMoreEnabled, false);
            pullToRefreshView = typedArray.getResourceId(
                    AppResources.Styleable.XRecyclerView_pullToRefreshHeaderLayout, -1);
            loadMoreFooterView = typedArray.getResourceId(AppResources.Styleable
                    .XRecyclerView_loadMoreFooterLayout, -1);
            finalOffset = typedArray.getDimensionPixelOffset(
                    AppResources.Styleable.XRecyclerView_pullToRefreshFinalMoveOffset, -1);

        } finally {
            // The TypedArray is recycled in finally, so the values are copied into locals first
            // and applied only after it is released.
            typedArray.recycle();
        }

        setPullToRefreshEnabled(pullToRefreshEnabled);
        setLoadMoreEnabled(loadMoreEnabled);
        // The header view is installed before the final offset, and onMeasure later clears the
        // offset if it is smaller than the header's measured height.
        if (pullToRefreshView != -1) {
            setRefreshHeaderView(pullToRefreshView);
        }
        if (loadMoreFooterView != -1) {
            setLoadMoreFooterView(loadMoreFooterView);
        }
        if (finalOffset != -1) {
            setRefreshFinalMoveOffset(finalOffset);
        }
        setStatus(STATUS_DEFAULT);
    }

    /**
     * Each ensure method creates its container once and reuses it afterward, so views added before
     * setXAdapter end up in the same container the adapter wrapper receives.
     */
    private void ensureFooterViewContainer() {
        if (mFooterViewContainer == null) {
            mFooterViewContainer = new LinearLayout(getContext());
            mFooterViewContainer.setOrientation(LinearLayout.VERTICAL);
            RecyclerView.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            mFooterViewContainer.setLayoutParams(layoutParams);
        }
    }


    private void ensureHeaderViewContainer() {
        if (mHeaderViewContainer == null) {
            mHeaderViewContainer = new LinearLayout(getContext());
            mHeaderViewContainer.setOrientation(LinearLayout.VERTICAL);
            RecyclerView.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            mHeaderViewContainer.setLayoutParams(layoutParams);
        }
    }

    private void ensureLoadMoreFooterContainer() {
        if (mLoadMoreFooterContainer == null) {
            mLoadMoreFooterContainer = new LoadMoreFooterLayout(getContext());
            RecyclerView.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            mLoadMoreFooterContainer.setLayoutParams(layoutParams);
        }
    }

    /**
     * The refresh header container starts at height 0, so it is hidden until a drag or animation
     * gives it height. The other containers wrap their content.
     */
    private void ensurePullToRefreshHeaderContainer() {
        if (mRefreshHeaderContainer == null) {
            mRefreshHeaderContainer = new RefreshHeaderLayout(getContext());
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
            mRefreshHeaderContainer.setLayoutParams(layoutParams);
        }
    }

    /**
     * Rounds the pointer coordinate to the nearest pixel for non-negative values; for example 12.6
     * becomes 13 and 12.4 becomes 12.
     */
    private int getMotionEventX(MotionEvent event, int pointerIndex) {
        return (int) (MotionEventCompat.getX(event, pointerIndex) + 0.5f);
    }

    private int getMotionEventY(MotionEvent event, int pointerIndex) {
        return (int) (MotionEventCompat.getY(event, pointerIndex) + 0.5f);
    }

    /**
     * Gives the new container height for a finger delta dy. The drag is damped to half, the result
     * can't go below 0, and it can't go above finalOffset when that is positive. For example, dy
     * 30 at height 100 with no limit gives 115; with limit 110 it gives 110. dy -300 at height 100
     * gives moved -149, and since -49 is below 0 the result is 0.
     */
    private int getMoved(int dy, int totalOffset, int finalOffset) {
        // damp the finger movement by half
        final int moved = (int) (0.5f * dy + 0.5f);
        // can not move to ahead from default status
        final boolean defaultStatus = totalOffset + moved < 0;
        // can not move to behind from max moving height
        final boolean outOfRegion = finalOffset > 0 && totalOffset + moved > finalOffset;
        // overMoveResult is the automatically adjusted result that can move the status to right
        // position
        final int overMoveResult;
        if (defaultStatus) {
            overMoveResult = -totalOffset;
        } else {
            if (outOfRegion) {
                overMoveResult = finalOffset - totalOffset;
            } else {
                overMoveResult = moved;
            }
        }
        return totalOffset + overMoveResult;
    }

    /**
     * Only the idle and refresh states have names here; the auto and load states map to the
     * illegal label.
     */
    private String getStatusLog(int status) {
        String statusLog;
        switch (status) {
            case STATUS_DEFAULT:
                statusLog = "status_default";
                break;
            case STATUS_SWIPING_TO_REFRESH:
                statusLog = "status_swiping_to_refresh";
                break;
            case STATUS_RELEASE_TO_REFRESH:
                statusLog = "status_release_to_refresh";
                break;
            case STATUS_REFRESHING:
                statusLog = "status_refreshing";
                break;
            default:
                statusLog = "status_illegal!";
                break;

        }
        return statusLog;
    }

    /**
     * True only while RecyclerView reports a finger drag, so fling or programmatic scrolling never
     * stretches the header or footer.
     */
    private boolean isFingerDragging() {
        return getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING;
    }

    /**
     * Finger-driven resize: both onMove flags are false, unlike the animated frames.
     */
    private void moveLoadMoreFooterContainer(int moved) {
        setLoadMoreFooterContainerHeight(moved);
        mLoadMoreTrigger.onMove(false, false, moved, mStatus);
    }

    private void moveRefreshHeaderContainer(int moved) {
        setRefreshHeaderContainerHeight(moved);
        mPullToRefreshTrigger.onMove(false, false, moved, mStatus);
    }

    /**
     * Called on finger up or cancel. Release states animate to the refreshing or loading height in
     * 300 ms, swiping states fall back to the default height in 400 ms, and any other status
     * (including idle, refreshing and auto) starts nothing.
     */
    private void onFingerUpStartAnimating() {
        if (mStatus == STATUS_RELEASE_TO_REFRESH) {
            startScrollReleaseStatusToRefreshingStatus();
        } else if (mStatus == STATUS_SWIPING_TO_REFRESH) {
            startScrollSwipingToRefreshStatusToDefaultStatus();
        } else if (mStatus == STATUS_RELEASE_TO_LOAD) {
            startScrollReleaseStatusToLoadingStatus();
        } else if (mStatus == STATUS_SWIPING_TO_LOAD) {
            startScrollSwipingToLoadStatusToDefaultStatus();
        }
    }

    /**
     * When the tracked finger lifts, tracking moves to the other of the first two pointers, and
     * its position becomes the new baseline so the next MOVE has no jump.
     */
    private void onPointUp(MotionEvent event) {
        final int actionIndex = MotionEventCompat.getActionIndex(event);
        if (MotionEventCompat.getPointerId(event, actionIndex) == mActivePointerId) {
            // Pick a new pointer to pick up the slack.
            final int newIndex = actionIndex == 0 ? 1 : 0;
            mActivePointerId = MotionEventCompat.getPointerId(event, newIndex);
            mLastTouchX = getMotionEventX(event, newIndex);
            mLastTouchY = getMotionEventY(event, newIndex);
        }
    }

    private void printStatusLog() {
        Log.i(TAG, getStatusLog(mStatus));
    }

    private void removeRefreshHeaderView() {
        if (mRefreshHeaderContainer != null) {
            mRefreshHeaderContainer.removeView(mPullToRefreshHeaderView);
        }
    }

    /**
     * Records the growth relative to the last measured height before resizing. For example,
     * measured 50 set to 80 gives mMoveOffset 30, which onLayout then applies.
     */
    private void setLoadMoreFooterContainerHeight(int height) {
        mMoveOffset = height - mLoadMoreFooterContainer.getMeasuredHeight();
        ViewGroup.LayoutParams layoutParams = mLoadMoreFooterContainer.getLayoutParams();
        layoutParams.height = height;
        mLoadMoreFooterContainer.setLayoutParams(layoutParams);
        mLoadMoreFooterContainer.requestLayout();
    }

    private void setRefreshHeaderContainerHeight(int height) {
        ViewGroup.LayoutParams layoutParams = mRefreshHeaderContainer.getLayoutParams();
        layoutParams.height = height;
        mRefreshHeaderContainer.setLayoutParams(layoutParams);
        mRefreshHeaderContainer.requestLayout();

    }

    private void setStatus(int status) {
        mStatus = status;
    }

    /**
     * Listeners are removed before cancel, so cancelling a running animation doesn't fire its end
     * handler and cannot move the status that the caller just set. The listeners are then added
     * back for the new run.
     */
    private void startScrollAnimation(int duration, Interpolator interpolator, int from, int to) {
        if (mScrollAnimator == null) {
            mScrollAnimator = new ValueAnimator();
        }
        mScrollAnimator.removeAllUpdateListeners();
        mScrollAnimator.removeAllListeners();
        mScrollAnimator.cancel();
        mScrollAnimator.setIntValues(from, to);
        mScrollAnimator.setDuration(duration);
        mScrollAnimator.setInterpolator(interpolator);
        mScrollAnimator.addUpdateListener(mAnimatorUpdateListener);
        mScrollAnimator.addListener(mAnimationListener);
        mScrollAnimator.start();
    }

    /**
     * Used by setRefreshing(true): animates from the container's current height to the header
     * view's measured height. This needs a header view; before it is measured the target is 0.
     */
    private void startScrollDefaultStatusToRefreshingStatus() {
        mPullToRefreshTrigger.onStart(true, mPullToRefreshHeaderView.getMeasuredHeight(),
                mRefreshFinalMoveOffset);
        int trigger = mPullToRefreshHeaderView.getMeasuredHeight();
        int refreshPosition = mRefreshHeaderContainer.getMeasuredHeight();
        startScrollAnimation(400, new AccelerateDecelerateInterpolator(), refreshPosition, trigger);
    }

    /**
     * Used by setAutoRefreshing: animates from 0 to the refreshing height, and the
     * RELEASE_TO_REFRESH end case then starts the refresh.
     */
    private void startScrollDefaultStatusToRelaseToRefreshingStatus() {
        mPullToRefreshTrigger.onStart(true, 0, mPullToRefreshTrigger.getRefreshingStatusHeight());
        int trigger = 0;
        int refreshPosition = mPullToRefreshTrigger.getRefreshingStatusHeight();
        startScrollAnimation(400, new AccelerateDecelerateInterpolator(), trigger,
                refreshPosition);
    }

    /**
     * Tells the footer view that loading is done, then animates from the current to the default
     * height; the status is not changed here, so the end case that runs depends on the current
     * status.
     */
    private void startScrollLoadingStatusToDefaultStatus() {
        mLoadMoreTrigger.onComplete();
        int to = mLoadMoreTrigger.getDefaultStatusHeight();
        int from = mLoadMoreFooterContainer.getMeasuredHeight();
        startScrollAnimation(400, new AccelerateDecelerateInterpolator(), from, to);
    }

    /**
     * The status stays REFRESHING during this animation, so the REFRESHING end case collapses the
     * header to 0.
     */
    private void startScrollRefreshingStatusToDefaultStatus() {
        mPullToRefreshTrigger.onComplete();
        int to = mPullToRefreshTrigger.getDefaultStatusHeight();
        int from = mRefreshHeaderContainer.getMeasuredHeight();
        startScrollAnimation(400, new AccelerateDecelerateInterpolator(), from, to);
    }

    private void startScrollReleaseStatusToLoadingStatus() {
        mLoadMoreTrigger.onRelease();
        int trigger = mLoadMoreTrigger.getRefreshingStatusHeight();
        int refreshPosition = mLoadMoreFooterContainer.getMeasuredHeight();
        startScrollAnimation(300, new AccelerateDecelerateInterpolator(), refreshPosition, trigger);
    }

    private void startScrollReleaseStatusToRefreshingStatus() {
        mPullToRefreshTrigger.onRelease();
        int trigger = mPullToRefreshTrigger.getRefreshingStatusHeight();
        int refreshPosition = mRefreshHeaderContainer.getMeasuredHeight();
        startScrollAnimation(300, new AccelerateDecelerateInterpolator(), refreshPosition, trigger);
    }

    private void startScrollSwipingToLoadStatusToDefaultStatus() {
        int to = mLoadMoreTrigger.getDefaultStatusHeight();
        int from = mLoadMoreFooterContainer.getMeasuredHeight();
        startScrollAnimation(400, new AccelerateDecelerateInterpolator(), from, to);
    }

    private void startScrollSwipingToRefreshStatusToDefaultStatus() {
        int to = mPullToRefreshTrigger.getDefaultStatusHeight();
        int from = mRefreshHeaderContainer.getMeasuredHeight();
        startScrollAnimation(400, new AccelerateDecelerateInterpolator(), from, to);
    }

    /**
     * Refreshes the item at itemCount minus POSITION_OFFSET (position 8 of 10 items), which this
     * code treats as the footer container's row, so the new child becomes visible if the adapter
     * is already set.
     */
    public void addFooterView(View footerView) {
        ensureFooterViewContainer();
        mFooterViewContainer.addView(footerView);
        Adapter adapter = getAdapter();
        if (adapter != null) {
            adapter.notifyItemChanged(adapter.getItemCount() - POSITION_OFFSET);
        }
    }

    /**
     * Refreshes position 1, which this code treats as the header container's row; with no adapter
     * yet the view is only added.
     */
    public void addHeaderView(View headerView) {
        ensureHeaderViewContainer();
        mHeaderViewContainer.addView(headerView);
        Adapter adapter = getAdapter();
        if (adapter != null) {
            adapter.notifyItemChanged(1);
        }
    }

    /**
     * True when the last laid-out child is the adapter's last item and the load-more footer's
     * bottom meets this view's bottom, meaning the list is fully scrolled down. A missing or empty
     * adapter counts as true.
     */
    public boolean canTriggerLoadMore() {
        boolean can;
        Adapter adapter = getAdapter();
        if (adapter != null && adapter.getItemCount() > 0) {
            View lastChild = getChildAt(getChildCount() - 1);
            can = getChildLayoutPosition(lastChild) == (adapter.getItemCount() - 1) &&
                    mLoadMoreFooterContainer.getBottom() == getMeasuredHeight();
        } else {
            can = true;
        }
        return can;
    }

    /**
     * True when the first laid-out child has adapter position 0 and its top lines up with the
     * refresh header container's top, meaning the list is at its top. A missing or empty adapter
     * counts as true.
     */
    public boolean canTriggerRefresh() {
        boolean can;
        Adapter adapter = getAdapter();
        if (adapter != null && adapter.getItemCount() > 0) {
            View firstChild = getChildAt(0);
            can = getChildLayoutPosition(firstChild) == 0 && firstChild.getTop() ==
                    mRefreshHeaderContainer.getTop();
        } else {
            can = true;
        }
        return can;
    }

    public LinearLayout getFooterContainer() {
        ensureFooterViewContainer();
        return mFooterViewContainer;
    }

    public LinearLayout getHeaderContainer() {
        ensureHeaderViewContainer();
        return mHeaderViewContainer;
    }

    public View getLoadMoreFooterView() {
        return mLoadMoreFooterView;
    }

    public View getPullToRefreshHeaderView() {
        return mPullToRefreshHeaderView;
    }

    /**
     * Subtracts one for each of the plain footer and load-more containers that has children, is
     * not GONE and has a measured height; both showing gives 0, neither gives 2.
     */
    public int getRecyclerViewFooterPositionOffset() {
        int offset = POSITION_OFFSET;

        if (mFooterViewContainer != null && mFooterViewContainer.getChildCount() > 0 &&
                mFooterViewContainer.getVisibility() != View.GONE && mFooterViewContainer
                .getMeasuredHeight() > 0) {
            offset--;
        }
        if (mLoadMoreFooterContainer != null && mLoadMoreFooterContainer.getChildCount() > 0 &&
                mLoadMoreFooterContainer.getVisibility() != View.GONE &&
                mLoadMoreFooterContainer.getMeasuredHeight() > 0) {
            offset--;
        }
        return offset;
    }

    /**
     * Same count for the plain header and refresh header containers. isRecyclerViewTop uses it as
     * the child index of the first real item.
     */
    public int getRecyclerViewPositionOffset() {
        int offset = POSITION_OFFSET;
        if (mHeaderViewContainer != null && mHeaderViewContainer.getChildCount() > 0 &&
                mHeaderViewContainer.getVisibility() != View.GONE && mHeaderViewContainer
                .getMeasuredHeight() > 0) {
            offset--;
        }
        if (mRefreshHeaderContainer != null && mRefreshHeaderContainer.getChildCount() > 0 &&
                mRefreshHeaderContainer.getVisibility() != View.GONE &&
                mRefreshHeaderContainer.getMeasuredHeight() > 0) {
            offset--;
        }
        return offset;
    }

    /**
     * Casts the current adapter to the wrapper, so this throws ClassCastException if the adapter
     * was set with setAdapter instead of setXAdapter.
     */
    public Adapter getXAdapter() {
        return ((ViewHolderTypes) getAdapter()).getAdapter();
    }

    /**
     * Requires a LinearLayoutManager. True when the first visible position minus the offset is 0
     * and the child at that offset sits at top 0; for example, with offset 1, position 1 must be
     * first visible and flush with the top.
     */
    public boolean isRecyclerViewTop() {
        boolean result;
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        int offset = getRecyclerViewPositionOffset();
        View firstChild = getChildAt(offset);
        result = layoutManager.findFirstVisibleItemPosition() - offset == 0 && (firstChild != null
                && firstChild.getTop() == 0);
        return result;
    }

    /**
     * Strictly greater than the trigger's max pull height; with no trigger header the max is 0, so
     * any positive height counts as full.
     */
    public boolean isRefreshHeaderContainerToMaxHeight() {
        return mRefreshHeaderContainer.getHeight() > mPullToRefreshTrigger.getMaxPullHeight();
    }

    /**
     * Like the other lifecycle forwarders, this reaches only the currently attached children, not
     * holders waiting in the recycler pool.
     */
    public void onDetached() {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            ViewHolder viewHolder = getChildViewHolder(getChildAt(i));
            ((ViewHolderTypes) getAdapter()).onDetachedFromWindow(viewHolder);
        }
    }

    public void onGetFocus() {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            ViewHolder viewHolder = getChildViewHolder(getChildAt(i));
            ((ViewHolderTypes) getAdapter()).onRecyclerViewOnGetFocus(viewHolder);
        }
    }

    /**
     * Records the active pointer and its position even when a child ends up handling the touch, so
     * the first MOVE that reaches onTouchEvent has a valid baseline. Whether to intercept is still
     * decided by RecyclerView.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        final int action = MotionEventCompat.getActionMasked(e);
        final int actionIndex = MotionEventCompat.getActionIndex(e);

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                mActivePointerId = MotionEventCompat.getPointerId(e, 0);
                mLastTouchX = (int) (MotionEventCompat.getX(e, actionIndex) + 0.5f);
                mLastTouchY = (int) (MotionEventCompat.getY(e, actionIndex) + 0.5f);
                break;
            }

            case MotionEventCompat.ACTION_POINTER_DOWN: {
                mActivePointerId = MotionEventCompat.getPointerId(e, actionIndex);
                mLastTouchX = (int) (MotionEventCompat.getX(e, actionIndex) + 0.5f);
                mLastTouchY = (int) (MotionEventCompat.getY(e, actionIndex) + 0.5f);
                break;
            }

            case MotionEventCompat.ACTION_POINTER_UP: {
                onPointUp(e);
                break;
            }

        }
        return super.onInterceptTouchEvent(e);
    }

    /**
     * After normal layout, shifts every child up by the footer's recorded growth while loading,
     * while dragging the footer, or while refreshing. In the loading and refreshing states the
     * shift is applied once and then cleared; in the drag states it stays set, and each footer
     * resize recomputes it.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mMoveOffset > 0 && ((mStatus == STATUS_RELEASE_TO_LOAD || mStatus ==
                STATUS_SWIPING_TO_LOAD || mStatus == STATUS_LOADING || mStatus ==
                STATUS_REFRESHING))) {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                getChildAt(i).offsetTopAndBottom(-mMoveOffset);
            }
            if (mStatus == STATUS_LOADING || mStatus == STATUS_REFRESHING) {
                mMoveOffset = 0;
            }
        }
    }

    public void onLostFocus() {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            ViewHolder viewHolder = getChildViewHolder(getChildAt(i));
            ((ViewHolderTypes) getAdapter()).onRecyclerViewOnLostFocus(viewHolder);
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        if (mPullToRefreshHeaderView != null && mPullToRefreshHeaderView.getMeasuredHeight() > mRefreshFinalMoveOffset) {
            // an offset below the header view height removes the pull limit
            mRefreshFinalMoveOffset = 0;
        }
    }

    public void onPause() {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            ViewHolder viewHolder = getChildViewHolder(getChildAt(i));
            ((ViewHolderTypes) getAdapter()).onRecyclerViewOnPause(viewHolder);
        }
    }

    public void onResume() {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            ViewHolder viewHolder = getChildViewHolder(getChildAt(i));
            ((ViewHolderTypes) getAdapter()).onRecyclerViewOnResume(viewHolder);
        }
    }

    public void onStop() {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            ViewHolder viewHolder = getChildViewHolder(getChildAt(i));
            ((ViewHolderTypes) getAdapter()).onRecyclerViewOnStop(viewHolder);
        }
    }

    /**
     * Consumes drags that stretch the header or footer and returns true without passing them on,
     * so the list doesn't scroll at the same time. Other events reach RecyclerView only while
     * idle, refreshing or loading.
     */
    @SuppressWarnings("PMD.ConfusingTernary")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean tag;
        int actionIndex;
        switch (MotionEventCompat.getActionMasked(e)) {
            case MotionEvent.ACTION_DOWN: {
                actionIndex = MotionEventCompat.getActionIndex(e);
                mActivePointerId = MotionEventCompat.getPointerId(e, 0);
                mLastTouchX = getMotionEventX(e, actionIndex);
                mLastTouchY = getMotionEventY(e, actionIndex);
                break;
            }

            case MotionEventCompat.ACTION_POINTER_DOWN: {
                actionIndex = MotionEventCompat.getActionIndex(e);
                mActivePointerId = MotionEventCompat.getPointerId(e, actionIndex);
                mLastTouchX = getMotionEventX(e, actionIndex);
                mLastTouchY = getMotionEventY(e, actionIndex);
                break;
            }

            case MotionEventCompat.ACTION_POINTER_UP: {
                onPointUp(e);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // A MOVE for a pointer id this view never saw, for example after a skipped DOWN,
                // is dropped and reported as not handled.
                final int pointerIndex = MotionEventCompat.findPointerIndex(e, mActivePointerId);
                if (pointerIndex < 0) {
                    Log.e(TAG, "Error processing scroll; pointer index for id " +
                            mActivePointerId + " not found. Did any MotionEvents get skipped?");
                    return false;
                } else {
                    final int x = getMotionEventX(e, pointerIndex);
                    final int y = getMotionEventY(e, pointerIndex);
                    int dx = x - mLastTouchX;
                    int dy = y - mLastTouchY;
                    mLastTouchX = x;
                    mLastTouchY = y;

                    // The header drag applies only with pull-to-refresh enabled, a header view
                    // set, a finger drag, the list at its top, and the header not beyond its max
                    // pull height.
                    tag = isEnabled() && mPullToRefreshEnabled &&
                            mPullToRefreshHeaderView != null &&
                            isFingerDragging() && canTriggerRefresh() &&
                            !isRefreshHeaderContainerToMaxHeight();
                    if (tag) {
                        // use real measured value
                        int realMovedY = mRefreshHeaderContainer.getMeasuredHeight();
                        int realTriggerY = mPullToRefreshHeaderView.getMeasuredHeight();
                        if (dy > 0 && mStatus == STATUS_DEFAULT) {
                            setStatus(STATUS_SWIPING_TO_REFRESH);
                            mPullToRefreshTrigger.onStart(false, realTriggerY,
                                    mRefreshFinalMoveOffset);
                        } else {
                            // An upward move while idle, or one that shrinks the header back to 0
                            // while swiping, breaks out so the event goes to normal scrolling
                            // below instead of resizing.
                            if (dy < 0) {
                                if (mStatus == STATUS_SWIPING_TO_REFRESH && realMovedY <= 0) {
                                    setStatus(STATUS_DEFAULT);
                                }
                                if (mStatus == STATUS_DEFAULT) {
                                    break;
                                }
                            }
                        }

                        // The auto states are included, so a drag during an auto open or close
                        // takes over and turns the status into swiping or release.
                        if (mStatus == STATUS_SWIPING_TO_REFRESH || mStatus == STATUS_RELEASE_TO_REFRESH
                                || mStatus == STATUS_AUTO_OPEN || mStatus == STATUS_AUTO_CLOSE) {
                            int moved = getMoved(dy, realMovedY, mRefreshFinalMoveOffset);

                            // The trigger view decides the threshold from the new height; for
                            // example, a height of 130 that it accepts turns the status to
                            // RELEASE_TO_REFRESH, so lifting the finger starts a refresh.
                            if (mPullToRefreshTrigger.switchReleaseToRefresh(moved)) {
                                setStatus(STATUS_RELEASE_TO_REFRESH);
                            } else {
                                setStatus(STATUS_SWIPING_TO_REFRESH);
                            }
                            moveRefreshHeaderContainer(moved);
                            return true;
                        }
                    }

                    // The footer drag runs only if the header branch didn't consume the event. It
                    // needs both load-more flags, a footer that implements the trigger interface,
                    // a finger drag and the list at its bottom.
                    tag = isEnabled() && mElasticLoadMoreEnabled && mLoadMoreEnabled && mLoadMoreFooterView != null &&
                            mLoadMoreFooterView instanceof PullToRefreshTrigger && isFingerDragging() && canTriggerLoadMore();
                    if (tag) {
                        // use real measured value
                        int realMovedLoad = mLoadMoreFooterContainer.getMeasuredHeight();
                        int realTriggerLoad = mLoadMoreFooterView.getMeasuredHeight();
                        if (dy < 0 && mStatus == STATUS_DEFAULT) {
                            setStatus(STATUS_SWIPING_TO_LOAD);
                            mLoadMoreTrigger.onStart(false, realTriggerLoad, mLoadFinalMoveOffset);
                        } else {
                            if (dy > 0) {
                                if (mStatus == STATUS_SWIPING_TO_LOAD && realMovedLoad <= 0) {
                                    setStatus(STATUS_DEFAULT);
                                }
                                if (mStatus == STATUS_DEFAULT) {
                                    break;
                                }
                            }
                        }
                        if ((mStatus == STATUS_SWIPING_TO_LOAD || mStatus == STATUS_RELEASE_TO_LOAD)) {
                            // The delta is negated because pulling up grows the footer; for
                            // example, height 50 with dy -40 gives 50 + 20 = 70.
                            int moved = getMoved(-dy, realMovedLoad, mLoadFinalMoveOffset);
                            if (mLoadMoreTrigger.switchReleaseToRefresh(moved)) {
                                setStatus(STATUS_RELEASE_TO_LOAD);
                            } else {
                                setStatus(STATUS_SWIPING_TO_LOAD);
                            }
                            moveLoadMoreFooterContainer(moved);
                            return true;
                        }
                    }
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                onFingerUpStartAnimating();
                break;
            }
            case MotionEvent.ACTION_UP: {
                onFingerUpStartAnimating();
                break;
            }

            default:
                super.onTouchEvent(e);
                break;
        }
        // Exceptions thrown by RecyclerView while handling the event are caught and printed, and
        // the event is then reported as not handled.
        boolean eventAddedToVelocityTracker = false;
        try {
            if (mStatus == STATUS_DEFAULT || mStatus == STATUS_REFRESHING || mStatus ==
                    STATUS_LOADING) {
                eventAddedToVelocityTracker = super.onTouchEvent(e);
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        return eventAddedToVelocityTracker;
    }

    public void removeLoadMoreFooterView() {
        if (mLoadMoreFooterContainer != null) {
            mLoadMoreFooterContainer.removeView(mLoadMoreFooterView);
        }
    }

    /**
     * Starts a refresh from code only when idle: the header animates open from 0 and the
     * RELEASE_TO_REFRESH end case then calls the listener. Calls in any other state are ignored.
     */
    public void setAutoRefreshing() {
        if (mStatus == STATUS_DEFAULT) {
            mIsAutoRefreshing = true;
            setStatus(STATUS_RELEASE_TO_REFRESH);
            startScrollDefaultStatusToRelaseToRefreshingStatus();
        }
    }

    public void setElasticLoadMoreEnabled(boolean elasticLoadMoreEnabled) {
        mElasticLoadMoreEnabled = elasticLoadMoreEnabled;
    }

    public void setLoadFinalMoveOffset(int loadFinalMoveOffset) {
        mLoadFinalMoveOffset = loadFinalMoveOffset;
    }

    /**
     * The listener is removed before being added, so enabling twice never registers it twice.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
        if (mLoadMoreEnabled) {
            removeOnScrollListener(mOnLoadMoreScrollListener);
            addOnScrollListener(mOnLoadMoreScrollListener);
        } else {
            removeOnScrollListener(mOnLoadMoreScrollListener);
        }
    }

    /**
     * The layout is inflated with the container as parent only to get matching layout params; the
     * view is then attached through the View overload.
     */
    public void setLoadMoreFooterView(@LayoutRes int layoutResId) {
        ensureLoadMoreFooterContainer();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(layoutResId, mLoadMoreFooterContainer, false);
        if (view != null) {
            setLoadMoreFooterView(view);
        }
    }

    public void setLoadMoreFooterView(View loadMoreFooterView) {
        if (mLoadMoreFooterView != null) {
            removeLoadMoreFooterView();
        }
        if (mLoadMoreFooterView != loadMoreFooterView) {
            mLoadMoreFooterView = loadMoreFooterView;
            ensureLoadMoreFooterContainer();
            mLoadMoreFooterContainer.addView(mLoadMoreFooterView);
        }
    }

    /**
     * Only false does anything: it animates the footer back to its default height. true is
     * ignored, because loading starts from a drag or the scroll listener.
     */
    public void setLoading(boolean isLoading) {
        if (!isLoading) {
            startScrollLoadingStatusToDefaultStatus();
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }

    public void setOnPullToRefreshListener(OnPullToRefreshListener listener) {
        mOnPullToRefreshListener = listener;
    }

    public void setPullToRefreshEnabled(boolean enabled) {
        mPullToRefreshEnabled = enabled;
    }

    public void setRefreshFinalMoveOffset(int refreshFinalMoveOffset) {
        mRefreshFinalMoveOffset = refreshFinalMoveOffset;
    }

    public void setRefreshHeaderView(@LayoutRes int layoutResId) {
        ensurePullToRefreshHeaderContainer();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(layoutResId, mRefreshHeaderContainer, false);
        if (view != null) {
            setRefreshHeaderView(view);
        }
    }

    /**
     * The type check runs before anything changes, so a rejected view leaves the current header in
     * place.
     */
    public void setRefreshHeaderView(View refreshHeaderView) {
        if (!(refreshHeaderView instanceof PullToRefreshTrigger)) {
            throw new ClassCastException("Refresh header view must be an implement of "
                    + "RefreshTrigger");
        }
        if (mPullToRefreshHeaderView != null) {
            removeRefreshHeaderView();
        }
        if (mPullToRefreshHeaderView != refreshHeaderView) {
            mPullToRefreshHeaderView = refreshHeaderView;
            ensurePullToRefreshHeaderContainer();
            mRefreshHeaderContainer.addView(mPullToRefreshHeaderView);
        }
    }

    /**
     * true from idle animates the header open and then refreshes synchronously through the auto
     * branch of the SWIPING end case; false while refreshing animates it closed. Any other
     * combination just clears the auto flag and logs a warning.
     */
    public void setRefreshing(boolean isRefresh) {
        if (mStatus == STATUS_DEFAULT && isRefresh) {
            mIsAutoRefreshing = true;
            setStatus(STATUS_SWIPING_TO_REFRESH);
            startScrollDefaultStatusToRefreshingStatus();
        } else if (mStatus == STATUS_REFRESHING && !isRefresh) {
            mIsAutoRefreshing = false;
            startScrollRefreshingStatusToDefaultStatus();
        } else {
            mIsAutoRefreshing = false;
            Log.w(TAG, "isRefresh = " + isRefresh + " current status = " + mStatus);
        }
    }

    /**
     * Creates all four containers before wrapping the adapter, so the wrapper never receives null
     * and views added earlier are kept.
     */
    public void setXAdapter(Adapter adapter) {
        ensurePullToRefreshHeaderContainer();
        ensureHeaderViewContainer();
        ensureFooterViewContainer();
        ensureLoadMoreFooterContainer();
        setAdapter(new ViewHolderTypes(adapter, mRefreshHeaderContainer, mHeaderViewContainer,
                mFooterViewContainer, mLoadMoreFooterContainer));
    }

    /**
     * Only runs after startAutoScrollOpen has left the status at AUTO_OPEN; it animates to 0, and
     * the end case resets the header to its default height.
     */
    public void startAutoScrollClose() {
        if (mStatus == STATUS_AUTO_OPEN) {
            setStatus(STATUS_AUTO_CLOSE);
            int from = mRefreshHeaderContainer.getMeasuredHeight();
            startScrollAnimation(500, new AccelerateDecelerateInterpolator(), from, 0);
        }
    }

    /**
     * Only from idle: opens the header to the given height over 500 ms and stays open until
     * startAutoScrollClose.
     */
    public void startAutoScrollOpen(int moveHeight) {
        if (mStatus == STATUS_DEFAULT) {
            setStatus(STATUS_AUTO_OPEN);
            startScrollAnimation(500, new AccelerateDecelerateInterpolator(), 0, moveHeight);
        }
    }

}
