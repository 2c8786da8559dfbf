/*
 * Holds one intent-filter data entry: a host, a port and a single path rule, which is an exact
 * path, a prefix or a pattern. The private kind field records which rule is active. Each setter
 * stores its string and switches kind, and each getter returns its string only while kind matches.
 * Setting a prefix after a path therefore makes getPath return null, although the path string
 * stays stored.
 */
package com.baidu.veloce.veloceapp.intent;

import android.text.TextUtils;

/**
 * Intent 过滤条件：host、port 以及 path / pathPrefix / pathPattern 三者之一
 */
public class IntentFilterData {

    /**
     * Values of kind; -1 means no path rule is active.
     */
    private static final int PATTERN_TYPE_PATH = 1;
    private static final int PATTERN_TYPE_PREFIX = 2;
    private static final int PATTERN_TYPE_PATTERN = 3;

    public String host;
    public String port;
    /**
     * The constructor sets this to -1 again through reset(), so every path getter returns null
     * until a setter runs.
     */
    private int kind = -1;

    private String path;
    private String pathPrefix;
    private String pathPattern;

    public IntentFilterData() {
        reset();
    }

    public String getPath() {
        if (kind == PATTERN_TYPE_PATH) {
            return path;
        }
        return null;
    }

    public void setPath(String path) {
        // A null argument turns off whichever rule is active, including a prefix or pattern,
        // because kind always becomes -1.
        if (path == null) {
            this.path = null;
            kind = -1;
        } else {
            this.path = path;
            kind = PATTERN_TYPE_PATH;
        }
    }

    public String getPathPrefix() {
        if (kind == PATTERN_TYPE_PREFIX) {
            return pathPrefix;
        }
        return null;
    }

    public void setPathPrefix(String prefix) {
        if (prefix == null) {
            pathPrefix = null;
            kind = -1;
        } else {
            pathPrefix = prefix;
            kind = PATTERN_TYPE_PREFIX;
        }
    }

    public String getPathPattern() {
        if (kind == PATTERN_TYPE_PATTERN) {
            return pathPattern;
        }
        return null;
    }

    public void setPathPattern(String pattern) {
        if (pattern == null) {
            pathPattern = null;
            kind = -1;
        } else {
            pathPattern = pattern;
            kind = PATTERN_TYPE_PATTERN;
        }
    }

    /**
     * Clears host, port and the active kind, and returns this so calls can be chained.
     */
    public IntentFilterData reset() {
        host = null;
        port = null;
        // The three path strings stay in place, but with kind at -1 every path getter returns
        // null.
        kind = -1;
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(host)) {
            sb.append("Host: ")
                    .append(host)
                    .append(";\n");
        }

        // Checks the stored strings directly rather than kind, so a path later superseded by a
        // prefix still prints here; port is never printed.
        if (!TextUtils.isEmpty(path)) {
            sb.append("path: ")
                    .append(path)
                    .append(";\n");
        }

        if (!TextUtils.isEmpty(pathPrefix)) {
            sb.append("pathPrefix: ")
                    .append(pathPrefix)
                    .append(";\n");
        }

        if (!TextUtils.isEmpty(pathPattern)) {
            sb.append("pathPattern: ")
                    .append(pathPattern)
                    .append(";\n");
        }
        return sb.toString();
    }
}
