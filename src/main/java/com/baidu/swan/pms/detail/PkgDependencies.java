/*
 * Carries a mutable list of package files that one package depends on.
 */
package com.baidu.swan.pms.detail;

import com.baidu.swan.pms.model.PMSPackageFile;

import java.util.List;

/**
 * package依赖列表
 */
public class PkgDependencies {
    public List<PMSPackageFile> pkgDeps;
}
