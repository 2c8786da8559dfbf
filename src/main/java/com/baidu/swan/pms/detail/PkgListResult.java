/*
 * Carries a list of package items, each with an enabled flag, error code, category, name, main
 * package, dependency files and app info. An item's identity depends only on its main package.
 * Sets or maps of items therefore merge entries whose main packages are equal and ignore every
 * other field.
 */
package com.baidu.swan.pms.detail;

import com.baidu.swan.pms.model.PMSAppInfo;
import com.baidu.swan.pms.model.PMSPackage;
import com.baidu.swan.pms.model.PMSPackageFile;

import java.util.List;

/**
 * 多个package元数据的列表
 */
public class PkgListResult {
    public List<PkgItem> items;

    public static class PkgItem {
        public boolean enabled;

        public int errorCode;

        public int category;

        public String itemName;

        public PMSPackage pkgMain;

        public List<PMSPackageFile> pkgDeps;

        public PMSAppInfo appInfo;

        /**
         * pkgMain有数据时以{@link PMSPackage#hashCode()}为hashcode，否则使用默认值
         */
        @Override
        public int hashCode() {
            // Falls back to the identity hash when pkgMain is null. This matches equals, which
            // then treats the item as equal only to itself.
            return pkgMain == null ? super.hashCode() : pkgMain.hashCode();
        }

        /**
         * pkgMain相同即认为相同，不比较pkgDeps/appInfo
         */
        @Override
        public boolean equals(Object obj) {
            if (super.equals(obj)) {
                return true;
            }

            if (obj == null || pkgMain == null || !(obj instanceof PkgItem)) {
                return false;
            }

            PkgItem other = ((PkgItem) obj);

            return pkgMain.equals(other.pkgMain);
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            // Only the name and the non-null parts are appended; pkgDeps and the flags are never
            // printed.
            builder.append("PMS Item: ").append(itemName);
            if (pkgMain != null) {
                builder.append(",pkgMain=").append(pkgMain);
            }

            if (appInfo != null) {
                builder.append(",appInfo=").append(appInfo);
            }

            return builder.toString();
        }
    }
}
