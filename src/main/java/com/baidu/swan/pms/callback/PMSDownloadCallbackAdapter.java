package com.baidu.swan.pms.callback;

import android.os.Bundle;

import com.baidu.swan.pms.model.PMSError;

import java.util.Set;

/**
 * A download callback that does nothing; subclasses take what they need. getPriority orders
 * downloads (higher first).
 */
public class PMSDownloadCallbackAdapter<T> implements PMSDownloadCallback<T> {
    protected int getPriority() {
        return 100;
    }

    @Override
    public Bundle getExtensionBundle(Bundle errorExt, Set errorFlags) {
        return errorExt;
    }

    @Override
    public String getDownloadPath(T data) {
        return null;
    }

    @Override
    public void onDownloadStart(T data) {
    }

    @Override
    public void onDownloadProgress(T data) {
    }

    @Override
    public void onDownloadFinish(T data) {
    }

    @Override
    public void onDownloadError(T data, PMSError error) {
    }
}
