package com.baidu.appsearch.permissiongranter;

import java.util.List;

/**
 * The hint texts PermissionDialogActivity shows, one item per group of permissions.
 */
public class PermissionDialogHint {
    private List<PermissionHintItem> mHintItems;

    public PermissionDialogHint(List<PermissionHintItem> hintItems) {
        mHintItems = hintItems;
    }

    public void setPermissionHintText(List<PermissionHintItem> hintItems) {
        mHintItems = hintItems;
    }

    /**
     * The item whose group lists the permission, or null.
     */
    public PermissionHintItem getHintItem(String permission) {
        if (mHintItems != null) {
            for (PermissionHintItem item : mHintItems) {
                if (item.getPermission() != null && item.getPermission().contains(permission)) {
                    return item;
                }
            }
        }
        return null;
    }
}
