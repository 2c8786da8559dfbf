/*
 * Extends the update check so that dependency queries also carry their dependency items. After the
 * base fill, a query that has dependency names but no items looks up the stored app version in the
 * database. When that version is zero or more, it converts that version's package files into items
 * typed independent or normal. Because these database calls run during construction, the task must
 * be built on a worker thread.
 */
package com.baidu.swan.pms.task;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.baidu.swan.pms.callback.PermissionActionListener;
import com.baidu.swan.pms.database.PMSDatabase;
import com.baidu.swan.pms.model.PMSAppInfo;
import com.baidu.swan.pms.model.PMSPackage;
import com.baidu.swan.pms.model.PMSPackageFile;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 检测和处理依赖的类，便于外部使用相关的包内容
 */
public class PkgDependencyCheckTask extends PkgCheckTask {
    @WorkerThread
    public PkgDependencyCheckTask(List<DependencyQuery> pkgs, @Nullable PermissionActionListener listener) {
        super(pkgs, listener);
    }

    @Override
    protected void fillPkgInfo(@NonNull Map<String, PMSAppInfo> appInfos, @NonNull Map<String, PMSPackage> packages,
                               @NonNull PkgCheckTask.PkgQuery pkgQuery, @Nullable PermissionActionListener listener) {
        super.fillPkgInfo(appInfos, packages, pkgQuery, listener);

        if (!(pkgQuery instanceof DependencyQuery)) {
            return;
        }
        DependencyQuery depQuery = (DependencyQuery) pkgQuery;
        // Skips the query when it has no names or its items are already filled, so items supplied
        // by the caller are never overwritten.
        if (depQuery.getDepNames() == null || depQuery.getDepItems() != null) {
            return;
        }

        // 如果依赖的名字存在，但是依赖对象不存在，则需要从数据查询出来
        // 需要确保在子线程中使用
        int version = PMSDatabase.getInstance().getAppVersion(depQuery.getPkgName());
        // With a negative version, depItems stays null.
        if (version >= 0) {
            depQuery.setDepItems(DependencyItem.convertDeps(PMSDatabase.getInstance().getPackageFiles(pkgQuery.getPkgName(), version)));
        }
    }

    // 依赖关系定义
    public static class DependencyQuery extends PkgQuery {
        // 主要用于数据封装，一个主包会对应多个依赖包
        @Nullable
        private String[] depNames;

        // 外部获取依赖关系时使用
        @Nullable
        private List<DependencyItem> depItems;

        /**
         * Starts with no names and no items; set the names before building the task so that
         * fillPkgInfo loads the items.
         */
        public DependencyQuery(String pkgName) {
            super(pkgName);
        }

        @Nullable
        public String[] getDepNames() {
            return depNames;
        }

        @Nullable
        public List<DependencyItem> getDepItems() {
            return depItems;
        }

        public void setDepItems(@Nullable List<DependencyItem> depItems) {
            this.depItems = depItems;
        }

        public void setDepNames(@Nullable String[] depNames) {
            this.depNames = depNames;
        }
    }

    /**
     * A flat view of one dependency: its name, a type string and a version that defaults to 0.
     */
    public static class DependencyItem {
        private String mType;
        private long version = 0;
        private final String pkgName;

        public DependencyItem(String name) {
            pkgName = name;
        }

        @NonNull
        public static List<DependencyItem> convertDeps(@Nullable List<PMSPackageFile> deps) {
            List<DependencyItem> items = new ArrayList<>();
            if (deps == null || deps.isEmpty()) {
                return items;
            }

            for (PMSPackageFile dep : deps) {
                if (dep == null) {
                    continue;
                }

                DependencyItem item = new DependencyItem(dep.pkgName);
                item.setType(dep.isIndependent ? "independent" : "normal");
                item.setVersion(dep.versionCode);

                items.add(item);
            }

            return items;
        }

        public String getPkgName() {
            return pkgName;
        }

        public String getType() {
            return mType;
        }

        public long getVersion() {
            return version;
        }

        public void setType(String type) {
            mType = type;
        }

        public void setVersion(long version) {
            this.version = version;
        }
    }
}
