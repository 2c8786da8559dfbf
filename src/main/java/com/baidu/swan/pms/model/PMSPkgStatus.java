package com.baidu.swan.pms.model;

/**
 * Where a package is in its download.
 */
public enum PMSPkgStatus {
    WAIT,
    DOWNLOADING,
    FINISH,
    ERROR
}
