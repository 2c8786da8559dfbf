/*
 * Renders the pull-to-refresh header as two centred, stacked text lines and answers each
 * PullToRefreshTrigger callback by changing the status text. A single height, read once from the
 * header-height dimension, serves four roles: the view's minimum height, the refreshing height,
 * the release threshold and half the maximum pull. Calls are expected from the pull-to-refresh
 * view as the finger moves, lifts and the load ends.
 */
package com.baidu.android.cf.loading;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.android.cf.R;
import com.baidu.android.cf.core.view.PullToRefreshTrigger;

/**
 * The pull-to-refresh header: a status line (pull, release, refreshing, failed) and the time of
 * the last load. Released past its own height, it refreshes.
 */
public class ClassicRefreshHeaderView extends LinearLayout implements PullToRefreshTrigger {
    private final TextView mStatusView;
    private final TextView mTimeView;
    private final int mRefreshingHeight;
    private Activity mActivity;

    public ClassicRefreshHeaderView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Read once at construction, so the release threshold and the refreshing height stay
        // equal.
        mRefreshingHeight = getResources().getDimensionPixelSize(R.dimen.common_refresh_header_height);
        setMinimumHeight(mRefreshingHeight);
        mStatusView = new TextView(context);
        mTimeView = new TextView(context);
        addView(mStatusView);
        addView(mTimeView);
        // Starts with the same text that onReset restores.
        mStatusView.setText(R.string.common_refresh_pull);
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    /** Shows when the list last loaded. */
    public void setRequrstorTime(long timeMillis) {
        // Formats the time as 24-hour hours and minutes in the default time zone, e.g. a load at
        // 14:05 shows "14:05", and places it into the time format string.
        mTimeView.setText(getResources().getString(R.string.common_refresh_time,
                DateFormat.format("HH:mm", timeMillis)));
    }

    @Override
    public int getDefaultStatusHeight() {
        // The header reports zero height at rest.
        return 0;
    }

    @Override
    public int getMaxPullHeight() {
        // Twice the header height, e.g. a 60 px header allows at most 120 px of pull.
        return 2 * mRefreshingHeight;
    }

    @Override
    public int getRefreshingStatusHeight() {
        return mRefreshingHeight;
    }

    @Override
    public void onComplete() {
        mStatusView.setText(R.string.common_refresh_complete);
    }

    @Override
    public void onMove(boolean finished, boolean isComplete, int scrollY, int state) {
        if (!finished) {
            // The text follows the pull only while the move is not finished. With a 60 px header,
            // 59 px shows the pull text and 60 px shows the release text.
            mStatusView.setText(switchReleaseToRefresh(scrollY) ? R.string.common_refresh_release : R.string.common_refresh_pull);
        }
    }

    @Override
    public void onRefresh() {
        mStatusView.setText(R.string.common_refresh_refreshing);
    }

    @Override
    public void onRefreshFailed() {
        mStatusView.setText(R.string.common_refresh_failed);
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onReset() {
        mStatusView.setText(R.string.common_refresh_pull);
    }

    @Override
    public void onStart(boolean pullToRefresh, int triggerValue, int refreshPositionValue) {
    }

    @Override
    public boolean switchReleaseToRefresh(int pullHeaderHeight) {
        // Uses >=, so a pull of exactly the header height already counts as release-to-refresh.
        return pullHeaderHeight >= mRefreshingHeight;
    }
}
