package com.baidu.veloce.storage;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.baidu.android.common.security.MD5Util;
import com.baidu.searchbox.veloce.common.database.DbProviderConfig;
import com.baidu.searchbox.veloce.common.database.PackageInfoDao;
import com.baidu.searchbox.veloce.common.database.PluginInfo;
import com.baidu.veloce.VeloceTestSupport;
import com.baidu.veloce.util.CompatUtils;
import com.baidu.veloce.util.FileUtil;
import com.baidu.veloce.util.VeloceStorage;
import com.baidu.veloce.util.reflect.ReflectUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StorageAndDbTest {
    private static final String[] COLUMNS = {"name", "package_name", "version", "package_size", "md5",
            "min_host_version", "max_host_version", "download_url", "update_version", "wifi_only", "visiable",
            "disable", "is_base_apk", "base_apk_pacakge", "base_apk_version", "icon_url", "description",
            "last_invoke_time", "status", "file_type", "need_update", "swan_version"};

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The host's plugin table, in memory. */
    public static class PluginTable extends ContentProvider {
        static final List<ContentValues> ROWS = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(COLUMNS);
            for (ContentValues row : ROWS) {
                if (args == null || args[0].equals(row.getAsString("package_name"))) {
                    Object[] values = new Object[COLUMNS.length];
                    for (int i = 0; i < COLUMNS.length; i++) {
                        values[i] = row.get(COLUMNS[i]);
                    }
                    cursor.addRow(values);
                }
            }
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            for (ContentValues row : ROWS) {
                if (args[0].equals(row.getAsString("package_name"))) {
                    row.putAll(values);
                }
            }
            return 1;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }
    }

    private static void row(String pkg, PluginInfo.Status status, long updated, String min, String max) {
        PluginInfo info = new PluginInfo();
        info.setPackageName(pkg);
        info.setStatus(status);
        info.setUpdateVersion(updated);
        info.setMinHostVersion(min);
        info.setMaxHostVersion(max);
        PluginTable.ROWS.add(info.toContentValues());
    }

    private Application setUp() throws Exception {
        Application app = VeloceTestSupport.start();
        PluginTable.ROWS.clear();
        Robolectric.buildContentProvider(PluginTable.class).create(DbProviderConfig.AUTHORITY);
        return app;
    }

    // plugin-db: installed rows and the host version window
    @Test
    public void pluginTable() throws Exception {
        Application app = setUp();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.5";
        long now = System.currentTimeMillis();
        row("a.in", PluginInfo.Status.INSTALLED, now, "1.0", "2.0");
        row("a.moved", PluginInfo.Status.TRANSFERRED, now, "1.6", "");
        row("a.out", PluginInfo.Status.NOT_INSTALLED, now, "", "1.4");
        PackageInfoDao dao = PackageInfoDao.getInstance();
        assertEquals(2, dao.getInstalledPackages(app).size());
        assertTrue(dao.hasPackage(app, "a.out"));
        assertFalse(dao.hasPackage(app, "a.none"));
        assertFalse(dao.isOutOfVersionRange(app, "a.in"));
        assertTrue(dao.isOutOfVersionRange(app, "a.moved"));
        assertTrue(dao.isOutOfVersionRange(app, "a.out"));
        assertTrue(dao.isOutOfVersionRange(app, "a.none"));
    }

    // storage: apps not updated for 7 days are uninstalled and marked so; swan and newer apps stay
    @Test
    public void expiredAppsAreUninstalled() throws Exception {
        Application app = setUp();
        long day = 24L * 3600 * 1000;
        long now = System.currentTimeMillis();
        row("a.old", PluginInfo.Status.INSTALLED, now - 8 * day, "", "");
        row("a.new", PluginInfo.Status.INSTALLED, now - day, "", "");
        row("com.baidu.swan", PluginInfo.Status.INSTALLED, now - 30 * day, "", "");
        VeloceStorageManager.getInstance().uninstallExpiredApps(app);
        VeloceTestSupport.await(() -> PackageInfoDao.getInstance().getInstalledPackages(app).size() == 2);
        assertFalse(PackageInfoDao.getInstance().isUsable(app, "a.old"));
        assertTrue(PackageInfoDao.getInstance().isUsable(app, "a.new"));
        assertTrue(PackageInfoDao.getInstance().isUsable(app, "com.baidu.swan"));
        assertTrue(VeloceStorage.getBaseApkPath("a.old").endsWith("/veloceapp/a.old/apk/base-1.apk"));
    }

    // utils
    @Test
    public void utilities() throws Exception {
        VeloceTestSupport.reset();
        assertTrue(CompatUtils.isVeloceIntent(new Intent("com.baidu.veloce.START_VELOCE_APP")));
        assertFalse(CompatUtils.isVeloceIntent(new Intent("other")));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Util.toMd5("abc".getBytes("UTF-8"), false));
        File from = tmp.newFile("a.bin");
        FileUtil.writeBytes(new byte[]{1, 2, 3}, from);
        File to = new File(tmp.getRoot(), "b/c.bin");
        FileUtil.copyFile(from.getPath(), to.getPath());
        assertArrayEquals(new byte[]{1, 2, 3}, FileUtil.readBytes(to));
        android.content.pm.ApplicationInfo info = new android.content.pm.ApplicationInfo();
        assertTrue(ReflectUtil.setFieldValue(info, "scanSourceDir", "/x"));
        assertEquals("/x", ReflectUtil.getField(info, "scanSourceDir"));
        assertFalse(ReflectUtil.setFieldValue(info, "noSuchField", "/x"));
        info.dataDir = "/d";
        assertTrue(ReflectUtil.invokeMethod(info, "toString").toString().contains("ApplicationInfo"));
    }
}
