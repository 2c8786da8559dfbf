package com.baidu.swan.apps.util;

import java.util.Calendar;

/**
 * Date helpers.
 */
public final class CommonUtils {
    private CommonUtils() {
    }

    /** Whether the two times (ms) fall on the same day of the device's calendar. */
    public static boolean isSameDay(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }
}
