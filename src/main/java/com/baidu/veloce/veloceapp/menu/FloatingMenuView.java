/*
 * Wraps a menu view so it can be dragged, keeping its position as top and right margins in
 * MarginLayoutParams from the parent. Touches are watched in onInterceptTouchEvent. ACTION_DOWN
 * records the start point, ACTION_MOVE shifts the margins at most about 60 times a second with
 * edge snapping and bottom clamping, and down and move events still reach the child. On ACTION_UP,
 * a release farther than the tap slop from the start animates the view to the nearer side and
 * claims the event. When that animation ends, the MoveListener receives the activity.
 */
package com.baidu.veloce.veloceapp.menu;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import com.baidu.searchbox.veloce.common.utils.log.VeloceLog;

/**
 * 悬浮View控件代理(用于自定义Menu)
 */
class FloatingMenuView extends FrameLayout {
    /**
     * Tap threshold in pixels, shared by all instances; it stays 0 until the first ACTION_UP sets
     * it to 15.
     */
    private static int tapSlop;
    /**
     * 贴边的边距
     */
    private int edgeMargin = 10;
    /**
     * 手指按下去的时候的横纵坐标
     */
    private int downRawX, downRawY;
    /**
     * 控件的宽和高
     */
    private int width, height;
    /**
     * 手指按下去的时间，move 时也用于限制刷新频率
     */
    private long downTime;
    /**
     * 上次move事件时候的XY坐标
     */
    private int lastRawX, lastRawY;

    /**
     * The superclass receives the application context, so this activity supplies screen sizes, dp
     * conversion, the notch check and the MoveListener argument.
     */
    private Activity activity;

    private MoveListener moveListener;

    /**
     * 移动监听
     */
    public interface MoveListener {
        /**
         * 触发移动的监听
         * @param activity 所在的activity
         */
        void onMove(Activity activity);
    }

    public FloatingMenuView(@NonNull Activity activity, MoveListener moveListener) {
        super(activity.getApplicationContext());
        this.activity  = activity;
        this.moveListener = moveListener;
    }

    /**
     * 计算两个点之间的距离（相当于两点间线段）
     */
    private static double distance(int x1, int y1, int x2, int y2) {
        // Straight-line distance in pixels; for example, down at (100,100) and up at (109,112)
        // gives sqrt(81+144) = 15, which is not above a slop of 15, so that release counts as a
        // tap.
        return Math.sqrt((double) (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
    }

    /**
     * 松开手指的时候调用。对view的吸附在边缘的算法
     *
     * @param context Context
     */
    private void snapToEdge(final View view, final Context context, final ViewGroup.MarginLayoutParams params) {
        int screenWidth = com.baidu.veloce.util.ScreenUtil.getScreenWidth(context);

        // 判断手机的中线。是动画过渡到左边还是右边
        int targetRightMargin;
        // rightMargin is measured from the right edge, so a margin of at least screenWidth/2 -
        // width/2 means the view's centre is at or left of the screen centre, and the view goes to
        // the left edge. For example, a 1080 px screen and a 200 px view give a threshold of 440,
        // so a margin of 500 snaps left to 1080 - 200 - edge px.
        if (params.rightMargin >=  (screenWidth / 2 - this.width / 2) ) {
            targetRightMargin = screenWidth -
                    (this.width + com.baidu.veloce.util.ScreenUtil.dp2px(activity, edgeMargin));
        } else {
            targetRightMargin = com.baidu.veloce.util.ScreenUtil.dp2px(context, edgeMargin);
        }

        int minTopMargin = com.baidu.veloce.util.ScreenUtil.dp2px(context, 18.0F);
        // The view is pushed down to at least 18 dp from the top; this takes effect on the first
        // animation frame, which reapplies params.
        if ( params.topMargin < minTopMargin) {
            params.topMargin = minTopMargin;
        }

        // Duration in ms equals the pixel distance, so 350 px takes 350 ms, and a view already at
        // its target gets a zero-length run.
        final ValueAnimator valueAnim = ValueAnimator.ofInt(params.rightMargin, targetRightMargin).
                setDuration(Math.abs(params.rightMargin - targetRightMargin));
        valueAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int rightMargin = (int) animation.getAnimatedValue();
                params.rightMargin = rightMargin;
                // Each frame writes the animated value into the shared params object and reapplies
                // it, which is what moves the view.
                view.setLayoutParams(params);
            }
        });

        valueAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) { }

            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) { }

            @Override
            public void onAnimationEnd(Animator animation) { onAnimationEnd(animation, false); }

            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                if (moveListener != null) {
                    moveListener.onMove(activity);
                }
                valueAnim.removeListener(this);
            }

            @Override
            public void onAnimationRepeat(Animator animation) { }

            @Override
            public void onAnimationCancel(Animator animation) { }
        });

        valueAnim.start();
    }

    public void setEdgeMargin(int edgeMargin) {
        // Negative values are ignored. The value is in dp and goes through dp2px at each use.
        if (edgeMargin >= 0) {
            this.edgeMargin = edgeMargin;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Sizes are read again on every event, so clamping uses the current screen and view
        // dimensions.
        int screenWidth = com.baidu.veloce.util.ScreenUtil.getScreenWidth(this.activity);
        int screenHeight = com.baidu.veloce.util.ScreenUtil.getScreenHeight(this.activity);
        this.width = this.getWidth();
        this.height = this.getHeight();
        boolean showInNotchScreen = com.baidu.veloce.util.ScreenUtil.hasNotch(this.activity);
        int rawX = (int) ev.getRawX();
        int rawY = (int) ev.getRawY();
        // The cast requires the parent to hand this view MarginLayoutParams.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.getLayoutParams();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.downRawX = (int) ev.getRawX();
                this.downRawY = (int) ev.getRawY();
                // downTime also serves as the throttle timestamp for ACTION_MOVE.
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                long currTime = System.currentTimeMillis();
                //限制move的频率(60hz)，避免太过于频繁
                if(currTime - downTime > 17){
                    downTime = currTime;
                    // The right margin grows as the finger moves left. For example, rightMargin
                    // 100, lastRawX 500 and rawX 480 give dx = 120.
                    int dx = params.rightMargin + (lastRawX - rawX);
                    int dy = params.topMargin + rawY - lastRawY;

                    VeloceLog.debug("VeloceViewFactory", "ACTION_MOVE-right=" + dx + ",top=" + dy);

                    // Within edgeMargin dp of the right edge, the margin becomes 0 and the view
                    // sits flush right.
                    if (dx <= com.baidu.veloce.util.ScreenUtil.dp2px(this.activity, edgeMargin)) {               //靠近右边时贴到右边
                        dx = 0;
                    }
                    if (dx >= screenWidth - this.width - com.baidu.veloce.util.ScreenUtil.dp2px(this.activity, edgeMargin)) { //靠近左边时贴到左边
                        // Near the left edge, the margin is set so the view's left side meets the
                        // screen's left side.
                        dx = screenWidth - this.width;
                    }

                    // Near the top, the view is pulled flush to it.
                    if( dy <= com.baidu.veloce.util.ScreenUtil.dp2px(this.activity, edgeMargin)) {
                        dy = 0;
                    }

                    // On notched screens the view stays above the navigation bar. Otherwise the
                    // limit is the screen height minus the view height.
                    if( showInNotchScreen) {
                        if( dy >= screenHeight - height - com.baidu.veloce.util.ScreenUtil.getNavigationBarHeight(this.activity)) {
                            dy = screenHeight - height - com.baidu.veloce.util.ScreenUtil.getNavigationBarHeight(this.activity);
                        }
                    } else if (dy >= screenHeight - height) {
                        dy = screenHeight - height;
                    }

                    params.rightMargin = dx;
                    params.topMargin = dy;
                    // Both margins are applied together, and the parent lays the view out at the
                    // new spot.
                    this.setLayoutParams(params);
                } else {
                    // Rewinding rawX and rawY makes the shared assignment at the end keep the last
                    // applied position as the base.
                    rawX = lastRawX;
                    rawY = lastRawY;
                }

                VeloceLog.debug("VeloceViewFactory", "ACTION_MOVE-left:"+params.leftMargin+",top:"+params.topMargin
                        +",right:"+params.rightMargin+",bottom:"+params.bottomMargin);
                break;
            case MotionEvent.ACTION_UP:
                // Lazy default; nothing else in this class writes tapSlop.
                if (tapSlop == 0) {
                    tapSlop = 15;
                }

                //满足此条件会被认为是拖动状态，implements View.OnClickListener会无效
                if (distance(rawX, rawY, downRawX, downRawY) > tapSlop ) {
                    // The early return skips the shared update below, so the last position is
                    // stored here. Returning true takes the rest of the gesture from the child.
                    this.lastRawX = rawX;
                    this.lastRawY = rawY;
                    snapToEdge(this, this.activity, params);
                    return true;
                }
                // A release within the slop falls through and returns false, so the child handles
                // it as a tap.
                break;
            default:
                break;
        }
        // Every event except a skipped move records its position as the base for the next move delta.
        this.lastRawX = rawX;
        this.lastRawY = rawY;
        // Returning false keeps down and move events flowing to the child while the margins
        // change.
        return false;
    }
}
