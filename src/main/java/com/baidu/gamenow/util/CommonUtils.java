package com.baidu.gamenow.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.Closeable;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers shared by the app's screens.
 */
public final class CommonUtils {

    private CommonUtils() {
    }

    /**
     * The full width of the display in pixels, system bars included.
     */
    public static int getScreenRealWidth(Context context) {
        return getRealSize(context).x;
    }

    /**
     * The full height of the display in pixels, system bars included.
     */
    public static int getScreenRealHeight(Context context) {
        return getRealSize(context).y;
    }

    private static Point getRealSize(Context context) {
        Point size = new Point();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getRealSize(size);
        return size;
    }

    public static void showToastById(Context context, int resId) {
        showToastById(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showToastById(Context context, int resId, int duration) {
        Toast.makeText(context.getApplicationContext(), resId, duration).show();
    }

    /**
     * Shows a short toast; a failure to show it (e.g. on a thread without a looper) is ignored.
     */
    public static void safelyShowToast(Context context, CharSequence text) {
        safelyShowToast(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * Shows a toast of the given duration; a failure to show it is ignored.
     */
    public static void safelyShowToast(Context context, CharSequence text, int duration) {
        try {
            Toast.makeText(context.getApplicationContext(), text, duration).show();
        } catch (RuntimeException e) {
            // no toast then
        }
    }

    /**
     * A cash amount in fen as yuan with two decimals: 1234 is "12.34".
     */
    public static String getCash(long fen) {
        return String.format(Locale.US, "%.2f", fen / 100.0);
    }

    /**
     * The cash worth of beans at rate beans a fen, as getCash shows it.
     */
    public static String getCashByRate(long beans, long rate) {
        return getCash(beans / rate);
    }

    /**
     * When a game was played, as the history list shows it: the time of day for today, else the date.
     */
    public static String getDateInfo(long timeMillis) {
        String day = formatDate(timeMillis, "yyyy-MM-dd");
        return day.equals(formatDate(System.currentTimeMillis(), "yyyy-MM-dd")) ? formatDate(timeMillis, "HH:mm") : day;
    }

    /** A day as the race periods show it, e.g. 03.18. */
    public static String formatDate(long timeMillis) {
        return formatDate(timeMillis, "MM.dd");
    }

    public static String formatDate(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * Closes the closeable if there is one, ignoring a failure to close.
     */
    public static void closeableClose(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // nothing more can be done with it
        }
    }

    /** Whether the user lets the app show notifications. */
    public static boolean isNotificationEnabled(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager != null && manager.areNotificationsEnabled();
    }

    /** Opens the app's notification settings. */
    public static void jumpNotificationSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        SafeUtilsKt.startActivitySafely(activity, intent);
    }
}
