/*
 * Carries the host's version name and code for a package request, with the fixed value 99 passed
 * to PkgRequestBase.
 */
package com.baidu.swan.request.sailor;

import com.baidu.swan.pms.task.PkgRequestBase;

public class VersionInfo extends PkgRequestBase {

    private String versionName;
    private long versionCode;

    public VersionInfo(String name, long code) {
        super(99);
        versionName = name;
        versionCode = code;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

}
