/*
 * End times are kept in the static END_TIMES map by key, in elapsedRealtime milliseconds. The
 * first setCountDown call for a key fixes that key's end, and later calls with the same key ignore
 * their seconds. update works out the seconds left from endTime, rounding up. The tick redraws
 * once a second while running is set and the end has not passed. start and stop switch the tick on
 * and off, and release only stops it.
 */
package com.baidu.gamenow.ui.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * A plain countdown: a leading text, then the time left as HH:mm:ss, ticking each second while
 * started. The end time is kept by key, so a rebound row with the same key keeps counting.
 */
public class NoStyleCountDownLayout extends LinearLayout {
    /**
     * Static, so all instances in the process share it.
     */
    private static final Map<String, Long> END_TIMES = new HashMap<>();
    private final TextView leftView;
    private final TextView timeView;
    private long endTime;
    private boolean running;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            update();
            // The run at or past endTime shows 00:00:00 and does not post again.
            if (running && SystemClock.elapsedRealtime() < endTime) {
                postDelayed(this, 1000);
            }
        }
    };

    public NoStyleCountDownLayout(Context context) {
        this(context, null);
    }

    public NoStyleCountDownLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        leftView = new TextView(context);
        timeView = new TextView(context);
        addView(leftView);
        addView(timeView);
    }

    /** seconds left from now for the countdown known by key. */
    public void setCountDown(long seconds, String key) {
        Long known = END_TIMES.get(key);
        if (known == null) {
            // Uses elapsedRealtime, so changing the wall clock does not move the end. For example,
            // a time of 10 000 ms and 90 s gives an end of 100 000.
            known = SystemClock.elapsedRealtime() + seconds * 1000;
            END_TIMES.put(key, known);
        }
        endTime = known;
        update();
    }

    public void start() {
        running = true;
        // Removing first keeps repeated start calls down to a single chain.
        removeCallbacks(tick);
        post(tick);
    }

    public void stop() {
        running = false;
        removeCallbacks(tick);
    }

    public void release() {
        stop();
    }

    public void setLeftText(String text) {
        leftView.setText(text);
    }

    public void setLeftTextColor(int color) {
        leftView.setTextColor(color);
    }

    public void setCountdownTextColor(int color) {
        timeView.setTextColor(color);
    }

    public void setTextSize(float sp) {
        leftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    private void update() {
        // Adding 999 rounds up to whole seconds: 1 500 ms left shows 2 s and 1 ms shows 1 s. After
        // the end, max clamps the result to 0.
        long left = Math.max(0, (endTime - SystemClock.elapsedRealtime() + 999) / 1000);
        // Hours are not wrapped at 24: 90 000 s shows 25:00:00.
        timeView.setText(String.format("%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60));
    }
}
