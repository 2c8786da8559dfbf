/*
 * Defines the storage operations for PMS app, package, package-file, sub-package and generic
 * entity records, and provides one lazily created shared instance. Callers get the object through
 * getInstance, which builds a PMSDatabaseImpl on first use and returns that same object
 * afterwards. Apart from the constructor and getInstance, every method is abstract, so the
 * subclass supplies all reads, writes and deletes. getPackageFiles and getAppVersion are annotated
 * for worker threads, so callers should keep them off the main thread.
 */
package com.baidu.swan.pms.database;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.baidu.swan.pms.model.PMSAppInfo;
import com.baidu.swan.pms.model.PMSDependency;
import com.baidu.swan.pms.model.PMSEntity;
import com.baidu.swan.pms.model.PMSPackage;
import com.baidu.swan.pms.model.PMSPackageFile;
import com.baidu.swan.pms.model.PMSPackageInfo;
import com.baidu.swan.pms.model.PMSSubPackage;
import com.baidu.swan.pms.model.PMSSubPackageInfo;

import java.util.List;
import java.util.Map;

public abstract class PMSDatabase {

    /**
     * Protected so that only subclasses such as PMSDatabaseImpl can construct it, and other code
     * goes through getInstance.
     */
    protected PMSDatabase() {
    }

    //本地数据库实例
    private static volatile PMSDatabase sInstance;

    /**
     * Gets the db.
     *
     * @return the db
     */
    public static PMSDatabase getInstance() {
        // This first check runs without the lock, so once the instance exists the common path
        // returns without synchronizing.
        if (sInstance == null) {
            // Locking on the class object makes concurrent first calls take turns creating the
            // instance.
            synchronized (PMSDatabase.class) {
                // The second check, inside the lock, stops a thread that was waiting for the lock
                // from replacing the instance another thread has just created; the volatile field
                // makes that instance visible to all threads.
                if (sInstance == null) {
                    sInstance = new PMSDatabaseImpl();
                }
            }
        }
        // Every call after the first returns the same object, and the result is not null unless
        // the implementation's constructor throws.
        return sInstance;
    }

    /**
     * fetch app infos
     */
    public abstract Map<String, PMSAppInfo> getAllAppInfos();

    /**
     * get all packages info
     *
     * @return Map with values of {@link com.baidu.swan.pms.model.PMSPackage}
     */
    public abstract Map<String, PMSPackage> getAllPackages();

    /**
     * 查询文件记录列表
     */
    @WorkerThread
    @NonNull
    public abstract List<PMSPackageFile> getPackageFiles(@NonNull String appKey, int versionCode);

    /**
     * 保存包记录
     */
    public abstract boolean insertPackageInfo(PMSPackageInfo info);

    /**
     * 更新包信息数据
     */
    public abstract boolean updatePackageInfo(PMSPackageInfo packageInfo);

    /**
     * 保存应用信息
     */
    public abstract boolean insertAppInfo(PMSAppInfo appInfo);

    /**
     * 更新应用信息
     */
    public abstract boolean updateAppInfo(PMSAppInfo appInfo);

    /**
     * 查询子包信息
     */
    @Nullable
    public abstract PMSSubPackageInfo getSubPackage(String pkgId);

    /**
     * 查询app信息
     */
    public abstract PMSAppInfo getAppInfo(String appId);

    /**
     * get package detail
     */
    public abstract PMSPackageInfo getPackageInfo(String packageName, String version);

    /**
     * 更新原有数据库里的版本号
     */
    public abstract boolean updateVersion(String appKey, String oldVersion, String newVersion);

    /**
     * 删除应用信息
     */
    public abstract boolean deleteAppInfo(String appKey);

    /**
     * 删除包信息
     */
    public abstract void deletePackage(String appKey, String version);

    /**
     * 获取指定appId的版本号
     */
    @WorkerThread
    public abstract int getAppVersion(@NonNull String appKey);

    /**
     * 查询实体数据
     */
    public abstract <T extends PMSEntity> T queryEntity(Class<T> clazz, String id);

    /**
     * 保存实体数据
     */
    public abstract <T extends PMSEntity> boolean saveEntity(T data);

    /**
     * 删除实体数据
     */
    public abstract <T extends PMSEntity> boolean deleteEntity(Class<T> clazz, String id);

    /**
     * 清空指定应用的数据
     */
    public abstract void clearAppData(String appKey);

    /**
     * app infos exists
     */
    public abstract boolean hasAppInfo(String key, int appId);

    /**
     * save package meta info
     */
    public abstract boolean savePackage(PMSPackage pkg, PMSAppInfo appInfo);

    /**
     * save package info with files
     */
    public abstract boolean savePackageWithFiles(PMSPackage pkg, List<PMSPackageFile> pkgFiles,
                                                 PMSSubPackage subPkg, PMSDependency dep,
                                                 PMSAppInfo appInfo);
}
