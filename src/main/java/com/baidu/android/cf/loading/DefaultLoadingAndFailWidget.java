/*
 * Switches a frame between a loading, an empty and a failure view inflated from one layout. Every
 * LoadingTrigger callback goes through setState, which stores the state and recomputes all four
 * visibilities, so a later call such as setEmptyViewWidget can reapply the current state. The
 * failure view's tap forwards to whatever Retryable is set at that moment.
 */
package com.baidu.android.cf.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.android.cf.R;

/**
 * Shows the loading, empty or failure view of its state; gone in STATE_SUCCESS. A tap on the
 * failure view retries.
 */
public class DefaultLoadingAndFailWidget extends FrameLayout implements LoadingTrigger {
    private final View mLoadingView;
    private View mEmptyView;
    private final View mFailView;
    private Retryable mRetryable;
    private int mState = STATE_SUCCESS;

    public DefaultLoadingAndFailWidget(Context context) {
        this(context, null);
    }

    public DefaultLoadingAndFailWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.common_loading_and_fail_widget, this, true);
        mLoadingView = findViewById(R.id.common_loading_view);
        mEmptyView = findViewById(R.id.common_empty_view);
        mFailView = findViewById(R.id.common_fail_view);
        // The listener is read at tap time, so a Retryable set after construction still works;
        // with none set, a tap does nothing.
        mFailView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRetryable != null) {
                    mRetryable.retry();
                }
            }
        });
        // Starts hidden, as after a successful load.
        setState(STATE_SUCCESS);
    }

    /** Shows the widget's view in place of the default loading view. */
    public void setLoadingViewWidget(ILoadingViewWidget widget) {
        ((ViewGroup) mLoadingView).removeAllViews();
        ((ViewGroup) mLoadingView).addView(widget.getLoadingView());
    }

    /** Shows emptyView in place of the default empty view. */
    public void setEmptyViewWidget(View emptyView) {
        // Keeps the old empty view's position among the children. If it is not a direct child, the
        // index is -1, and addView with -1 appends.
        int index = indexOfChild(mEmptyView);
        removeView(mEmptyView);
        mEmptyView = emptyView;
        addView(emptyView, index, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Reapplies the current state so the new view is shown or hidden at once.
        setState(mState);
    }

    @Override
    public void onRequest() {
        setState(STATE_LOADING);
    }

    @Override
    public void onSuccess() {
        setState(STATE_SUCCESS);
    }

    @Override
    public void onEmpty() {
        setState(STATE_EMPTY);
    }

    @Override
    public void onFailed(int errno) {
        // errno does not affect the view; every failure shows the same failure view.
        setState(STATE_FAILED);
    }

    @Override
    public void setRetryable(Retryable retryable) {
        mRetryable = retryable;
    }

    @Override
    public int getState() {
        return mState;
    }

    @Override
    public void setState(int state) {
        mState = state;
        // The frame is gone on success and visible otherwise. For example, STATE_EMPTY shows the
        // frame and only the empty view, and an unknown value shows the frame with all three views
        // gone.
        setVisibility(state == STATE_SUCCESS ? GONE : VISIBLE);
        mLoadingView.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        mEmptyView.setVisibility(state == STATE_EMPTY ? VISIBLE : GONE);
        mFailView.setVisibility(state == STATE_FAILED ? VISIBLE : GONE);
    }
}
