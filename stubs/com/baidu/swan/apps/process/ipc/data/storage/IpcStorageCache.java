// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// values shared with the main process, cached here.
package com.baidu.swan.apps.process.ipc.data.storage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class IpcStorageCache {
    private static final IpcStorageCache INSTANCE = new IpcStorageCache();
    private final Map<String, String> values = new ConcurrentHashMap<>();

    public static IpcStorageCache getInstance() {
        return INSTANCE;
    }

    public void release() {
        values.clear();
    }
}
