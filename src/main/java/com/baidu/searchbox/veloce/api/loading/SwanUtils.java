package com.baidu.searchbox.veloce.api.loading;

import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

/**
 * Reads swan schemes: "<scheme>://swan/<appKey>/<page>?from=<source>".
 */
public class SwanUtils {
    private static final String SWAN_SCHEME_PREFIX = "baiduboxapp://swan/";

    /**
     * The app key of a swan scheme, "" when there is none.
     */
    public static String getSwanAppKey(String scheme) {
        if (TextUtils.isEmpty(scheme)) {
            return "";
        }
        List<String> segments = Uri.parse(scheme).getPathSegments();
        return segments.isEmpty() ? "" : segments.get(0);
    }

    /**
     * Where the swan app was opened from (the "from" parameter), "" when unknown.
     */
    public static String getSwanOpenSource(String scheme) {
        if (TextUtils.isEmpty(scheme)) {
            return "";
        }
        String from = Uri.parse(scheme).getQueryParameter("from");
        return from != null ? from : "";
    }

    /**
     * A bare app key becomes the scheme that opens it; a scheme stays as it is.
     */
    public static String processSwanScheme(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String trimmed = url.trim();
        return trimmed.contains("://") ? trimmed : SWAN_SCHEME_PREFIX + trimmed;
    }
}
