/*
 * Holds the package name and the ordered activity filters from one parsed manifest, with an
 * accessor only for the package name.
 */
package com.baidu.veloce.veloceapp.manifest;

import com.baidu.veloce.veloceapp.model.ComponentFilter;

/**
 * Info extracted from parsing an apk manifest.
 */
public class ParsedManifest {
    private final ComponentFilter[] intentFilters;
    private final String packageName;

    public ParsedManifest(String pkgName, ComponentFilter[] filters) {
        this.packageName = pkgName;
        this.intentFilters = filters;
    }

    public String getPackageName() {
        return packageName;
    }
}
