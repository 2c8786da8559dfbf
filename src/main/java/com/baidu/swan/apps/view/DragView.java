/*
 * Hosts a child that the user can drag up and down with ViewDragHelper. On release, the child
 * slides back to its laid-out position or off the top or bottom, depending on how far it moved.
 * onLayout records the resting position, the helper callback reports offsets from it to
 * DragListener during the drag, and computeScroll runs the slide and calls onClose after a slide
 * past closeThreshold ends. Interception only takes single-pointer moves that are mostly vertical,
 * and nothing is intercepted while dragEnabled is false.
 */
package com.baidu.swan.apps.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class DragView extends FrameLayout {

    private ViewDragHelper dragHelper;

    private int initialLeft;
    private int initialTop;

    /**
     * Vertical distance in pixels from the resting top beyond which a release slides the child
     * away; a release 350 px below rest slides it down by its own height.
     */
    private int closeThreshold = 300;

    /**
     * The smallest top the child may be dragged to; the default sets no upward limit.
     */
    private int topMinValue = Integer.MIN_VALUE;

    private DragListener listener;

    private View mChildView;
    /**
     * Passed to ViewDragHelper.create; higher values make a drag start after less movement.
     */
    private float sensitivity = 0.5f;

    // 能否可拖动，默认能够拖拽
    private boolean dragEnabled = true;

    private int downX;
    private int mLastMotionY;

    /**
     * Set when a release starts a slide, so computeScroll checks for a close only once, after that
     * slide ends.
     */
    private boolean mSettling;

    public DragView(Context context) {
        super(context);

        init();
    }

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public DragView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        dragHelper = ViewDragHelper.create(this, sensitivity, new ViewDragHelper.Callback() {

            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return dragEnabled;
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                // Only the upper bound is clamped: with topMinValue -200, a top of -350 becomes
                // -200 and a top of 500 passes through unchanged. Horizontal movement uses the
                // default callback, which holds left at 0.
                return top < topMinValue ? topMinValue : top;
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                // A non-zero vertical range lets the helper treat vertical moves as drags.
                return getMeasuredHeight();
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {

                super.onViewPositionChanged(changedView, left, top, dx, dy);

                if (listener != null) {
                    // The offset is measured from the resting top: initialTop 100 and top 40 give
                    // -60.
                    listener.onOffsetChanged(top - initialTop);
                }
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {

                if (mChildView != null) {

                    // Only the distance decides the outcome; xvel and yvel are not used.
                    int finalOffset = mChildView.getTop() - initialTop;
                    if (Math.abs(finalOffset) > closeThreshold) {
                        if (finalOffset < 0) {
                            // The target top is minus or plus the child's full height, with left
                            // 0, so the child leaves through the top or bottom edge.
                            dragHelper.smoothSlideViewTo(getChildAt(0), 0, -mChildView.getMeasuredHeight());
                        } else {
                            dragHelper.smoothSlideViewTo(getChildAt(0), 0, mChildView.getMeasuredHeight());
                        }
                    } else {
                        dragHelper.smoothSlideViewTo(getChildAt(0), initialLeft, initialTop);
                    }
                    mSettling = true;
                    // Makes computeScroll run, which steps the slide forward frame by frame.
                    postInvalidate();
                }
            }
        });
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        mChildView = child;
    }

    @Override
    public void computeScroll() {
        // continueSettling(true) moves the slide on by one step; while it returns true, another
        // frame is requested.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else if (mSettling) {
            mSettling = false;
            if (mChildView != null) {
                int finalOffset = mChildView.getTop() - initialTop;
                // After the slide ends, a child resting at least closeThreshold from its start
                // triggers onClose.
                if (Math.abs(finalOffset) >= closeThreshold) {
                    if (listener != null) {
                        listener.onClose();
                    }
                }
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // When inflated from XML, the first child becomes the tracked child; addView above
        // replaces it with each newly added child.
        mChildView = getChildAt(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean result;
        if (!dragEnabled) {
            result = super.onInterceptTouchEvent(event);
        } else {
            final int action = event.getAction();
            final int x = (int) event.getX();
            final int y = (int) event.getY();
            final int pointCount = event.getPointerCount();
            // Gestures with two or more pointers are never intercepted and go to the children.
            if (pointCount >= 2) {
                return false;
            }
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    downX = x;
                    mLastMotionY = y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    final int yDiff = Math.abs(y - mLastMotionY);
                    final int xDiff = Math.abs(x - downX);
                    // 只拦截以纵向为主的滑动
                    if (yDiff > xDiff) {
                        break;
                    }
                    return false;
                default:
                    break;
            }

            // An ArrayIndexOutOfBoundsException from the helper is caught and treated as not
            // intercepting.
            try {
                result = dragHelper.shouldInterceptTouchEvent(event);
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
                result = false;
            }
        }

        return result;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mChildView != null) {
            // The resting position is read again on every layout pass and is the base for all
            // offsets.
            initialLeft = mChildView.getLeft();
            initialTop = mChildView.getTop();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result;
        if (dragEnabled) {
            dragHelper.processTouchEvent(event);
            if (listener != null) {
                listener.onDragTouch(event);
            }
            // Returning true keeps the rest of the gesture coming to this view.
            result = true;
        } else {
            result = super.onTouchEvent(event);
        }

        return result;
    }

    /**
     * This listener receives all three DragListener events, not only onClose.
     */
    public void setOnCloseListener(DragListener dragListener) {
        listener = dragListener;
    }

    public void setTopMinValue(int minTop) {
        topMinValue = minTop;
    }

    public interface DragListener {

        void onOffsetChanged(int offset);

        void onClose();

        void onDragTouch(MotionEvent event);
    }
}
