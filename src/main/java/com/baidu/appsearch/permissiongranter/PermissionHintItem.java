/*
 * Holds the texts for one group of permissions. PermissionDialogHint matches a permission against
 * the list, and PermissionDialogActivity shows either the normal or the guide title and hint.
 * Every field is null until its setter is called.
 */
package com.baidu.appsearch.permissiongranter;

import java.util.List;

/**
 * The texts of the hint and guide dialogs for one group of permissions.
 */
public class PermissionHintItem {
    /**
     * Matched with contains(); a null list never matches.
     */
    private List<String> mPermission;
    private String mDialogTitle;
    private String mDialogHint;
    /**
     * The guide title and hint are shown when the permission was already denied once.
     */
    private String mGuideDialogTitle;
    private String mGuideDialogHint;

    public List<String> getPermission() {
        return mPermission;
    }

    public void setPermission(List<String> permission) {
        mPermission = permission;
    }

    public String getDialogTitle() {
        return mDialogTitle;
    }

    public void setDialogTitle(String title) {
        mDialogTitle = title;
    }

    public String getDialogHint() {
        return mDialogHint;
    }

    public void setDialogHint(String hint) {
        mDialogHint = hint;
    }

    public String getGuideDialogTitle() {
        return mGuideDialogTitle;
    }

    public void setGuideDialogTitle(String title) {
        mGuideDialogTitle = title;
    }

    public String getGuideDialogHint() {
        return mGuideDialogHint;
    }

    public void setGuideDialogHint(String hint) {
        mGuideDialogHint = hint;
    }
}
