/*
 * Stores PMS records in one SQLite table keyed by (kind, key), with each record held as JSON from
 * PMSJsonParser. put upserts a row, so every insert and update method here writes or replaces the
 * same row. query reads the rows of one kind in key order and parses each into a new instance of
 * the record class, and get picks one key from that result. savePackageWithFiles writes a package
 * with its app info, files, sub package and dependency in one transaction.
 */
package com.baidu.swan.pms.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;

import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.swan.pms.model.PMSAppInfo;
import com.baidu.swan.pms.model.PMSDependency;
import com.baidu.swan.pms.model.PMSEntity;
import com.baidu.swan.pms.model.PMSPackage;
import com.baidu.swan.pms.model.PMSPackageFile;
import com.baidu.swan.pms.model.PMSPackageInfo;
import com.baidu.swan.pms.model.PMSSubPackage;
import com.baidu.swan.pms.model.PMSSubPackageInfo;
import com.baidu.swan.pms.utils.PMSJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The PMS records in SQLite (pms.db): one table of (kind, key, record as JSON). Kinds: app (by app
 * key), pkg (an app's main package, by app key), pkg_info (by name@version), file (by
 * appKey@version@name), sub (by package id), dep (by app key) and one per entity class.
 */
class PMSDatabaseImpl extends PMSDatabase {
    private static final String TABLE = "pms";
    private final SQLiteOpenHelper helper;

    PMSDatabaseImpl() {
        this(AppRuntime.getAppContext());
    }

