package com.baidu.searchbox.veloce.common.database;

import android.net.Uri;

/**
 * Where the host keeps its table of plugin packages.
 */
public class DbProviderConfig {
    public static final String AUTHORITY = "com.baidu.veloce.plugin.db";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/packages");
}
