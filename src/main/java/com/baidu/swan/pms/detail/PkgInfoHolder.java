/*
 * Wraps a single package info model in one public mutable field.
 */
package com.baidu.swan.pms.detail;

import com.baidu.swan.pms.model.PMSPackageInfo;

/**
 * 单个package元数据
 */
public class PkgInfoHolder {
    public PMSPackageInfo modelInfo;
}
