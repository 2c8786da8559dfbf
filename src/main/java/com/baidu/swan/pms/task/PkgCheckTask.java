/*
 * Builds a set of package queries for an update check, filling each one from the app info and
 * package records stored locally. Each constructor reads both maps from the database once. It
 * skips empty names, keeps insertion order, and leaves the pending set null when given null or
 * empty input. fillPkgInfo sets a query's priority from the stored app category and its package
 * version to the stored one or zero. It sets the app version to zero when the stored data version
 * is older than the current config version. Subclasses override fillPkgInfo to attach more data to
 * each query.
 */
package com.baidu.swan.pms.task;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.baidu.swan.pms.PMSConfig;
import com.baidu.swan.pms.callback.PermissionActionListener;
import com.baidu.swan.pms.database.PMSDatabase;
import com.baidu.swan.pms.model.PMSAppInfo;
import com.baidu.swan.pms.model.PMSPackage;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * 检测包类型的请求任务，用于包更新以及检测请求
 */
public class PkgCheckTask extends PkgRequestBase {
    /**
     * Null until a constructor gets non-empty input; queries with an equal name and priority are
     * kept once.
     */
    private Set<PkgCheckTask.PkgQuery> pending;

    public PkgCheckTask(Collection<String> pkgs, @Nullable PermissionActionListener listener) {
        // The base priority is -1; the real per-package priority lives on each query.
        super(-1);

        if (pkgs == null || pkgs.isEmpty()) {
            return;
        }

        pending = new LinkedHashSet<>();

        // Both maps are loaded once and reused for every name, rather than queried per package.
        Map<String, PMSAppInfo> appInfos = PMSDatabase.getInstance().getAllAppInfos();

        Map<String, PMSPackage> packages = PMSDatabase.getInstance().getAllPackages();
        for (String pkg : pkgs) {
            if (!TextUtils.isEmpty(pkg)) {
                PkgCheckTask.PkgQuery pkgQuery = new PkgCheckTask.PkgQuery(pkg);
                fillPkgInfo(appInfos, packages, pkgQuery, listener);
                // Added only after fillPkgInfo, because priority is part of the hash; changing a
                // query's priority after insertion would leave it in the wrong bucket.
                pending.add(pkgQuery);
            }
        }
    }

    /**
     * Uses the caller's query objects directly, so fillPkgInfo changes them in place, and a
     * priority given to a query is replaced whenever app info exists.
     */
    public PkgCheckTask(List<? extends PkgCheckTask.PkgQuery> pkgs, @Nullable PermissionActionListener listener) {
        super(-1);

        if (pkgs == null || pkgs.isEmpty()) {
            return;
        }

        pending = new LinkedHashSet<>();

        Map<String, PMSAppInfo> appInfos = PMSDatabase.getInstance().getAllAppInfos();

        Map<String, PMSPackage> packages = PMSDatabase.getInstance().getAllPackages();
        for (PkgCheckTask.PkgQuery pkg : pkgs) {
            if (pkg != null && !TextUtils.isEmpty(pkg.getPkgName())) {
                fillPkgInfo(appInfos, packages, pkg, listener);
                pending.add(pkg);
            }
        }
    }

    /**
     * A query with no stored app info keeps its defaults: package version 0, app version 0, and
     * priority -1 or the value it was built with.
     */
    protected void fillPkgInfo(@NonNull Map<String, PMSAppInfo> appInfos, @NonNull Map<String, PMSPackage> packages,
                               @NonNull PkgQuery pkgQuery, @Nullable PermissionActionListener listener) {
        // 步骤1：只处理本地有应用信息的包
        if (!appInfos.containsKey(pkgQuery.getPkgName())) {
            return;
        }

        PMSAppInfo info = appInfos.get(pkgQuery.getPkgName());
        if (info == null) {
            return;
        }

        // 步骤2：优先级以服务端的配置为准
        pkgQuery.setPriority(info.appCategory);

        // 步骤3：设置包版本号
        // 本地维护有该包的版本信息，则需要设定
        if (!packages.containsKey(pkgQuery.getPkgName())) {
            pkgQuery.setPkgVersion(0);
        } else if (listener == null || info.versionCode == 0 || listener.hasPermission(pkgQuery.getPkgName())) {
            PMSPackage pkg = packages.get(pkgQuery.getPkgName());
            if (pkg == null) {
                pkgQuery.setPkgVersion(0);
            } else {
                pkgQuery.setPkgVersion(pkg.versionCode);
            }
        } else  {
            // 有版本号，但是宿主外面已经没有权限
            pkgQuery.setPkgVersion(0);
        }

        // 步骤4：设置应用版本号信息
        if (info.dataVersion >= PMSConfig.DataVersion.getVersion()) {
            pkgQuery.setAppVersion(info.appVersion);
        } else {
            pkgQuery.setAppVersion(0);
        }
    }

    /**
     * Null when the constructor received null or empty input.
     */
    @Nullable
    public Set<PkgQuery> getPending() {
        return pending;
    }

    /**
     * Equality and hash use only name and priority, so two queries for one name with different
     * priorities both stay in the pending set.
     */
    public static class PkgQuery {
        private String pkgName;
        private long pkgVersion = 0;
        private long appVersion = 0;
        private int priority = -1;

        public PkgQuery(String pkgName) {
            this.pkgName = pkgName;
        }

        public PkgQuery(String pkgName, int priority) {
            this.pkgName = pkgName;
            this.priority = priority;
        }

        public String getPkgName() {
            return pkgName;
        }

        public long getPkgVersion() {
            return pkgVersion;
        }

        public long getAppVersion() {
            return appVersion;
        }

        public int getPriority() {
            return priority;
        }

        /**
         * The version setters are package-private, so only code in this package fills them.
         */
        void setPkgVersion(long pkgVersion) {
            this.pkgVersion = pkgVersion;
        }

        void setAppVersion(long appVersion) {
            this.appVersion = appVersion;
        }

        @Override
        public boolean equals(Object obj) {
            if (super.equals(obj)) {
                return true;
            }
            if (obj instanceof PkgCheckTask.PkgQuery) {
                PkgCheckTask.PkgQuery query = (PkgCheckTask.PkgQuery) obj;
                return (TextUtils.equals(query.getPkgName(), pkgName) && query.getPriority() == priority);
            }

            return false;
        }

        @Override
        public int hashCode() {
            return Objects.hash(pkgName, priority);
        }

        void setPriority(int priority) {
            this.priority = priority;
        }
    }
}
