package com.baidu.swan.pms.model;

import android.text.TextUtils;

/**
 * A sub package of an app, installed under subPath.
 */
public class PMSSubPackage extends PMSEntity {
    public String appKey;
    public String subPath;

    @Override
    public boolean checkValid() {
        return !TextUtils.isEmpty(bundleId) && !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(downloadUrl);
    }
}
