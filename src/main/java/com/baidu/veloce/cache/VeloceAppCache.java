/*
 * Caches, per package, the Resources built from the ApplicationInfo the engine's package manager
 * client reports, and per package, theme and attribute list the TypedArray that theme resolves.
 * init must run before getInstance returns anything but null; all map access happens under the
 * instance lock of getEntry.
 */
package com.baidu.veloce.cache;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;

import com.baidu.veloce.pm.VeloceAppManagerClient;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The style attributes of hosted apps' themes, read from each app's own resources once and kept.
 */
public class VeloceAppCache {
    private static VeloceAppCache sInstance;

    private final Context context;
    private final Map<String, Resources> resources = new HashMap<>();
    private final Map<String, CacheEntry> entries = new HashMap<>();

    private VeloceAppCache(Context context) {
        this.context = context;
    }

    /**
     * Only the first call creates the cache; later contexts are ignored.
     */
    public static synchronized void init(Context context) {
        if (sInstance == null) {
            sInstance = new VeloceAppCache(context);
        }
    }

    public static VeloceAppCache getInstance() {
        return sInstance;
    }

    /**
     * The theme's values of the given attributes; null when the package's resources can't be
     * loaded.
     */
    public synchronized CacheEntry getEntry(String packageName, int theme, int[] attrs) {
        // Keyed by the attribute values, not the array instance: package "p", theme 5 and attrs
        // {1, 2} give "p/5/[1, 2]".
        String key = packageName + "/" + theme + "/" + Arrays.toString(attrs);
        CacheEntry entry = entries.get(key);
        if (entry == null) {
            Resources res = getResources(packageName);
            if (res == null) {
                return null;
            }
            Resources.Theme t = res.newTheme();
            // force true lets the style override values already in the fresh theme.
            t.applyStyle(theme, true);
            entry = new CacheEntry(t.obtainStyledAttributes(attrs));
            entries.put(key, entry);
        }
        return entry;
    }

    private Resources getResources(String packageName) {
        Resources res = resources.get(packageName);
        if (res == null) {
            ApplicationInfo info = VeloceAppManagerClient.getInstance().getApplicationInfo(packageName, 0);
            // Unknown packages and failed loads are not stored, so a later call tries again.
            if (info == null) {
                return null;
            }
            try {
                res = context.getPackageManager().getResourcesForApplication(info);
            } catch (Exception e) {
                return null;
            }
            resources.put(packageName, res);
        }
        return res;
    }

    /**
     * Holds the resolved attributes; callers read them from the shared array.
     */
    public static class CacheEntry {
        public final TypedArray array;

        CacheEntry(TypedArray array) {
            this.array = array;
        }
    }
}
