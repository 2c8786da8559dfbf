/*
 * Keeps installed app packages within storage limits by uninstalling them and marking their stored
 * records not installed. uninstallExpiredApps runs as a delayed task, removes apps last updated
 * over a week ago, then calls trimAppCache. trimAppCache deletes apps oldest first until the app
 * data directory drops under a size threshold. ensureFreeSpace deletes apps one at a time until
 * free space exceeds three times a package size. Each removal uninstalls through the config,
 * updates the PackageInfoDao record and deletes external transferred files; the expiry, trim and
 * free-space paths all leave one hard-coded package name alone.
 */
package com.baidu.veloce.storage;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.searchbox.veloce.common.DebugFlags;
import com.baidu.searchbox.veloce.common.utils.ExecutorUtils;
import com.baidu.searchbox.veloce.common.utils.StorageUtils;
import com.baidu.searchbox.veloce.common.utils.log.VeloceLog;
import com.baidu.searchbox.veloce.common.database.PackageInfoDao;
import com.baidu.searchbox.veloce.common.database.PluginInfo;
import com.baidu.veloce.VeloceConfig;
import com.baidu.veloce.ipc.VeloceIpcPrefs;
import com.baidu.veloce.util.FileUtil;
import com.baidu.veloce.util.VeloceStorage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class VeloceStorageManager {
  private static final boolean debugEnabled = DebugFlags.DEBUG;
  private static VeloceStorageManager instance;

  private VeloceStorageManager() {
  }

  /**
   * Created lazily on first call; the synchronized block keeps two racing threads from each
   * building an instance.
   */
  public static VeloceStorageManager getInstance() {
    if (instance == null) {
      synchronized (VeloceStorageManager.class) {
        if (instance == null) {
          instance = new VeloceStorageManager();
        }
      }
    }
    return instance;
  }

  public void uninstallExpiredApps(final Context context) {

    // Work runs on the executor after a 1000 ms delay, so the caller returns before any database
    // read or uninstall.
    ExecutorUtils.executeDelayed(new Runnable() {

      @Override
      public void run() {
        List<PluginInfo> apps = PackageInfoDao.getInstance().getInstalledPackages(context);
        if (apps == null || apps.isEmpty()) {
          return;
        }
        for (PluginInfo app : apps) {
          if (app != null && isExpired(app)) {
            VeloceLog.info("VeloceStorageManager",
                "Begin to uninstall veloce app: " + app.getPackageName());
            VeloceConfig.getInstance().uninstall(app.getPackageName());
            // Marking NOT_INSTALLED and saving keeps the stored record in step with the uninstall
            // just done.
            app.setStatus(PluginInfo.Status.NOT_INSTALLED);
            PackageInfoDao.getInstance().updatePackage(context, app);
            deleteTransferredFiles(app.getPackageName());
          }
        }
        //运行超过一星期的app没有了，判断一下总大小
        trimAppCache(context);
      }
    }, 1000);
  }

  public void ensureFreeSpace(Context context, long pkgSize) {
    // A zero size needs no space, so nothing is deleted.
    if (pkgSize == 0) {
      return;
    }
    List<PluginInfo> apps = PackageInfoDao.getInstance()
        .getInstalledPackages(context);
    // Each pass deletes one app and rechecks space; the loop ends when space suffices, no
    // installed apps remain, no app can be chosen, or the choice is the protected package.
    while (!hasEnoughSpace(pkgSize)) {
      if (apps == null || apps.isEmpty()) {
        VeloceLog.info("VeloceStorageManager",
            "Need to clear phone space");
        return;
      }

      PluginInfo deletedApp;
      List<PluginInfo> filteredApps = filterUsedSince(pkgSize, apps);

      // If no app passes filterUsedSince, the one with the greatest last-use time is chosen;
      // otherwise the one with the smallest update time across all apps is chosen.
      if (filteredApps.isEmpty()) {
        deletedApp = findNewestApp(apps);

      } else {
        //找到最早使用的小程序
        deletedApp = findOldestApp(apps);
      }
      if (deletedApp == null || TextUtils.equals(deletedApp.getPackageName(), "com.baidu.swan")) {
        return;
      }
      deleteAppFiles(deletedApp);
      deletedApp.setStatus(PluginInfo.Status.NOT_INSTALLED);
      PackageInfoDao.getInstance().updatePackage(context, deletedApp);
      deleteTransferredFiles(deletedApp.getPackageName());
      if (apps != null) {
        apps.clear();
        // The list is reloaded from the DAO so the next pass sees the records just updated.
        apps = PackageInfoDao.getInstance().getInstalledPackages(context);
      }
    }
  }

  public void deleteApp2(Context context, String packageName) {
    VeloceLog.debug("VeloceStorageManager", "deleteApp():delete veloce App!");

    // Any exception is swallowed and printed only in debug builds, so a failed step leaves the
    // later steps undone.
    try {
      PluginInfo packageInfo = PackageInfoDao.getInstance().getPackageInfo(context, packageName);
      if (packageInfo != null) {
        packageInfo.setStatus(PluginInfo.Status.NOT_INSTALLED);
        PackageInfoDao.getInstance().updatePackage(context, packageInfo);
      }
      VeloceConfig.getInstance().uninstall(packageName);
      deleteTransferredFiles(packageName);
    } catch (Exception e) {
      if (debugEnabled) {
        e.printStackTrace();
      }
    }
  }

  public boolean deleteTransferredFiles(String pkg) {
    long start = System.currentTimeMillis();
    // Removes the package's folder under the .veloce external data directory; returns false if
    // deletePath reports failure, and the time taken is logged only on success.
    if (FileUtil.deletePath(VeloceStorage.getExternalDataDir("/.veloce/") + pkg)) {
      long cost = System.currentTimeMillis() - start;
      VeloceLog.info("VeloceStorageManager", "delete transferred files cost=" + cost + "ms");
      return true;
    }
    return false;
  }

  private void deleteAppFiles(PluginInfo pi) {
    if (pi == null || TextUtils.isEmpty(pi.getPackageName())) {
      VeloceLog.info("VeloceStorageManager", "package is null");
      return;
    }

    if (debugEnabled) {
      VeloceLog.info("VeloceStorageManager", "Begin to delete unused veloce app");
    }

    // Only uninstalls; ensureFreeSpace sets the status and deletes transferred files after this
    // returns.
    VeloceConfig.getInstance().uninstall(pi.getPackageName());
  }

  private List<PluginInfo> filterUsedSince(long pkgSize, List<PluginInfo> apps) {
    List<PluginInfo> filtered = new ArrayList<>();
    for (PluginInfo app : apps) {
      if (app.getLastUseTime() > pkgSize) {
        filtered.add(app);
      }
    }
    return filtered;
  }

  private boolean hasEnoughSpace(long pkgSize) {
    long aval = getAvailableSpace();
    // Needs strictly more than three times the package size free, e.g. a 10 MB package needs over
    // 30 MB available.
    return !(aval <= (pkgSize * 3.0f));

  }

  private long getAvailableSpace() {
    return StorageUtils.getAvailableSpace();
  }

  private PluginInfo findOldestApp(List<PluginInfo> apps) {

    long oldest = 0;
    PluginInfo pin = null;
    int size = apps.size();
    // The first element seeds the minimum, and later ones replace it only when strictly older, so
    // ties keep the earlier entry; an empty list gives null.
    for (int i = 0; i < size; i++) {
      long p = apps.get(i).getUpdateTime();
      if (i == 0) {
        oldest = p;
        pin = apps.get(i);
      } else {
        if (p < oldest) {
          oldest = p;
          pin = apps.get(i);
        }
      }
    }
    return pin;
  }

  private PluginInfo findNewestApp(List<PluginInfo> apps) {

    long newstest = 0;
    PluginInfo pin = null;
    for (PluginInfo app : apps) {
      long p = app.getLastUseTime();
      // Starting from 0 means an app whose last-use time is not positive is never chosen; if none
      // qualifies, the result is null.
      if (p > newstest) {
        newstest = p;
        pin = app;
      }
    }
    return pin;

  }

  //运行超过一星期
  private boolean isExpired(PluginInfo pi) {
    if (pi == null || TextUtils.equals(pi.getPackageName(), "com.baidu.swan")) {
      return false;
    }

    long time = pi.getUpdateTime();

    long d = System.currentTimeMillis() - time;

    // Threshold is seven days in milliseconds, 604,800,000, which fits int arithmetic; an app
    // updated eight days ago is 691,200,000 ms old and counts as expired.
    return d > 7 * 24 * 3600
        * 1000;
  }

  private void sortByTime(List<PluginInfo> apps) {
    if (apps != null) {
      Collections.sort(apps, new Comparator<PluginInfo>() {
        @Override
        public int compare(PluginInfo p0, PluginInfo p1) {
          long t0 = p0.getUpdateTime();
          long t1 = p1.getUpdateTime();

          // Sorts ascending by update time, so trimAppCache reaches the oldest apps first.
          return t0 < t1 ? -1 : (t0 == t1 ? 0 : 1);
        }
      });
    }
  }
  private long getSizeThreshold(Context context) {
    int maxSize = VeloceIpcPrefs.getInt("velove_dir_size_threshold", 200);
    // Widened to long before multiplying so a large megabyte setting cannot overflow int; the
    // default of 200 gives 209,715,200 bytes.
    long maxSizeL = (long) maxSize * 1024 * 1024;
    return maxSizeL;
  }

  //清理的时候只管veloce目录
  public void trimAppCache(Context context) {

    // Nothing is trimmed until the config reports ready.
    if (!VeloceConfig.getInstance().isReady()) {
      return;
    }
    List<PluginInfo> apps = PackageInfoDao.getInstance()
        .getInstalledPackages(context);
    try {
      File dataDir = new File(VeloceConfig.getInstance().getContext().getCacheDir().getParentFile(),
          "veloceapp");
      if (dataDir.exists()) {
        long appsSize = FileUtil.getDirSize(dataDir);
        long maxSize = getSizeThreshold(context);
        if (appsSize < maxSize) {
          return;
        }
        if (apps == null || apps.size() <= 0) {
          return;
        }

        //先按照运行时间排序
        sortByTime(apps);

        for (PluginInfo app : apps) {
          if (TextUtils.equals(app.getPackageName(), "com.baidu.swan")) {
            continue;
          }
          File pdir = new File(dataDir, app.getPackageName());
          // Each app's size is measured before uninstalling and subtracted from the running total,
          // e.g. a 250 MB directory over a 200 MB threshold stops after removing a 60 MB app, at
          // 190 MB.
          long targetSize = FileUtil.getDirSize(pdir);
          if (debugEnabled) {
            VeloceLog.info("VeloceStorageManager", "We delete: " + app.getPackageName());
          }
          VeloceConfig.getInstance().uninstall(app.getPackageName());
          app.setStatus(PluginInfo.Status.NOT_INSTALLED);
          PackageInfoDao.getInstance().updatePackage(context, app);
          deleteTransferredFiles(app.getPackageName());
          appsSize -= targetSize;
          if (appsSize < maxSize) {
            break;
          }
        }
      }
    } catch (RuntimeException ex) {
      if (debugEnabled) {
        ex.printStackTrace();
      }
    }
  }

  public void deleteOldVersionZips(Context context) {
    // A stored flag makes this cleanup run once; the flag is set only after the downloads
    // directory has been found and scanned.
    if (VeloceIpcPrefs.getBoolean("delete_old_version_veloce_app_zip", false)) {
      return;
    }
    ExecutorUtils.executeDelayed(new Runnable() {
      @Override
      public void run() {
        String dpath = VeloceStorage.getDownloadsDir();
        if (!TextUtils.isEmpty(dpath)) {
          File dfile = new File(dpath);
          if (dfile.exists() && dfile.isDirectory()) {
            String fname;
            for (File f : dfile.listFiles()) {
              fname = f.getName();
              if (!TextUtils.isEmpty(fname) && f.isFile() && (fname.endsWith(".zip") || fname.endsWith(".tmp"))) {
                VeloceLog.info("VeloceStorageManager", "deleteOldVersionExternalFile " + fname);
                f.delete();
                // The name without its last extension names a sibling, e.g. app.zip points to app,
                // which is deleted recursively if present.
                File old = new File(dfile, fname.substring(0, fname.lastIndexOf(".")));
                if (old.exists()) {
                  FileUtil.deleteRecursively(old);
                }
              }
            }
            VeloceIpcPrefs.putBoolean("delete_old_version_veloce_app_zip", true);
          }
        }
      }
    }, 1000);
  }

  /**
   * Deletes what an uninstalled package left: its data directory and its transferred files.
   */
  public void removePackageData(String packageName) {
    FileUtil.deletePath(VeloceStorage.getAppDir(packageName));
    deleteTransferredFiles(packageName);
  }
}
