/*
 * Keeps, per package name, the split APK paths added through addPath together with an enabled
 * flag, and hands the paths out as a copied list or as one colon-joined string. A single shared
 * instance holds both maps. addPath creates the package's SplitPathGroup on first use and marks
 * the package enabled, while setEnabled can switch it off afterwards.
 */
package com.baidu.veloce.core;

import android.support.annotation.NonNull;

import com.baidu.searchbox.veloce.common.utils.log.VeloceLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The path manager that manages the relation between app package name and its scattered apk path.
 */

public class ApkSplitManager {

    private static final String logTag = ApkSplitManager.class.getSimpleName();

    private static final ApkSplitManager instance = new ApkSplitManager();

    private Map<String, SplitPathGroup> groupsByPackage;

    private Map<String, Boolean> enabledFlags;

    public static ApkSplitManager getInstance() {
        return instance;
    }

    private ApkSplitManager() {
        groupsByPackage = new HashMap<>();
        enabledFlags = new HashMap<>();
    }

    public List<String> getPaths(@NonNull String pkgName) {
        if (groupsByPackage == null) {
            return null;
        }
        SplitPathGroup group = groupsByPackage.get(pkgName);
        // Returns a fresh copy, so callers cannot change the group's own list; an unknown package
        // gives null rather than an empty list.
        return group == null ? null : new ArrayList<>(group.getPaths());
    }

    public void addPath(@NonNull String pkg, @NonNull String path) {
        if (!groupsByPackage.containsKey(pkg)) {
            SplitPathGroup group = new SplitPathGroup(pkg);
            groupsByPackage.put(pkg, group);
        }

        groupsByPackage.get(pkg).addPath(path);
        // Adding any path re-enables the package, even if setEnabled(pkg, false) was called
        // earlier.
        setEnabled(pkg, true);
    }

    public void setEnabled(@NonNull String pkgName, boolean enabled) {
        enabledFlags.put(pkgName, enabled);
    }

    public String getJoinedPaths(@NonNull String pkgName) {
        String joinedPaths = null;
        SplitPathGroup group = groupsByPackage.get(pkgName);
        if (group != null) {
            VeloceLog.debug(logTag, group.joinPaths());
            joinedPaths = group.joinPaths();
        }

        return joinedPaths;
    }

    public boolean isEnabled(@NonNull String pkgName) {
        // A package that was never added or flagged reports false.
        return enabledFlags.containsKey(pkgName) ?
                enabledFlags.get(pkgName) : false;
    }
}
