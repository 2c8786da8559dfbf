/*
 * Places the statistics file, named "abstatistic", in the app's internal files directory and
 * supplies a fixed default key string.
 */
package com.baidu.switches.util;

import android.content.Context;

import java.io.File;

public class StatisticPaths {

    public static final Long ZERO_LONG = Long.valueOf(0);

    public static File getStatisticFile(Context context) {
        return new File(context.getFilesDir(), "abstatistic");
    }

    public static String getDefaultKey() {
        return "1234";
    }
}
