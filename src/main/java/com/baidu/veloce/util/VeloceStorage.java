/*
 * Maps each hosted package name to a directory tree under one veloceapp folder, which sits beside
 * the host's cache dir in its private data dir, and also builds a few paths on external storage.
 * The static initializer fixes that root once from the configured context. Most getters then build
 * <root>/<pkg>/<sub> strings, and some create the directory through FileUtil.ensureDir. Getters
 * that go through getAppDir or getLibDir first migrate an older layout: they move the contents of
 * data/ up into the package folder and rename libs/ to lib/. linkZeusLibs symlinks native
 * libraries from the host into one hard-coded package's tree.
 */
package com.baidu.veloce.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.system.Os;
import android.text.TextUtils;

import com.baidu.veloce.VeloceConfig;
import com.baidu.searchbox.veloce.common.CommonConfig;
import com.baidu.searchbox.veloce.common.utils.log.VeloceLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VeloceStorage {
    private static final String TAG = VeloceStorage.class.getSimpleName();

    private static File appDir;
    /**
     * Names looked up in the host's library folder and linked into the hard-coded package's lib
     * dir. An entry may be a file or a directory.
     */
    private static final String[] SO_LIBS = new String[]{
            "libzeusplat_support.so",
            "libcom.baidu.zeus.so",
            "oat"
    };

    static {
        // Runs when the class loads, so appDir is set before any getter. Methods that read appDir
        // without calling ensureBaseDir rely on this.
        ensureBaseDir(VeloceConfig.getInstance().getContext());
    }

    /**
     * 确保veloceapp所在的上级目录存在
     *
     * @return 上级目录路径
     */
    public static String getParentDirDigest() {
        // appDir's parent is the host's data directory, the one that holds its cache dir.
        return FileUtil.ensureDir(new File(appDir.getParent()));
    }

    public static String getBaseDir(Context context) {
        ensureBaseDir(context);
        return appDir.getAbsolutePath();
    }


    /**
     * 获取apk目录
     *
     * @param pkgName 包名
     * @return apk目录路径
     */
    public static String getApkDir(String pkgName) {
        ensureBaseDir(VeloceConfig.getInstance().getContext());
        // Unlike getAppDir, this does not run the legacy migration.
        return appDir.getAbsolutePath() + "/" + pkgName + "/apk";
    }

    private static String getLibDirPath(String pkgName) {
        return appDir.getAbsolutePath() + "/" + pkgName + "/lib";
    }

    private static String getLibsDirPath(String pkgName) {
        return appDir.getAbsolutePath() + "/" + pkgName + "/libs";
    }

    private static String getDataDirPath(String pkgName) {
        return appDir.getAbsolutePath() + "/" + pkgName + "/data";
    }

    public static String getPrivateFilesDir(String pkgName) {
        // Going through getAppDir migrates legacy dirs first. getFilesDirPath builds the same
        // <root>/<pkg>/files path without migrating.
        return new File(getAppDir(pkgName), "files").getPath();
    }

    public static String getFilesDirPath(String pkgName) {
        ensureBaseDir(VeloceConfig.getInstance().getContext());
        return appDir.getAbsolutePath() + "/" + pkgName + "/files";
    }

    public static String getCacheDirPath(String pkgName) {
        return new File(getAppDir(pkgName), "cache").getPath();
    }

    public static String getSignatureKeyPath(String pkgName, int versionCode) {
        // versionCode is formatted with %s, so version 3 gives Signature/Signature_3.key under the
        // package root. The Signature dir is created if it is absent.
        return new File(getSignatureDir(pkgName), String.format("Signature_%s.key", versionCode)).getPath();
    }

    public static String getLibDir(String pkgName) {
        // Migration runs first, so an old libs folder is renamed to lib before its path is
        // returned.
        migrateLegacyDirs(pkgName);
        return getLibDirPath(pkgName);
    }

    public static String getAppDir(String pkgName) {
        migrateLegacyDirs(pkgName);
        return getPackageBaseDir(pkgName);
    }

    private static void ensureBaseDir(Context context) {
        // Set only once. Later calls ignore their context, so the root stays tied to whichever
        // context came first.
        if (appDir == null) {
            // For example, a cache dir of /data/data/host/cache gives /data/data/host/veloceapp.
            appDir = new File(context.getCacheDir().getParentFile(), "veloceapp");
            FileUtil.ensureDir(appDir);
            VeloceLog.log(TAG, appDir.getAbsolutePath());
        }
    }

    public static String getSharedPrefsDir(String pkgName) {
        return new File(getAppDir(pkgName), "shared_prefs").getPath();
    }

    public static String getDatabasesDir(String pkgName) {
        return new File(getAppDir(pkgName), "databases").getPath();
    }

    public static String getRootDir(String pkgName) {
        // Does not call ensureBaseDir and creates nothing. getInitializedRootDir returns the same
        // path after making sure the root is set.
        return appDir.getAbsolutePath() + "/" + pkgName;
    }

    public static String getSignatureDir(String pkgName) {
        return FileUtil.ensureDir(new File(getInitializedRootDir(pkgName), "Signature/"));
    }

    public static String getBaseApkPath(String pkgName) {
        return new File(getApkDir(pkgName), "base-1.apk").getPath();
    }

    public static String getOptDir(String pkgName) {
        return FileUtil.ensureDir(new File(getInitializedRootDir(pkgName), "opt"));
    }

    public static File getDexOptFile(String pkgName) {
        return new File(getOptDir(pkgName), pkgName + "-1@base.apk@classes.dex");
    }

    /**
     * 在Veloce Swan的lib目录下建立指向Zeus plat库的软链.
     *
     * @param applicationContext 上下文
     */
    public static void linkZeusLibs(Context applicationContext) {
        // Os.symlink exists only from API 21, so older devices skip linking entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                String zeusPlatLibDir = new StringBuilder(applicationContext.getFilesDir().getAbsolutePath()).append(File.separator)
                        .append("zeus").append(File.separator).append("libs").toString();
                String veloceSwanZeusLibDir = new StringBuilder(VeloceStorage.getFilesDirPath("com.baidu.swan"))
                        .append(File.separator).append("zeus").append(File.separator).append("libs").toString();
                String veloceSwanLibDir = VeloceStorage.getLibDir("com.baidu.swan");
                // Links only when the host has the library and the link path does not exist yet.
                // Os.symlink throws if the link path is already taken.
                if (new File(zeusPlatLibDir, "libzeuswebviewchromium.so").exists()
                        && !new File(veloceSwanZeusLibDir, "libzeuswebviewchromium.so").exists()) {
                    Os.symlink(zeusPlatLibDir + File.separator + "libzeuswebviewchromium.so",
                            veloceSwanZeusLibDir + File.separator + "libzeuswebviewchromium.so");
                }
                // Each entry is linked on its own, but any exception stops the rest of the loop
                // and is swallowed, and it is printed only in debug builds.
                for (String soLib : SO_LIBS) {
                    if (new File(zeusPlatLibDir, soLib).exists()) {
                        if (!new File(veloceSwanLibDir, soLib).exists()) {
                            Os.symlink(zeusPlatLibDir + File.separator + soLib,
                                    veloceSwanLibDir + File.separator + soLib);
                        }
                    }
                }
            } catch (Exception e) {
                if (CommonConfig.DEBUG) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String getDalvikCacheDir(String pkgName) {
        return FileUtil.ensureDir(new File(getInitializedRootDir(pkgName), "dalvik-cache"));
    }

    private static String getPackageBaseDir(String pkgName) {
        return appDir.getAbsolutePath() + "/" + pkgName;
    }

    public static List<String> listSignatureFiles(String pkgName) {
        List<String> fileSets = new ArrayList<String>();
        String dir = getSignatureDir(pkgName);
        File file = new File(dir);
        File[] tempList = file.listFiles();
        // listFiles returns null for a missing or unreadable dir. Both that case and an empty dir
        // give an empty list.
        if (null != tempList && tempList.length > 0) {
            for (File tempFile : tempList) {
                fileSets.add(tempFile.getPath());
            }
        }
        return fileSets;

    }

    /**
     * 返回特定BundleID的目录
     *
     * @param pkgName Bundle id
     * @return 路徑
     */
    public static String getInitializedRootDir(String pkgName) {
        ensureBaseDir(VeloceConfig.getInstance().getContext());
        return appDir.getAbsolutePath() + "/" + pkgName;
    }

    public static void ensureDir(String ouputDir) {
        File dir = new File(ouputDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static String getExternalVeloceDir(String s) {
        File externalCacheDir = VeloceConfig.getInstance().getContext().getExternalCacheDir();
        FileUtil.ensureDir(externalCacheDir);
        // Uses the parent of the external cache dir, which is the app-specific external folder,
        // with veloceapp/<s> appended. The returned directory is not created here.
        return externalCacheDir.getParent() + File.separator + "veloceapp" + File.separator + s;
    }

    public static String getExternalDataDir(String s) {
        Context context = VeloceConfig.getInstance().getContext();
        FileUtil.ensureDir(context.getExternalCacheDir());
        // Goes two levels above the external cache dir and appends s with no separator, so s needs
        // a leading one. For example, a cache at X/Android/data/host/cache with s /v gives
        // X/Android/data/v, which is then created.
        String ouputFilePath = context.getExternalCacheDir().getParentFile().getParentFile().getAbsolutePath()
                + s;
        VeloceStorage.ensureDir(ouputFilePath);
        return ouputFilePath;
    }

    public static String getDownloadsDir() {
        // Shared external storage, not app-specific, and the returned path ends with a slash.
        return Environment.getExternalStorageDirectory().getPath()
                + "/baidu/veloce/downloads/";
    }

    private static void migrateLegacyDirs(String pkgName) {
        // The legacy layout kept files in <pkg>/data, and each entry is moved up one level, so
        // <pkg>/data/db becomes <pkg>/db.
        String newDataDir = getPackageBaseDir(pkgName);
        String dataDir = getDataDirPath(pkgName);

        File data = new File(dataDir);
        if (data.exists() && data.isDirectory()) {
            for (String path : data.list()) {
                File file = new File(data, path);
                moveFile(file.getAbsolutePath(), newDataDir + File.separator + file.getName());
            }
        }

        String newLibDir = getLibDirPath(pkgName);
        // Renames <pkg>/libs to <pkg>/lib. Move results are ignored, so a failed rename leaves the
        // old folder in place, and it is tried again on the next call.
        moveFile(getLibsDirPath(pkgName), newLibDir);
    }

    public static String getDataPackageDir(Context context) {
        // Builds <data dir>/data/<host package> from Environment's data directory and the
        // context's package name.
        String dataDirRoot = new File(Environment.getDataDirectory(), "data/").getPath();
        return new File(dataDirRoot, context.getPackageName()).getPath();
    }

    private static boolean moveFile(String sourcePath, String targetPath) {
        File sourceFile = new File(sourcePath);
        if (!sourceFile.exists()) {
            // A missing source counts as already moved, so repeated migration calls do nothing
            // further.
            return true;
        } else {
            File targetFile = new File(targetPath);
            return sourceFile.renameTo(targetFile);
        }
    }

    /**
     * 获取基础目录下指定文件的大小。
     *
     * @return 文件大小，文件不存在或参数无效时为0
     */
    public static long getFileChecksum(Context context, @NonNull String filename) {
        // Returns the size in bytes of <root>/filename from FileUtil.getFileSize. It is 0 for an
        // empty name, a null context or a missing file.
        long fileLen = 0;
        if (TextUtils.isEmpty(filename)) {
            return fileLen;
        }
        if (null == context) {
            return fileLen;
        }
        String path = getBaseDir(context) + File.separator + filename;
        File fileSum = new File(path);
        if (fileSum.exists()) {
            fileLen = FileUtil.getFileSize(path);
        }
        return fileLen;
    }

    /**
     * Size in bytes of the package's cache directory.
     */
    public static long getCacheSize(Context context, String pkgName) {
        ensureBaseDir(context);
        // getCacheDirPath goes through getAppDir, so this also runs the legacy migration before
        // measuring.
        return FileUtil.getDirSize(new File(getCacheDirPath(pkgName)));
    }
}
