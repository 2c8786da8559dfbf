/*
 * Collects the permission granter's settings through a fluent builder. The built config keeps a
 * reference to that builder rather than a copy, so each getter reads the builder's current fields
 * and later setter calls still show through. The debug flag is static and shared by every
 * instance.
 */
package com.baidu.appsearch.permissiongranter;

import android.content.Context;

public class PermissionGranterConfig {

    public static boolean mDebug = false;

    private ConfigBuilder mBuilder;

    public PermissionGranterConfig(ConfigBuilder builer) {
        this.mBuilder = builer;
    }

    public Context getContext() {
        return mBuilder.mContext;
    }

    /**
     * When no hint was set, this builds a PermissionHintBuilder from the stored context and caches
     * it on the builder. setContext must therefore run first, or the hint is built with a null
     * context, and every later call returns the same object.
     */
    public PermissionDialogHint getDialogHint() {
        if (mBuilder.mDialogHint == null) {
            mBuilder.mDialogHint = new PermissionHintBuilder(mBuilder.mContext);
        }
        return mBuilder.mDialogHint;
    }

    int getDialogLayout() {
        return mBuilder.mDialogLayout;
    }

    public long getDelay() {
        return mBuilder.mDelay;
    }

    public static class ConfigBuilder {

        private PermissionDialogHint mDialogHint;
        private Context mContext;
        private int mDialogLayout = PermissionResourceIds.LayoutIds.require_permission_dialog;
        private long mDelay = 0;

        public ConfigBuilder setDebug(boolean b) {
            mDebug = b;
            return this;
        }

        public ConfigBuilder setDialogHint(PermissionDialogHint hint) {
            this.mDialogHint = hint;
            return this;
        }

        public ConfigBuilder setDialogLayout(int layoutId) {
            this.mDialogLayout = layoutId;
            return this;
        }

        public ConfigBuilder setContext(Context c) {
            this.mContext = c;
            return this;
        }

        public PermissionGranterConfig build() {
            return new PermissionGranterConfig(this);
        }
    }
}
