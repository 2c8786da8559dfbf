package com.baidu.swan.pms.callback;

import android.os.Bundle;

import com.baidu.swan.pms.model.PMSError;

import java.util.Set;

/**
 * Follows the download of one package.
 */
public interface PMSDownloadCallback<T> {
    Bundle getExtensionBundle(Bundle errorExt, Set errorFlags);

    /**
     * Where to put the file; null for the default place.
     */
    String getDownloadPath(T data);

    void onDownloadStart(T data);

    void onDownloadProgress(T data);

    void onDownloadFinish(T data);

    void onDownloadError(T data, PMSError error);
}
