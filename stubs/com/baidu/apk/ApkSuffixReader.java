// Stand-in for Baidu's APK channel reader (com.baidu.apk.ApkSuffixReader): the suffix is the comment of the installed APK's zip.
package com.baidu.apk;

import android.content.Context;

import java.io.IOException;
import java.util.zip.ZipFile;

public final class ApkSuffixReader {
    private ApkSuffixReader() {
    }

    /** The installed APK's zip comment; null when it has none. */
    public static String readSuffix(Context context) throws IOException {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            return apk.getComment();
        }
    }
}
