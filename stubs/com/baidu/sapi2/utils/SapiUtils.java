// Stand-in for the Baidu passport (sapi2) SDK's utilities.
package com.baidu.sapi2.utils;

import android.content.Context;

public final class SapiUtils {
    private SapiUtils() {
    }

    /** Ends the web login; this stand-in keeps no web session (no cookies are set), so nothing to clear. */
    public static void webLogout(Context context) {
    }
}
