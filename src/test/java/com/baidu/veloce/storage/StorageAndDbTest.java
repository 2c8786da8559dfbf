/*
 * Robolectric tests of the plugin database, the engine's install and uninstall, the cleanup of
 * stale apps, and a few utilities. Rows reach the plugin table only through the content provider
 * at DbProviderConfig.CONTENT_URI, by way of the row helper. They are read back through
 * PackageInfoDao, so each test checks that the provider and the DAO agree. Every test first calls
 * start, startWithPackage or reset on VeloceTestSupport before it touches the objects it gets
 * through getInstance.
 */
package com.baidu.veloce.storage;

import android.app.Application;
import android.content.Intent;

import com.baidu.android.common.security.MD5Util;
import com.baidu.searchbox.veloce.api.NaApiManager;
import com.baidu.searchbox.veloce.api.VeloceApiManager;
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
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StorageAndDbTest {
    /**
     * Gives each test a fresh directory, deleted afterwards; it serves as the install root and as
     * the area for file copies.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Inserts one plugin row through the content resolver, so the write goes through the
     * registered provider rather than the DAO. min and max give the host version window, and tests
     * pass an empty string where they set no bound.
     */
    private static void row(Application app, String pkg, PluginInfo.Status status, long updated, String min, String max) {
        PluginInfo info = new PluginInfo();
        info.setPackageName(pkg);
        info.setStatus(status);
        info.setUpdateVersion(updated);
        info.setMinHostVersion(min);
        info.setMaxHostVersion(max);
        app.getContentResolver().insert(DbProviderConfig.CONTENT_URI, info.toContentValues());
    }

    // plugin-db: installed rows and the host version window
    @Test
    public void pluginTable() throws Exception {
        Application app = VeloceTestSupport.start();
        // Sets the host app's versionName to 1.5 in Robolectric's package manager, the value the
        // range checks compare against. a.in's window of 1.0 to 2.0 contains it, a.moved's minimum
        // of 1.6 lies above it, and a.out's maximum of 1.4 lies below it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.5";
        long now = System.currentTimeMillis();
        row(app, "a.in", PluginInfo.Status.INSTALLED, now, "1.0", "2.0");
        row(app, "a.moved", PluginInfo.Status.TRANSFERRED, now, "1.6", "");
        row(app, "a.out", PluginInfo.Status.NOT_INSTALLED, now, "", "1.4");
        PackageInfoDao dao = PackageInfoDao.getInstance();
        // The test expects two of the three rows to count as installed, while hasPackage below
        // still finds a.out, whose status is NOT_INSTALLED.
        assertEquals(2, dao.getInstalledPackages(app).size());
        assertTrue(dao.hasPackage(app, "a.out"));
        assertFalse(dao.hasPackage(app, "a.none"));
        assertFalse(dao.isOutOfVersionRange(app, "a.in"));
        assertTrue(dao.isOutOfVersionRange(app, "a.moved"));
        assertTrue(dao.isOutOfVersionRange(app, "a.out"));
        // A package with no row at all is expected to count as out of range.
        assertTrue(dao.isOutOfVersionRange(app, "a.none"));
    }

    // plugin-db: the engine's install writes the package's row, which the API asks; its delete
    // removes it
    @Test
    public void installWritesTheRowAndDeleteRemovesIt() throws Exception {
        // Runs a real install of com.example.game under the temporary folder; the version "3"
        // asserted below comes from the package that the support class builds.
        Application app = VeloceTestSupport.startWithPackage(tmp.getRoot(), "com.example.game");
        assertTrue(VeloceApiManager.getInstance().isVeloceAppExist(app, "com.example.game"));
        assertTrue(PackageInfoDao.getInstance().isUsable(app, "com.example.game"));
        assertEquals("3", PackageInfoDao.getInstance().getPackageInfo(app, "com.example.game").getVersion());
        // uninstallPackage is expected to return 1 here, after which the API no longer reports the
        // app.
        assertEquals(1, NaApiManager.getInstance().uninstallPackage("com.example.game"));
        assertFalse(VeloceApiManager.getInstance().isVeloceAppExist(app, "com.example.game"));
    }

    // storage: apps not updated for 7 days are uninstalled and marked so; swan and newer apps stay
    @Test
    public void expiredAppsAreUninstalled() throws Exception {
        Application app = VeloceTestSupport.start();
        // One day in milliseconds is 86,400,000. The long literal keeps the products below from
        // overflowing int, since 30 days is 2,592,000,000.
        long day = 24L * 3600 * 1000;
        long now = System.currentTimeMillis();
        // The ages are 8, 1 and 30 days against a 7-day limit, so a.old and the swan row are both
        // past it, and the swan row is expected to be spared.
        row(app, "a.old", PluginInfo.Status.INSTALLED, now - 8 * day, "", "");
        row(app, "a.new", PluginInfo.Status.INSTALLED, now - day, "", "");
        row(app, "com.baidu.swan", PluginInfo.Status.INSTALLED, now - 30 * day, "", "");
        VeloceStorageManager.getInstance().uninstallExpiredApps(app);
        // Waits until two rows remain installed instead of asserting at once, so the removal need
        // not be finished when uninstallExpiredApps returns.
        VeloceTestSupport.await(() -> PackageInfoDao.getInstance().getInstalledPackages(app).size() == 2);
        assertFalse(PackageInfoDao.getInstance().isUsable(app, "a.old"));
        assertTrue(PackageInfoDao.getInstance().isUsable(app, "a.new"));
        assertTrue(PackageInfoDao.getInstance().isUsable(app, "com.baidu.swan"));
        // The base APK path is still derived from the package name after the uninstall, in the
        // form veloceapp/<package>/apk/base-1.apk.
        assertTrue(VeloceStorage.getBaseApkPath("a.old").endsWith("/veloceapp/a.old/apk/base-1.apk"));
    }

    // utils
    @Test
    public void utilities() throws Exception {
        // Only reset is needed here, because these checks use no plugin rows or installed package.
        VeloceTestSupport.reset();
        assertTrue(CompatUtils.isVeloceIntent(new Intent("com.baidu.veloce.START_VELOCE_APP")));
        assertFalse(CompatUtils.isVeloceIntent(new Intent("other")));
        // This is the well-known MD5 digest of "abc", expected as lowercase hex when the second
        // argument is false.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Util.toMd5("abc".getBytes("UTF-8"), false));
        File from = tmp.newFile("a.bin");
        FileUtil.writeBytes(new byte[]{1, 2, 3}, from);
        // The target sits in a folder b that does not exist yet, so the read-back below passes
        // only if copyFile creates the parent directory.
        File to = new File(tmp.getRoot(), "b/c.bin");
        FileUtil.copyFile(from.getPath(), to.getPath());
        assertArrayEquals(new byte[]{1, 2, 3}, FileUtil.readBytes(to));
        android.content.pm.ApplicationInfo info = new android.content.pm.ApplicationInfo();
        // scanSourceDir is a hidden field of the platform's ApplicationInfo, reachable only by
        // reflection. setFieldValue reports success with true, and a missing field with false
        // rather than an exception.
        assertTrue(ReflectUtil.setFieldValue(info, "scanSourceDir", "/x"));
        assertEquals("/x", ReflectUtil.getField(info, "scanSourceDir"));
        assertFalse(ReflectUtil.setFieldValue(info, "noSuchField", "/x"));
        info.dataDir = "/d";
        // invokeMethod with no extra arguments calls the public no-argument toString, whose text
        // names the class.
        assertTrue(ReflectUtil.invokeMethod(info, "toString").toString().contains("ApplicationInfo"));
    }
}
