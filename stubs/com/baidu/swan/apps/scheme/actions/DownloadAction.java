// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// the download scheme action's kinds.
package com.baidu.swan.apps.scheme.actions;

public class DownloadAction {
    public enum Type {
        TYPE_QUERY_STATUS,
        TYPE_START_DOWNLOAD,
        TYPE_PAUSE_DOWNLOAD,
        TYPE_INSTALL_APP
    }
}
