/*
 * Reuses ViewPager's horizontal paging for vertical drags by swapping each event's axes in a copy
 * before passing it to the superclass. The intercept and touch paths share the same gate:
 * ACTION_DOWN records the raw y. On ACTION_MOVE an event is forwarded only when forceIntercept is
 * set, or when the finger has not moved down and scrollEnabled is true; otherwise the method
 * returns false at once. canScroll reports children as scrollable only while scrollEnabled is
 * true.
 */
package com.baidu.gamenow.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class VerticalViewPager extends ViewPager {

    private boolean forceIntercept;
    private int mLastTouchY = 0;
    private boolean scrollEnabled;

    public VerticalViewPager(Context context) {
        super(context);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * swap the x and y coordinates of the given motion event.
     * The origin will be scaled to comply with the target {@link ViewPager}'s bounds,
     * and the new y coordinate is additionally damped.
     *
     * @param event
     *        The MotionEvent.
     * @return The transformed MotionEvent.
     */
    private MotionEvent swapXY(MotionEvent event) {
        float w = (float) this.getWidth();
        float h = (float) this.getHeight();

        // New x is the old y scaled from height to width, and new y is the old x scaled from width
        // to height and damped to 30%. On a 1080x1920 view, y = 960 becomes x = 540.
        event.setLocation(event.getY() / h * w, event.getX() / w * h * 0.3F);
        return event;
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Returning false tells ViewPager that no child can scroll, so it may claim the drag
        // itself.
        if (scrollEnabled) {
            return super.canScroll(v, checkV, dx, x, y);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        int Y = (int) motionEvent.getRawY();
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouchY = Y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the ACTION_DOWN position, not the previous move; a negative dy
                // means the finger has moved up.
                int dy = Y - mLastTouchY;
                if (forceIntercept || (dy <= 0 && scrollEnabled)) {
                    break;
                } else {
                    return false;
                }
        }
        // A copy is swapped so the caller's event keeps its real coordinates; the copy is recycled
        // once the superclass has seen it.
        MotionEvent swapped = swapXY(MotionEvent.obtain(motionEvent));
        boolean intercepted = super.onInterceptTouchEvent(swapped);
        swapped.recycle();
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        int Y = (int) motionEvent.getRawY();
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouchY = Y;
                break;
            case MotionEvent.ACTION_MOVE:
                int dy = Y - mLastTouchY;
                if (forceIntercept || (dy <= 0 && scrollEnabled)) {
                    break;
                } else {
                    return false;
                }
        }
        MotionEvent swapped = swapXY(MotionEvent.obtain(motionEvent));
        boolean handled = super.onTouchEvent(swapped);
        swapped.recycle();
        return handled;
    }

}
