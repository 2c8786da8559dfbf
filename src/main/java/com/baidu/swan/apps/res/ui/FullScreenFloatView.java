/*
 * Holds one TextView button anchored bottom right in a FrameLayout. The button's touch listener
 * tracks raw screen coordinates. Movement beyond the system touch slop becomes a drag that shifts
 * the button's translation, and the listener is told when a drag starts or a click happens.
 * Touches outside the button are left to the layer's default handling.
 */
package com.baidu.swan.apps.res.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A full screen layer holding one floating button. The button can be dragged; a tap without a
 * drag is a click.
 */
public class FullScreenFloatView extends FrameLayout {
    private final TextView floatButton;
    private DragImageListener listener;
    private float downX;
    private float downY;
    private boolean dragging;

    public FullScreenFloatView(Context context) {
        super(context);
        floatButton = new TextView(context);
        floatButton.setGravity(Gravity.CENTER);
        // Converts 10 dp to pixels for horizontal padding, with half that for vertical. At density
        // 3 this gives 30 px and 15 px.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        floatButton.setPadding(padding, padding / 2, padding, padding / 2);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.RIGHT | Gravity.BOTTOM);
        addView(floatButton, params);
        floatButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onButtonTouch(v, event);
            }
        });
    }

    private boolean onButtonTouch(View button, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Uses raw coordinates because the button itself moves while dragging, which would
                // shift view-relative positions.
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // The slop test runs only until a drag starts. With a 24 px slop, a move of (10,
                // 20) has a hypot of about 22.4 and does not start a drag.
                if (!dragging && Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                    if (listener != null) {
                        listener.onDragStart();
                    }
                }
                if (dragging) {
                    // Adds the change since the last reference point, then resets that point, so
                    // the translation builds up step by step. The first drag step also applies the
                    // distance covered before the slop was passed.
                    button.setTranslationX(button.getTranslationX() + dx);
                    button.setTranslationY(button.getTranslationY() + dy);
                    downX = event.getRawX();
                    downY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
                // A click needs an UP with no drag. ACTION_CANCEL falls to the default case and
                // reports nothing.
                if (!dragging && listener != null) {
                    listener.onClick();
                }
                break;
            default:
                break;
        }
        // Consuming every event keeps the whole gesture, including later MOVE and UP events, on
        // the button.
        return true;
    }

    public void setFloatButtonText(String text) {
        floatButton.setText(text);
    }

    public void setFloatImageBackground(int resId) {
        floatButton.setBackgroundResource(resId);
    }

    public void setDragImageListener(DragImageListener listener) {
        this.listener = listener;
    }

    public interface DragImageListener {
        void onDragStart();

        void onClick();
    }
}
