// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// the apps' files on disk (one folder per app under the runtime's folder): their size, and
// deleting them.
package com.baidu.swan.apps.env;

import java.io.File;
import java.util.List;

public final class SwanAppPurger {
    private final File root;

    SwanAppPurger(File root) {
        this.root = root;
    }

    public long getCacheSize() {
        return sizeOf(root);
    }

    /** Deletes the folders of the given apps, or of all apps for null. */
    public void deleteCache(List<String> appIds) {
        if (appIds == null) {
            delete(root);
            return;
        }
        for (String appId : appIds) {
            delete(new File(root, appId));
        }
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
