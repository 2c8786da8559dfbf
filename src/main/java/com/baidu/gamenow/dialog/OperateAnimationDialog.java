package com.baidu.gamenow.dialog;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A dialog shown as its own (translucent) activity: the dimmed background fades in while the
 * content pops up, and on leaving both go before the activity finishes.
 */
public class OperateAnimationDialog extends FragmentActivity {
    private static final long DURATION = 200;
    private boolean exiting;

    /** The view of the layout with that id (subclasses may cache it). */
    public View _$_findCachedViewById(int id) {
        return findViewById(id);
    }

    public void playEnterAnimation(View background, View content, final Function0<Unit> onEnd) {
        background.setAlpha(0f);
        background.animate().alpha(1f).setDuration(DURATION).start();
        content.setScaleX(0.8f);
        content.setScaleY(0.8f);
        content.setAlpha(0f);
        content.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (onEnd != null) {
                    onEnd.invoke();
                }
            }
        }).start();
    }

    /** onEnd runs once the views are gone; a second call while leaving does nothing. */
    public void playExitAnimation(View background, View content, final Function0<Unit> onEnd) {
        if (exiting) {
            return;
        }
        exiting = true;
        background.animate().alpha(0f).setDuration(DURATION).start();
        content.animate().scaleX(0.8f).scaleY(0.8f).alpha(0f).setDuration(DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (onEnd != null) {
                    onEnd.invoke();
                }
            }
        }).start();
    }
}
