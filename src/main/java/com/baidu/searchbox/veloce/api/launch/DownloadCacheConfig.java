package com.baidu.searchbox.veloce.api.launch;

import android.content.Context;

import com.baidu.veloce.ipc.VeloceIpcPrefs;

import java.io.File;

/**
 * Where the host keeps downloaded app packages ("<dir>/<pkg>.apk"), for every process.
 */
public class DownloadCacheConfig {
    private static final String KEY = "download_cache_dir";

    public static void setCacheDir(Context context, String internalPath) {
        VeloceIpcPrefs.putString(KEY, internalPath);
    }

    /**
     * The downloaded package file of pkg, null when no cache dir is set.
     */
    public static File getApkFile(String pkg) {
        String dir = VeloceIpcPrefs.getString(KEY, null);
        return dir != null ? new File(dir, pkg + ".apk") : null;
    }
}
