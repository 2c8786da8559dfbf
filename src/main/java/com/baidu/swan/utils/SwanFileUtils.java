package com.baidu.swan.utils;

import android.text.TextUtils;

import java.io.File;

/**
 * File helpers of the swan code.
 */
public final class SwanFileUtils {
    private SwanFileUtils() {
    }

    /**
     * Deletes a file, or a folder with everything in it; false when something stays.
     */
    public static boolean deleteFile(String path) {
        return !TextUtils.isEmpty(path) && deleteFile(new File(path));
    }

    public static boolean deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return !file.exists() || file.delete();
    }
}
