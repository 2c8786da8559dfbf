package com.baidu.swan.pms.network.download.task;

import com.baidu.swan.pms.model.PMSEntity;

/**
 * Where a package downloads from and what it must be: its URL and md5.
 */
public class PMSPackageSource {
    final String url;
    final String md5;

    public PMSPackageSource(PMSEntity entity) {
        url = entity.downloadUrl;
        md5 = entity.md5;
    }
}
