/*
 * A floating container that the user drags around the screen; on release it slides to the left or
 * right edge. It moves by changing its own MarginLayoutParams: the right margin for horizontal
 * position and the top margin for vertical. Each margin is clamped so the view stays on screen.
 * Moves longer than the system touch slop are taken away from the children, so short taps still
 * reach them. The screen size is read once, at construction, with the navigation bar height added
 * along the long side.
 */
package com.baidu.swan.apps.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.baidu.swan.apps.util.UiUtils;

public class GameNowTimeViewContainer extends FrameLayout {
    /**
     * Set only in init, so a later rotation does not update these values.
     */
    private int mScreenWidth, mScreenHeight;

    private int mWidth, mHeight;

    /**
     * How far in pixels a touch must move before it counts as a drag.
     */
    private int mTouchSlop;

    /**
     * Raw screen coordinates of the last reference point; set on down and after each applied move,
     * so each step is measured from the previous one.
     */
    private int lastRawX, lastRawY;

    public GameNowTimeViewContainer(@NonNull Context context) {
        this(context, null);
    }

    public GameNowTimeViewContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public GameNowTimeViewContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private boolean isBeyondSlop(int disX, int disY) {
        // Uses straight-line distance: a move of (3, 4) is 5 px, which passes a slop of 4.
        return Math.sqrt(disX * disX + disY * disY) > mTouchSlop;
    }

    private void init() {
        mScreenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mScreenWidth += UiUtils.getNavigationBarHeight();
        } else {
            mScreenHeight += UiUtils.getNavigationBarHeight();
        }
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    private int clampRightMargin(int rightMargin) {
        // Keeps rightMargin between 10dp and screenWidth - width; for a 1080 px screen and a 200
        // px view, the most is 880.
        return rightMargin > mScreenWidth - mWidth ? mScreenWidth - mWidth : rightMargin < UiUtils.dp2px(10f) ? UiUtils.dp2px(10f) : rightMargin;
    }

    private int clampTopMargin(int topMargin) {
        // Keeps topMargin between 0 and screenHeight - height.
        return topMargin > mScreenHeight - mHeight ? mScreenHeight - mHeight : topMargin < 0 ? 0 : topMargin;
    }

    private void animateToEdge(int rawX) {
        int halfScreen = mScreenWidth / 2, endMarginRight;
        int duration;

        // A release on the right half goes to the right edge (10dp margin), otherwise to the left
        // edge (margin screenWidth - width). Duration grows with the release point's distance from
        // the nearer screen edge, up to 400 ms: screen 1080 and rawX 810 give (1080 - 810) / 540 *
        // 400 = 200 ms.
        if (rawX >= halfScreen) {
            duration = (int) ((float) (mScreenWidth - rawX) / (float) halfScreen * 400);
            endMarginRight = UiUtils.dp2px(10f);
        } else {
            endMarginRight = mScreenWidth - mWidth;
            duration = (int) ((float) rawX / (float) halfScreen * 400);
        }
        // A release right at the screen edge gives 0 ms, so the full 400 ms is used.
        if (duration <= 0) {
            duration = 400;
        }
        final MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();
        ValueAnimator animator = ValueAnimator.ofInt(lp.rightMargin, endMarginRight);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the margin into the same layout params object and asks for a
                // new layout.
                lp.rightMargin = (Integer) animation.getAnimatedValue();
                requestLayout();
            }
        });
        animator.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int x = (int) event.getRawX(), y = (int) event.getRawY();
                // Returning true sends the rest of the gesture to onTouchEvent; lastRawX/lastRawY
                // keep the down point, so the first move there is measured from it.
                if (isBeyondSlop(x - lastRawX, y - lastRawY)) {
                    return true;
                }
                break;
            }
            default: {
                break;
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The parent must supply MarginLayoutParams, or this cast throws.
        final MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int rawX = (int) event.getRawX(), rawY = (int) event.getRawY();
                int disX = rawX - lastRawX, disY = rawY - lastRawY;
                if (isBeyondSlop(disX, disY)) {
                    // 右边距减小
                    lp.rightMargin -= disX;
                    lp.rightMargin = clampRightMargin(lp.rightMargin);
                    lp.topMargin += disY;
                    lp.topMargin = clampTopMargin(lp.topMargin);
                    setLayoutParams(lp);
                    // The reference point is reset only when a move is applied, so small moves
                    // below the slop add up until they pass it.
                    lastRawX = rawX;
                    lastRawY = rawY;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // A cancel also slides the view to an edge, using its last raw x.
                animateToEdge((int) event.getRawX());
                break;
            }
            default: {
                break;
            }
        }
        // Always consumes the event, so once this view takes the down, the whole gesture stays
        // with it.
        return true;
    }
}
