package com.baidu.swan.pms.callback;

/**
 * Tells whether the host still grants a package its use.
 */
public interface PermissionActionListener {
    boolean hasPermission(String pkgName);
}
