/*
 * Reads and updates plugin package records through the content provider at
 * DbProviderConfig.CONTENT_URI, turning each row into a PluginInfo with fromCursor. The lookups
 * (getAllPackages, hasPackage, getPackageInfo) query either all rows or the rows matching
 * package_name. They catch any exception, print it only when DEBUG is set, and close the cursor in
 * a finally block, so a failed query yields false, null, or an empty or partly filled list.
 * isUsable, getInstalledPackages and isOutOfVersionRange build their answers on these lookups.
 * updatePackage writes only to a row that hasPackage already finds.
 */
package com.baidu.searchbox.veloce.common.database;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.baidu.searchbox.veloce.common.DebugFlags;
import com.baidu.searchbox.veloce.common.utils.CloseUtils;

import java.util.ArrayList;
import java.util.List;

public class PackageInfoDao {
    private static final boolean DEBUG = DebugFlags.DEBUG;
    /**
     * Created lazily by getInstance and shared by every caller of it.
     */
    private static PackageInfoDao instance = null;

    private PackageInfoDao() {
    }

    /**
     * The outer null test skips the lock once the instance exists. The inner test stops two
     * threads that both passed the outer test from each building an instance.
     */
    public static PackageInfoDao getInstance() {
        if (instance == null) {
            synchronized (PackageInfoDao.class) {
                if (instance == null) {
                    instance = new PackageInfoDao();
                }
            }
        }
        return instance;
    }

    /**
     * Queries every row with all columns. If a row throws while being read, iteration stops and
     * the rows gathered so far are returned.
     */
    public List<PluginInfo> getAllPackages(Context context) {
        List<PluginInfo> packageInfoList = new ArrayList<>();
        Cursor cursor = null;
        ContentResolver contentResolver = context.getContentResolver();
        try {
            cursor = contentResolver.query(DbProviderConfig.CONTENT_URI, null,
                    null, null, null);

            // moveToFirst is false for an empty result, so the do-while body never runs and the
            // list stays empty.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    PluginInfo pi = fromCursor(cursor);
                    if (pi != null) {
                        packageInfoList.add(pi);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            if (DEBUG) {
                e.printStackTrace();
            }
        } finally {
            CloseUtils.close(cursor);
        }
        return packageInfoList;
    }

    /**
     * Returns silently for null info, an empty package name, or no existing row, so it never
     * inserts. hasPackage also answers false when its query fails, which skips the write.
     * Exceptions from update itself are not caught here.
     */
    public void updatePackage(Context context, PluginInfo packageInfo) {
        if (packageInfo == null) {
            return;
        }

        final String packageName = packageInfo.getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        if (!hasPackage(context, packageName)) {
            return;
        }

        context.getContentResolver().update(DbProviderConfig.CONTENT_URI
                , packageInfo.toContentValues()
                , "package_name=?"
                , new String[] {packageName});
    }

    public boolean isUsable(Context context, String packageName) {
        PluginInfo packageInfo = getPackageInfo(context, packageName);
        return packageInfo != null && packageInfo.isAvailable();
    }

    /**
     * Status is kept as an int ordinal, so each row is compared against the ordinals of INSTALLED
     * and TRANSFERRED.
     */
    public List<PluginInfo> getInstalledPackages(Context context) {
        List<PluginInfo> packageInfos = new ArrayList<>();
        List<PluginInfo> infos = getInstance().getAllPackages(context);
        for (PluginInfo info : infos) {
            if (info.getStatus() == PluginInfo.Status.INSTALLED.ordinal()
                    || info.getStatus() == PluginInfo.Status.TRANSFERRED.ordinal()) {
                packageInfos.add(info);
            }
        }

        return packageInfos;
    }

    /**
     * Starts from true, so a missing record counts as out of range. The result turns false only
     * when at least one bound is set and the host version lies inside the bounds. An empty bound
     * leaves that side open. Example: min "" and max "" give true. Min "10.0" and max "" give
     * false when compareVersions(host, "10.0") >= 0.
     */
    public boolean isOutOfVersionRange(Context context, String packageName) {
        PluginInfo packageInfo = getPackageInfo(context, packageName);
        boolean rlt = true;
        if (packageInfo != null) {
            final String hostVersion = DebugFlags.getHostVersion();
            final String hostVersionMin = packageInfo.getMinHostVersion();
            final String hostVersionMax = packageInfo.getMaxHostVersion();
            if ((!TextUtils.isEmpty(hostVersionMin) || !TextUtils.isEmpty(hostVersionMax))
                    && (TextUtils.isEmpty(hostVersionMin)
                            || DebugFlags.compareVersions(hostVersion, hostVersionMin) >= 0)
                    && (TextUtils.isEmpty(hostVersionMax)
                            || DebugFlags.compareVersions(hostVersion, hostVersionMax) <= 0)) {
                rlt = false;
            }
        }

        return rlt;
    }

    /**
     * The return inside try still runs the finally block, so the cursor is closed. A null cursor
     * or an exception gives false.
     */
    public boolean hasPackage(Context context, String packageName) {
        Cursor cursor = null;
        ContentResolver contentResolver = context.getContentResolver();
        try {
            cursor = contentResolver.query(DbProviderConfig.CONTENT_URI,
                    null, "package_name=?", new String[] {packageName}, null);
            return cursor != null && cursor.getCount() > 0;
        } catch (Exception e) {
            if (DEBUG) {
                e.printStackTrace();
            }
        } finally {
            CloseUtils.close(cursor);
        }
        return false;
    }

    /**
     * An empty name returns null without querying. If several rows match, only the first is read.
     */
    public PluginInfo getPackageInfo(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }

        PluginInfo packageInfo = null;
        Cursor cursor = null;
        ContentResolver contentResolver = context.getContentResolver();
        try {
            cursor = contentResolver.query(DbProviderConfig.CONTENT_URI
                    , null
                    , "package_name=?"
                    , new String[]{packageName}
                    , null);
            if (cursor != null && cursor.moveToFirst()) {
                packageInfo = fromCursor(cursor);
            }
        } catch (Exception e) {
            if (DEBUG) {
                e.printStackTrace();
            }
        } finally {
            CloseUtils.close(cursor);
        }
        return packageInfo;
    }

