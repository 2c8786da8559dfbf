/*
 * Base listener for a package request: PMS fetch callbacks plus a download callback that
 * subclasses supply, null by default.
 */
package com.baidu.swan.request;

import com.baidu.swan.pms.callback.PMSCallback;
import com.baidu.swan.pms.callback.PMSDownloadCallback;
import com.baidu.swan.pms.model.PMSEntity;

/**
 * 当前请求的包
 */
public abstract class PackageRequest<T extends PMSEntity> extends PMSCallback {
    public PMSDownloadCallback<T> getCallback() {
        return null;
    }
}
