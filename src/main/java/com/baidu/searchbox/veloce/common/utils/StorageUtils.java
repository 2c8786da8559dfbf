package com.baidu.searchbox.veloce.common.utils;

import android.os.Environment;
import android.os.StatFs;

/**
 * Free space of the data partition, where hosted apps are installed.
 */
public class StorageUtils {
    public static long getAvailableSpace() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getAvailableBytes();
    }
}
