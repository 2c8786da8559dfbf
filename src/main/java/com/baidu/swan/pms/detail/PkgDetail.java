/*
 * Groups a main package, its dependency files, app info, sub-package metadata and a config
 * dependency into one mutable record with public fields.
 */
package com.baidu.swan.pms.detail;

import com.baidu.swan.pms.model.PMSAppInfo;
import com.baidu.swan.pms.model.PMSDependency;
import com.baidu.swan.pms.model.PMSPackage;
import com.baidu.swan.pms.model.PMSPackageFile;
import com.baidu.swan.pms.model.PMSSubPackage;

import java.util.List;

/**
 * 包元数据：主包、依赖包、应用信息、分包数据以及配置项数据
 */
public class PkgDetail {
    public PMSPackage pkgMain;

    public List<PMSPackageFile> pkgDeps;

    public PMSAppInfo appInfo;

    public PMSSubPackage pkgMeta;

    public PMSDependency pkgConfig;
}
