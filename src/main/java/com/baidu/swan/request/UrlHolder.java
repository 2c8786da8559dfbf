/*
 * Holds one process-wide request URL that starts empty; setUrl rejects null or empty values with a
 * RuntimeException and keeps the old value.
 */
package com.baidu.swan.request;

import android.text.TextUtils;

/**
 * url
 */
public class UrlHolder {
    private static String url = "";

    public static String getUrl() {
        return url;
    }

    public static void setUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            throw new RuntimeException("url can not be empty");
        }
        UrlHolder.url = url;
    }
}
