/*
 * Describes an app's main package: downloadable only with a non-empty bundle id and download URL,
 * printed as bundleId@versionCode.
 */
package com.baidu.swan.pms.model;

import android.text.TextUtils;

/**
 * An app's main package.
 */
public class PMSPackage extends PMSEntity {
    @Override
    public boolean checkValid() {
        return !TextUtils.isEmpty(bundleId) && !TextUtils.isEmpty(downloadUrl);
    }

    @Override
    public String toString() {
        return bundleId + "@" + versionCode;
    }
}