    /**
     * Reads the current row by column name. getColumnIndexOrThrow throws when a column is absent,
     * so these names must match the provider's columns exactly. Callers turn that exception into
     * null or a shorter list. Integer flag columns count as true only when equal to 1.
     */
    private static PluginInfo fromCursor(Cursor c) {
        PluginInfo pi = null;
        if (c != null) {
            pi = new PluginInfo();
            pi.setName(c.getString(c.getColumnIndexOrThrow("name")));
            pi.setPackageName(c.getString(c.getColumnIndexOrThrow("package_name")));
            pi.setVersion(c.getLong(c.getColumnIndexOrThrow("version")));
            pi.setPackageSize(c.getString(c.getColumnIndexOrThrow("package_size")));
            pi.setMd5(c.getString(c.getColumnIndexOrThrow("md5")));

            pi.setMinHostVersion(c.getString(c.getColumnIndexOrThrow("min_host_version")));
            pi.setMaxHostVersion(c.getString(c.getColumnIndexOrThrow("max_host_version")));

            pi.setDownloadUrl(c.getString(c.getColumnIndexOrThrow("download_url")));

            pi.setUpdateVersion(c.getLong(c.getColumnIndexOrThrow("update_version")));

            pi.setWifiOnly(1 == c.getInt(c.getColumnIndexOrThrow("wifi_only")));

            pi.setVisible(1 == c.getInt(c.getColumnIndexOrThrow("visiable")));

            pi.setDisable(1 == c.getInt(c.getColumnIndexOrThrow("disable")));

            pi.setBaseApk(1 == c.getInt(c.getColumnIndexOrThrow("is_base_apk")));

            pi.setBaseApkPackage(c.getString(c.getColumnIndexOrThrow("base_apk_pacakge")));

            pi.setBaseApkVersion(c.getString(c.getColumnIndexOrThrow("base_apk_version")));

            pi.setIconUrl(c.getString(c.getColumnIndexOrThrow("icon_url")));
            pi.setDescription(c.getString(c.getColumnIndexOrThrow("description")));

            pi.setLastInvokeTime(c.getLong(c.getColumnIndexOrThrow("last_invoke_time")));
            // The stored int indexes Status.values(), so reordering the Status constants changes
            // what existing rows mean. Example: a stored 0 maps to the first declared constant. An
            // out-of-range value throws, and callers catch it like any other read failure.
            pi.setStatus(PluginInfo.Status.values()[c.getInt(c.getColumnIndexOrThrow("status"))]);

            pi.setFileType(c.getString(c.getColumnIndexOrThrow("file_type")));

            pi.setNeedUpdate(1 == c.getInt(c.getColumnIndexOrThrow("need_update")));

            pi.setSwanVersion(c.getString(c.getColumnIndexOrThrow("swan_version")));
        }
        return pi;
    }
}
