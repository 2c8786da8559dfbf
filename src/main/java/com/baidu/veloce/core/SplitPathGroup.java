/*
 * Holds the distinct, non-empty APK paths of one package in insertion order and joins them with
 * ":".
 */
package com.baidu.veloce.core;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

class SplitPathGroup {

    private static final String logTag = SplitPathGroup.class.getSimpleName();
    private static String separator = ":";

    private String packageName;
    private List<String> paths;

    public SplitPathGroup(String pkName) {
        this.packageName = pkName;
        this.paths = new ArrayList<>();
    }

    public List<String> getPaths() {
        return this.paths;
    }

    public void addPath(String path) {
        // Null or empty paths are dropped, and a path already present is not added again, so
        // adding "a.apk" twice keeps one entry.
        if (!TextUtils.isEmpty(path)) {
            if (paths == null) {
                paths = new ArrayList<>();
            }
            if (!paths.contains(path)) {
                paths.add(path);
            }
        }
    }

    public String joinPaths() {
        String joinedPaths = null;

        // An empty group yields null, not an empty string.
        if (paths == null || paths.size() == 0) {
            return null;
        }

        StringBuffer sb = new StringBuffer();
        for (String path : paths) {
            // Only the first path goes in without a separator, so ["a.apk", "b.apk"] becomes
            // "a.apk:b.apk".
            if (sb.length() == 0) {
                sb.append(path);
            } else {
                sb.append(separator);
                sb.append(path);
            }
        }
        joinedPaths = sb.toString();

        return joinedPaths;
    }
}
