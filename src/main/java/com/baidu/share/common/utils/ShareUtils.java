package com.baidu.share.common.utils;

import android.net.Uri;

import com.baidu.android.common.security.MD5Util;

import java.nio.charset.StandardCharsets;

public class ShareUtils {

    /**
     * Lower-case hex MD5 of the UTF-8 bytes; the image cache's file names.
     */
    public static String md5(String text) {
        return MD5Util.toMd5(text.getBytes(StandardCharsets.UTF_8), false);
    }

    /**
     * True for http and https Uris, which must be downloaded before a share.
     */
    public static boolean isRemoteUri(Uri uri) {
        String scheme = uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }
}
