// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// the apps' files on disk (one folder per app under the runtime's folder): their size, and
// deleting them.
package com.baidu.swan.apps.env;

import com.baidu.swan.utils.SwanFileUtils;
import com.baidu.veloce.util.FileUtil;

import java.io.File;
import java.util.List;

public final class SwanAppPurger {
    private final File root;

    SwanAppPurger(File root) {
        this.root = root;
    }

    public long getCacheSize() {
        return FileUtil.getSize(root);
    }

    /** Deletes the folders of the given apps, or of all apps for null. */
    public void deleteCache(List<String> appIds) {
        if (appIds == null) {
            SwanFileUtils.deleteFile(root);
            return;
        }
        for (String appId : appIds) {
            SwanFileUtils.deleteFile(new File(root, appId));
        }
    }
}
