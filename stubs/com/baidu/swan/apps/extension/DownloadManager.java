// Stand-in for the host's download extension of the swan runtime (not in the tree): keeps the
// state of each download (by its "url") and tells the callback of each change. Starting hands the
// URL to the download SDK's stand-in (com.baidu.down.manage); nothing is installed here.
package com.baidu.swan.apps.extension;

import android.content.Context;

import com.baidu.swan.apps.adlanding.download.callback.AppDownloadCallback;
import com.baidu.swan.apps.adlanding.download.model.AppDownloadState;
import com.baidu.swan.apps.scheme.actions.DownloadAction;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    private final Map<String, AppDownloadState> states = new ConcurrentHashMap<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void handleDownload(Context context, JSONObject info, DownloadAction.Type type, AppDownloadCallback callback) {
        String url = info.optString("url");
        AppDownloadState state = states.get(url);
        if (state == null) {
            state = AppDownloadState.NOT_START;
        }
        switch (type) {
            case TYPE_START_DOWNLOAD:
                if (state != AppDownloadState.DOWNLOADING) {
                    com.baidu.down.manage.DownloadManager.getInstance(context).start(url, false, "swan_ad");
                    state = AppDownloadState.DOWNLOADING;
                }
                break;
            case TYPE_PAUSE_DOWNLOAD:
                if (state == AppDownloadState.DOWNLOADING) {
                    state = AppDownloadState.DOWNLOAD_PAUSED;
                }
                break;
            case TYPE_INSTALL_APP:
                if (callback != null) {
                    callback.onInstallStart();
                }
                break;
            default:
                break;
        }
        states.put(url, state);
        if (callback != null) {
            callback.onStateChange(state);
        }
    }
}
