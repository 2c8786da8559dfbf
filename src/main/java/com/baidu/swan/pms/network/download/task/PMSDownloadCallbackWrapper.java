/*
 * Forwards each download event and query to the wrapped callback when it is set, and otherwise
 * answers with a neutral value, so PMSDownloadTask can call it without null checks of its own.
 */
package com.baidu.swan.pms.network.download.task;

import android.os.Bundle;

import com.baidu.swan.pms.callback.PMSDownloadCallback;
import com.baidu.swan.pms.model.PMSError;

import java.util.Set;

/**
 * Passes download events on to a callback that may be missing.
 */
public class PMSDownloadCallbackWrapper<T> implements PMSDownloadCallback<T> {
    /**
     * May be null; every method checks it before each call.
     */
    private final PMSDownloadCallback<T> callback;

    public PMSDownloadCallbackWrapper(PMSDownloadCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public Bundle getExtensionBundle(Bundle errorExt, Set errorFlags) {
        // Without a callback the error bundle passes through unchanged.
        return callback == null ? errorExt : callback.getExtensionBundle(errorExt, errorFlags);
    }

    @Override
    public String getDownloadPath(T data) {
        // Null makes PMSDownloadTask fall back to its default path under the app's files folder.
        return callback == null ? null : callback.getDownloadPath(data);
    }

    @Override
    public void onDownloadStart(T data) {
        if (callback != null) {
            callback.onDownloadStart(data);
        }
    }

    @Override
    public void onDownloadProgress(T data) {
        if (callback != null) {
            callback.onDownloadProgress(data);
        }
    }

    @Override
    public void onDownloadFinish(T data) {
        if (callback != null) {
            callback.onDownloadFinish(data);
        }
    }

    @Override
    public void onDownloadError(T data, PMSError error) {
        if (callback != null) {
            callback.onDownloadError(data, error);
        }
    }
}
