package com.baidu.gamenow.util;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.Closeable;
import java.io.IOException;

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
        Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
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
}
