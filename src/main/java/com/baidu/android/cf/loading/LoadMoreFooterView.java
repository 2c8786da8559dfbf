/*
 * Shows the load-more state as one centred line of text, chosen in setState from the stored state.
 * The four on* callbacks only set the state. canLoadMore and the tap handler read that state, so a
 * tap triggers a retry only in STATE_ERROR and only when a listener is set.
 */
package com.baidu.android.cf.loading;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.baidu.android.cf.R;

/**
 * A line of text under the list's last card telling the load-more state; tapped after a failure,
 * it retries.
 */
public class LoadMoreFooterView extends TextView implements LoadMoreTrigger {
    private OnRetryListener mOnRetryListener;
    private int mState = STATE_IDLE;

    public LoadMoreFooterView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setMinHeight(getResources().getDimensionPixelSize(R.dimen.common_load_more_footer_height));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps in any other state, or with no listener, are ignored.
                if (mState == STATE_ERROR && mOnRetryListener != null) {
                    mOnRetryListener.onRetry();
                }
            }
        });
        // Sets the idle text at once.
        setState(STATE_IDLE);
    }

    @Override
    public void onIdle() {
        setState(STATE_IDLE);
    }

    @Override
    public void onLoading() {
        setState(STATE_LOADING);
    }

    @Override
    public void onEnd() {
        setState(STATE_END);
    }

    @Override
    public void onError() {
        setState(STATE_ERROR);
    }

    @Override
    public boolean canLoadMore() {
        // Loading and end block further pages; after an error another attempt is allowed, besides
        // the tap.
        return mState == STATE_IDLE || mState == STATE_ERROR;
    }

    @Override
    public void setOnRetryListener(OnRetryListener listener) {
        mOnRetryListener = listener;
    }

    @Override
    public int getState() {
        return mState;
    }

    @Override
    public void setState(int state) {
        mState = state;
        switch (state) {
            case STATE_LOADING:
                setText(R.string.common_load_more_loading);
                break;
            case STATE_END:
                setText(R.string.common_load_more_end);
                break;
            case STATE_ERROR:
                setText(R.string.common_load_more_error);
                break;
            // An unknown value, e.g. 7, shows the idle text but stays in mState, so canLoadMore
            // returns false for it.
            default:
                setText(R.string.common_load_more_idle);
                break;
        }
    }
}
