/*
 * Wraps the Android Toast. It keeps the application context and the text, and maps the requested
 * seconds onto the two platform lengths when shown.
 */
package com.baidu.swan.apps.res.widget.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * A short message shown for a number of seconds (2 unless set).
 */
public final class SwanToast {
    private final Context context;
    private final CharSequence text;
    private int seconds = 2;

    private SwanToast(Context context, CharSequence text) {
        // Keeps the application context, so a pending toast holds no reference to an activity.
        this.context = context.getApplicationContext();
        this.text = text;
    }

    public static SwanToast makeText(Context context, int textId) {
        return new SwanToast(context, context.getText(textId));
    }

    public static SwanToast makeText(Context context, CharSequence text) {
        return new SwanToast(context, text);
    }

    public SwanToast setDuration(int seconds) {
        this.seconds = seconds;
        return this;
    }

    public void showToast() {
        // 3 or more seconds maps to LENGTH_LONG, anything less to LENGTH_SHORT. For example, 2
        // gives short and 5 gives long; the exact seconds are not honoured.
        Toast.makeText(context, text, seconds >= 3 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
