/*
 * A package counts as valid only when bundleId, md5 and downloadUrl are non-empty and size is
 * positive.
 */
package com.baidu.swan.request.sailor;

import android.text.TextUtils;

import com.baidu.swan.pms.model.PMSEntity;

public class SailorPackage extends PMSEntity {
    @Override
    public boolean checkValid() {
        return !TextUtils.isEmpty(bundleId) &&
                size > 0 &&
                !TextUtils.isEmpty(md5) &&
                !TextUtils.isEmpty(downloadUrl);
    }
}