    PMSDatabaseImpl(Context context) {
        // The helper opens the file lazily on the first getReadableDatabase or getWritableDatabase
        // call, creating the table there on first use.
        helper = new SQLiteOpenHelper(context, "pms.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The (kind, key) primary key keeps one row per key within a kind and is what
                // makes CONFLICT_REPLACE in put replace a row instead of adding one.
                db.execSQL("CREATE TABLE " + TABLE + " (kind TEXT NOT NULL, key TEXT NOT NULL, json TEXT NOT NULL,"
                        + " PRIMARY KEY (kind, key))");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    private boolean put(String kind, String key, Object record) {
        // A null key or record writes nothing and returns false, e.g. an app info whose appKey is
        // null.
        if (key == null || record == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("kind", kind);
        values.put("key", key);
        values.put("json", PMSJsonParser.toJson(record).toString());
        return helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values,
                SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    private <T> T get(String kind, String key, Class<T> type) {
        // An unknown key, or a row that fails to parse, gives null.
        return query(kind, "key = ?", key, type).get(key);
    }

    /**
     * The records of a kind by key, in key order.
     */
    private <T> Map<String, T> query(String kind, String where, String arg, Class<T> type) {
        Map<String, T> records = new LinkedHashMap<>();
        // With kind file and where key LIKE ? this gives kind = ? AND key LIKE ? with args {file,
        // pattern}; with no where, all rows of the kind match.
        String selection = "kind = ?" + (where == null ? "" : " AND " + where);
        String[] args = where == null ? new String[]{kind} : new String[]{kind, arg};
        // Ordered by key as text, and the LinkedHashMap keeps that order; the cursor closes when
        // the block ends.
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"key", "json"}, selection,
                args, null, null, "key")) {
            while (cursor.moveToNext()) {
                // A class without an accessible no-argument constructor yields null, and all its
                // rows are skipped.
                T record = newRecord(type);
                try {
                    if (record != null) {
                        records.put(cursor.getString(0), PMSJsonParser.parse(new JSONObject(cursor.getString(1)), record));
                    }
                } catch (JSONException e) {
                    // a record that does not parse is skipped
                }
            }
        }
        return records;
    }

    private static <T> T newRecord(Class<T> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private int delete(String kind, String where, String arg) {
        // where must be given here; the result is the number of rows removed.
        return helper.getWritableDatabase().delete(TABLE, "kind = ? AND " + where, new String[]{kind, arg});
    }

    @Override
    public Map<String, PMSAppInfo> getAllAppInfos() {
        return query("app", null, null, PMSAppInfo.class);
    }

    @Override
    public Map<String, PMSPackage> getAllPackages() {
        return query("pkg", null, null, PMSPackage.class);
    }

    @NonNull
    @Override
    public List<PMSPackageFile> getPackageFiles(@NonNull String appKey, int versionCode) {
        // Matches the file keys written in savePackageWithFiles: app key abc and version 7 give
        // the pattern abc@7@%, which matches abc@7@core.
        return new ArrayList<>(query("file", "key LIKE ?", appKey + "@" + versionCode + "@%", PMSPackageFile.class)
                .values());
    }

    @Override
    public boolean insertPackageInfo(PMSPackageInfo info) {
        return put("pkg_info", info.pkgName + "@" + info.version, info);
    }

    @Override
    public boolean updatePackageInfo(PMSPackageInfo packageInfo) {
        return insertPackageInfo(packageInfo);
    }

    @Override
    public boolean insertAppInfo(PMSAppInfo appInfo) {
        return put("app", appInfo.appKey, appInfo);
    }

    @Override
    public boolean updateAppInfo(PMSAppInfo appInfo) {
        return insertAppInfo(appInfo);
    }

    @Override
    public PMSSubPackageInfo getSubPackage(String pkgId) {
        return get("sub", pkgId, PMSSubPackageInfo.class);
    }

    @Override
    public PMSAppInfo getAppInfo(String appId) {
        return get("app", appId, PMSAppInfo.class);
    }

    @Override
    public PMSPackageInfo getPackageInfo(String packageName, String version) {
        return get("pkg_info", packageName + "@" + version, PMSPackageInfo.class);
    }

    /**
     * Moves the package record of oldVersion to newVersion.
     */
    @Override
    public boolean updateVersion(String appKey, String oldVersion, String newVersion) {
        // Moving means deleting the old key and writing under the new one: with oldVersion 1 and
        // newVersion 2, appKey@1 is removed and appKey@2 written. With no record for oldVersion
        // nothing changes and the result is false.
        PMSPackageInfo info = getPackageInfo(appKey, oldVersion);
        if (info == null) {
            return false;
        }
        deletePackage(appKey, oldVersion);
        info.version = newVersion;
        return insertPackageInfo(info);
    }

    @Override
    public boolean deleteAppInfo(String appKey) {
        return delete("app", "key = ?", appKey) > 0;
    }

    @Override
    public void deletePackage(String appKey, String version) {
        delete("pkg_info", "key = ?", appKey + "@" + version);
    }

    /**
     * -1 for an unknown app.
     */
    @Override
    public int getAppVersion(@NonNull String appKey) {
        PMSAppInfo info = getAppInfo(appKey);
        return info == null ? -1 : (int) info.versionCode;
    }

    @Override
    public <T extends PMSEntity> T queryEntity(Class<T> clazz, String id) {
        // Entities are kept under their class name as kind, so each entity class has its own set
        // of ids.
        return get(clazz.getName(), id, clazz);
    }

    @Override
    public <T extends PMSEntity> boolean saveEntity(T data) {
        // Keyed by bundleId under the runtime class name, so a saved subclass is found only by
        // querying with that same class; a null bundleId writes nothing.
        return put(data.getClass().getName(), data.bundleId, data);
    }

    @Override
    public <T extends PMSEntity> boolean deleteEntity(Class<T> clazz, String id) {
        return delete(clazz.getName(), "key = ?", id) > 0;
    }

    /**
     * Removes the app's info, main package, files, sub packages and dependency config.
     */
    @Override
    public void clearAppData(String appKey) {
        deleteAppInfo(appKey);
        delete("pkg", "key = ?", appKey);
        // The prefix pattern appKey@% removes the files of every version of the app.
        delete("file", "key LIKE ?", appKey + "@%");
        delete("dep", "key = ?", appKey);
        // Sub package rows are keyed by package id, not app key, so every sub row is read and
        // those whose appKey matches are deleted one by one.
        for (PMSSubPackageInfo sub : query("sub", null, null, PMSSubPackageInfo.class).values()) {
            if (appKey.equals(sub.appKey)) {
                delete("sub", "key = ?", sub.pkgId);
            }
        }
    }

    /**
     * Whether the app is stored with this main package version.
     */
    @Override
    public boolean hasAppInfo(String key, int versionCode) {
        PMSAppInfo info = getAppInfo(key);
        // The int is widened and compared with the stored long versionCode; stored 5 and
        // versionCode 5 give true.
        return info != null && info.versionCode == versionCode;
    }

    @Override
    public boolean savePackage(PMSPackage pkg, PMSAppInfo appInfo) {
        return savePackageWithFiles(pkg, null, null, null, appInfo);
    }

    @Override
    public boolean savePackageWithFiles(PMSPackage pkg, List<PMSPackageFile> pkgFiles, PMSSubPackage subPkg,
                                        PMSDependency dep, PMSAppInfo appInfo) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // put and insertAppInfo get the same database object from the helper, so their writes join
        // this transaction.
        db.beginTransaction();
        try {
            // && skips the app info write when the package write fails. The &= writes below still
            // run, but one false leaves the transaction unmarked and endTransaction rolls all of
            // it back.
            boolean saved = put("pkg", appInfo.appKey, pkg) && insertAppInfo(appInfo);
            if (pkgFiles != null) {
                for (PMSPackageFile file : pkgFiles) {
                    // App key abc, version 7 and file pkgName core give the key abc@7@core.
                    saved &= put("file", appInfo.appKey + "@" + appInfo.versionCode + "@" + file.pkgName, file);
                }
            }
            if (subPkg != null) {
                PMSSubPackageInfo sub = new PMSSubPackageInfo();
                sub.pkgId = subPkg.bundleId;
                sub.appKey = appInfo.appKey;
                sub.installPath = subPkg.filePath;
                saved &= put("sub", sub.pkgId, sub);
            }
            if (dep != null) {
                saved &= put("dep", appInfo.appKey, dep);
            }
            if (saved) {
                db.setTransactionSuccessful();
            }
            return saved;
        } finally {
            db.endTransaction();
        }
    }
}
