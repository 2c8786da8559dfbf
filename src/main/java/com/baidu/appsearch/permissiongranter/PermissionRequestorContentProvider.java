/*
 * Serves permission request records from one SQLite table through the ContentProvider data calls,
 * plus call() methods for row counts, table creation and an in-memory compare-and-set flag.
 * onCreate must run first: it sets the static authority strings and UriMatcher from the host
 * package name and stores the DatabaseHelper and ContentResolver the data methods use. Those
 * methods take the table name from the URI's first path segment and treat match code 1 as the
 * whole table and 2 as one row by _id. Writes notify observers, returned cursors listen for that,
 * and batch and bulk operations share one transaction.
 */
package com.baidu.appsearch.permissiongranter;

import android.annotation.SuppressLint;
import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class PermissionRequestorContentProvider extends ContentProvider {

    private static final String TAG = "PermissionRequestorContentProvider";
    
    /**
     * Fixed tail of the authority; configureAuthority prefixes it with the running package name so
     * the provider works under any host package.
     */
    public static String AUTHORITY_SUFFIX = ".permissiongranter.PermissionRequestorContentProvider";
    /**
     * Starts with a fixed package prefix; this and the three values below are static and get
     * replaced by configureAuthority, so they hold their final values only after onCreate has run
     * in this process.
     */
    public static String AUTHORITY = "com.baidu.appsearch" + AUTHORITY_SUFFIX;    
    
    public static String CONTENT_TYPE = "vnd.android.cursor.dir/vnd." + AUTHORITY;
    public static String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd." + AUTHORITY;
    
    public static Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/permissionrequestors");

    /**
     * Null until configureAuthority runs; getType and every data method call match on it, so none
     * of them may run before onCreate.
     */
    private static UriMatcher uriMatcher;
    
    
    public static Uri configureAuthority(String packageName) {
        
        AUTHORITY = packageName + AUTHORITY_SUFFIX;
        CONTENT_TYPE = "vnd.android.cursor.dir/vnd." + AUTHORITY;
        CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd." + AUTHORITY;
        CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/permissionrequestors");

        //适配任意package
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // Code 1 is the table URI; code 2 adds any one segment, read later as the row _id text.
        // Both patterns fix the first segment, so the table name taken from get(0) in the data
        // methods can only be permissionrequestors.
        uriMatcher.addURI(AUTHORITY, "permissionrequestors", 1);
        uriMatcher.addURI(AUTHORITY, "permissionrequestors/*", 2);
        
        return CONTENT_URI;
    }
    
    /**
     * Identity mapping of the six table columns, handed to SQLiteQueryBuilder so query projections
     * are resolved against these names.
     */
    private static final HashMap<String, String> projectionMap;
    static {
        projectionMap = new HashMap<String, String>();
        projectionMap.put("_id", "_id");
        projectionMap.put("COLUMN_PERMISSION", "COLUMN_PERMISSION");
        projectionMap.put("COLUMN_IN_PROCESS", "COLUMN_IN_PROCESS");
        projectionMap.put("COLUMN_PACKAGE_NAME", "COLUMN_PACKAGE_NAME");
        projectionMap.put("COLUMN_RESULT", "COLUMN_RESULT");
        projectionMap.put("COLUMN_TIME", "COLUMN_TIME");
        
    }
    
    private DatabaseHelper databaseHelper = null;

    /**
     * Wraps a name in double quotes and doubles any quote inside, e.g. a"b becomes "a""b", so
     * table names from call() arguments are read as a single identifier.
     */
    private static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /**
     * Owns permissionrequestor.db at schema version 3; a version change in either direction
     * discards all data by dropping and recreating tables.
     */
    public final class DatabaseHelper extends SQLiteOpenHelper {
        private static final int DATABASE_VERSION = 3;
        private static final String DATABASE_NAME = "permissionrequestor.db";
        
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            //创建默认表
            createTable(db, "permissionrequestors");
        }

        /**
         * Creates a table with the fixed six-column layout under any name; IF NOT EXISTS makes
         * repeat calls harmless, and failures are only printed, so callers get no signal.
         */
        public void createTable(SQLiteDatabase db, String tablename) {
            try {
                String perTableSql = String.format("CREATE TABLE IF NOT EXISTS %s (" +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                        "COLUMN_PERMISSION TEXT ," +
                        "COLUMN_PACKAGE_NAME TEXT ," +
                        "COLUMN_IN_PROCESS INTEGER ," +
                        "COLUMN_RESULT INTEGER ," +
                        "COLUMN_TIME TEXT" +
                        ");", quoteIdentifier(tablename));
                db.execSQL(perTableSql);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        /**
         * Drops every user table listed in sqlite_master, skipping SQLite's internal tables and
         * android_metadata, then the named one; tables made through METHOD_CREATE_TABLE are
         * therefore removed as well.
         */
        public void dropTable(SQLiteDatabase db, String tablename) {
            Cursor cursor = null;
            try {
                // The LIKE escape makes the underscore literal, so only names starting with
                // sqlite_ are skipped, not names like sqliteX.
                cursor = db.rawQuery("select name from sqlite_master where type='table' "
                        + "and name not like 'sqlite\\_%' escape '\\' and name <> 'android_metadata' "
                        + "order by name", null);
                while (cursor.moveToNext()) {
                    db.execSQL("DROP TABLE IF EXISTS " + quoteIdentifier(cursor.getString(0)));
                }
                // Normally already dropped by the loop above; IF EXISTS keeps this second drop
                // from failing.
                db.execSQL("DROP TABLE IF EXISTS " + quoteIdentifier(tablename));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        /**
         * Only the default table is recreated afterwards; other tables stay gone until created
         * again through call().
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            dropTable(db, "permissionrequestors");
            onCreate(db);
        }

        /**
         * Same reset as onUpgrade, so opening the file under a lower version wipes it instead of
         * failing.
         */
        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            dropTable(db, "permissionrequestors");
            onCreate(db);
        }
    }


    /**
     * Set in onCreate; used to attach cursors to notifications and to send change notifications.
     */
    private ContentResolver contentResolver = null;

    /**
     * The URI needs at least one path segment, since get(0) is read before matching. Returns null
     * for an empty table segment, an unknown pattern or a database error; otherwise a cursor
     * ordered by _id ascending unless sortOrder is given.
     */
    @SuppressLint("LongLogTag")
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        String linktablename = uri.getPathSegments().get(0);
        Cursor rc = null;
        if (TextUtils.isEmpty(linktablename)) {
            Log.e(TAG, "tablename null:Unable to query for " + uri);
            return rc;
        }
        
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        switch (uriMatcher.match(uri)) {
        case 1:
            qb.setTables(linktablename);
            qb.setProjectionMap(projectionMap);
            break;
        case 2:
            /* If the incoming URI matches a single note ID, does the query based on the */
            // incoming URI pattern, and appends its ID to the where clause.
            String id = uri.getPathSegments().get(1);
            qb.setTables(linktablename);
            qb.setProjectionMap(projectionMap);
            // For .../permissionrequestors/7 this adds _id='7' as an escaped string literal, which
            // the builder ANDs with any caller selection.
            qb.appendWhere("_id" + "=");
            qb.appendWhereEscapeString(id);
            break;
        default:
            // If the URI doesn't match any of the known patterns, logs it and returns null.
            Log.e(TAG, "Error Uri: " + uri);
            return rc;
        }


        /*
         * Gets a readable handle to the database object.
         */

        SQLiteDatabase db;
        try {
            db = databaseHelper.getReadableDatabase();
            // 缺省用id顺序
            String orderBy = "_id" + " asc";
            if (!TextUtils.isEmpty(sortOrder)) {
                orderBy = sortOrder;
            }
            rc = qb.query(
                db,            // The database to query
                projection,    // The columns to return from the query
                selection,     // The columns for the where clause
                selectionArgs, // The values for the where clause
                null,          // don't group the rows
                null,          // don't filter by row groups
                orderBy        // The sort order
            );
            
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If a cursor was obtained, sets the Cursor's notification URI to content URI.
        // If watching the query, the Cursor changes when the provider's data changes.
        if (rc != null) {
            // Registering on the request URI lets the notifyChange calls in insert, update and
            // delete reach this cursor.
            rc.setNotificationUri(contentResolver, uri);
        }

        // Returns the cursor to the calling Activity or fragment
        return rc;
    }

    /**
     * Maps code 1 to the directory MIME type and code 2 to the item type, both built from the
     * current AUTHORITY; any other URI gives null.
     */
    @Override
    public String getType(Uri uri) {
        // Choose the MIME type based on incoming URI pattern

        String type = null;
        switch (uriMatcher.match(uri)) {

            case 1:

                type = CONTENT_TYPE;
                break;

            case 2:

                type = CONTENT_ITEM_TYPE;
                break;

            default:
                // If the data pattern is not found, returns a null value.
                break;
        }
        return type;
    }

    /**
     * Accepts only the table URI. On success returns it with the new row id appended, e.g.
     * .../permissionrequestors/12, and notifies observers of that row URI; a failed or throwing
     * insert returns null and sends no notification.
     */
    @SuppressLint("LongLogTag")
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Validates the incoming URI. Only the full provider URI is allowed for inserts.
        if (uriMatcher.match(uri) != 1) {
            Log.e(TAG, "Error Uri: " + uri);
            return null;
        }
        
        String linktablename = uri.getPathSegments().get(0);
        if (TextUtils.isEmpty(linktablename)) {
            Log.e(TAG, "tablename null:Unable to insert " + values + " for " + uri);
            return null;
        }

        // Opens the database object in "write" mode.
        SQLiteDatabase db;
        long rowId = -1;
        try {
            db = databaseHelper.getWritableDatabase();
            // Naming _id as the null-column hack lets an empty ContentValues still insert a row
            // with only an assigned id; SQLiteDatabase.insert returns -1 on error, which the check
            // below turns into null.
            rowId = db.insert(linktablename, "_id", values);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If the insert succeeded, the row ID exists.
        if (rowId < 0) {
            // If the insert didn't succeed, logs it and returns null.
            Log.e(TAG, "Unable to insert " + values + " for " + uri);
            return null;
        }

        // Appends the new row ID to the URI, forming a new URI that points to the row.
        uri = ContentUris.withAppendedId(uri, rowId);

        // Notifies observers registered against this provider that the data changed.
        contentResolver.notifyChange(uri, null);

        return uri;
    }

    /**
     * Order matters: the authority and matcher are configured before any URI can be matched, then
     * the helper and resolver are stored for later calls. The database file itself opens lazily on
     * the first getReadableDatabase or getWritableDatabase.
     */
    @Override
    public boolean onCreate() {
        Context context = getContext();
        
        configureAuthority(context.getPackageName());

        databaseHelper = new DatabaseHelper(context);

        contentResolver = context.getContentResolver();

        return true;
    }
    
    /**
     * Returns the number of changed rows, or 0 for an empty table segment, an unknown pattern or a
     * database error. Observers of uri are notified whenever the database step finishes without an
     * exception, even if no row matched.
     */
    @SuppressLint("LongLogTag")
    @Override
    public int update(Uri uri, ContentValues values, String where,
            String[] whereArgs) {
        String linktablename = uri.getPathSegments().get(0);
        int count = 0;
        if (TextUtils.isEmpty(linktablename)) {
            Log.e(TAG, "tablename null:Unable to update " + values + " for " + uri);
            return count;
        }
        SQLiteDatabase db;
        try {
            db = databaseHelper.getWritableDatabase();
            String finalWhere;

            switch (uriMatcher.match(uri)) {
                case 1:
                    // 通过指定URI查询，也影响所有数据
                    count = db.update(
                            linktablename, // The database table name.
                            values,        // A map of column names, and new values for each column.
                            where,         // The where clause column names.
                            whereArgs      // The where clause column values to select on.
                        );
                    break;
                case 2:
                    // 如果指定了id，则只影响这一条
                    finalWhere = "_id" + "=" + DatabaseUtils.sqlEscapeString(uri.getPathSegments().get(1));
                    // The caller's clause is parenthesized so an OR inside it cannot widen the
                    // match past the addressed row: id 5 with where a=1 or b=2 becomes _id='5' and
                    // (a=1 or b=2).
                    if (!TextUtils.isEmpty(where)) {
                        finalWhere += " and (" + where + ")";
                    }
                    count = db.update(
                        linktablename, values, finalWhere, whereArgs);
                    break;
                default:
                    // If the URI is not a recognized pattern, nothing is updated.
                    Log.e(TAG, "Error Uri: " + uri);
                    count = 0;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        contentResolver.notifyChange(uri, null);

        return count;
    }
    
    /**
     * Static, so it serializes compare-and-set across all instances of this provider class in the
     * process, not only this one.
     */
    public static Object mLock = new Object();
    /**
     * In-memory flags keyed by the call() argument; they are not stored in the database, start
     * empty for each provider instance, and a missing key reads as false.
     */
    private HashMap<String,Boolean> itemStatusMap = new HashMap<String,Boolean>();
    /**
     * Atomically compares the flag for key with KEY_ITEM_STATUS_EXPECT and, only on a match,
     * stores KEY_ITEM_STATUS_UPDATE; KEY_ITEM_STATUS_RESULT reports whether the swap happened.
     * With the defaults (expect false, update true) it works as a claim: the first call for key x
     * returns true and sets x, and later ones return false until a call passes expect true, update
     * false.
     */
    private Bundle compareAndSetSendingStatus(String key, Bundle input) {
        Bundle output = new Bundle();

        //防止空指针
        boolean expect = false;
        boolean update = true;
        if (input != null) {
            expect = input.getBoolean("KEY_ITEM_STATUS_EXPECT", false);
            update = input.getBoolean("KEY_ITEM_STATUS_UPDATE", true);
        }

        synchronized (mLock) {
            Boolean value = itemStatusMap.get(key);
            if (value == null) value = false;
            if (value == expect) {            
                output.putBoolean("KEY_ITEM_STATUS_RESULT", true);
                itemStatusMap.put(key, update);
            } else {
                output.putBoolean("KEY_ITEM_STATUS_RESULT", false);
            }
        }
        
        return output;
    }

    /**
     * Same rules as update: a row URI limits deletion to the escaped _id ANDed with the
     * parenthesized where, a null where on the table URI removes every row, errors return 0, and
     * observers are notified after any call that reaches the database without an exception.
     */
    @SuppressLint("LongLogTag")
    @Override
    public int delete(Uri uri, String where, String[] whereArgs) {
        String linktablename = uri.getPathSegments().get(0);
        int count = 0;
        if (TextUtils.isEmpty(linktablename)) {
            Log.e(TAG, "tablename null:Unable to delete for " + uri);
            return count;
        }
        
        SQLiteDatabase db;
        try {
            db = databaseHelper.getWritableDatabase();
            String finalWhere;

            switch (uriMatcher.match(uri)) {
            case 1:
                // 通过指定URI查询，也影响所有数据
                count = db.delete(
                        linktablename, // The database table name
                        where,          // The incoming where clause column names
                        whereArgs           // The incoming where clause values
                        );
                break;
            case 2:
                // 如果指定了id，则只影响这一条
                finalWhere = "_id" + "=" + DatabaseUtils.sqlEscapeString(uri.getPathSegments().get(1));
                if (!TextUtils.isEmpty(where)) {
                    finalWhere += " and (" + where + ")";
                }
                count = db.delete(
                        linktablename, finalWhere, whereArgs);
                break;
            default:
                // If the URI is not a recognized pattern, nothing is deleted.
                Log.e(TAG, "Error Uri: " + uri);
                count = 0;
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        contentResolver.notifyChange(uri, null);

        return count;
    }


    /**
     * The operations run through this provider's own insert, update and delete, which get the same
     * SQLiteDatabase from the helper and so join this transaction. If an operation throws,
     * setTransactionSuccessful is skipped and endTransaction rolls all of them back; errors caught
     * inside those methods do not cause a rollback.
     */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {

        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentProviderResult[] results = super.applyBatch(operations);
            db.setTransactionSuccessful();
            return results;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Inserts each element through insert inside one transaction so stored rows commit together,
     * with a notification per row. The return is values.length, since insert's null result is not
     * counted; an empty array commits nothing and returns 0.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            final int numValues = values.length;
            for (int i = 0; i < numValues; i++) {
                insert(uri, values[i]);
            }
            db.setTransactionSuccessful();
            return numValues;
        } finally {
            db.endTransaction();
        }
    }
    
    /**
     * Puts the row count of the named table under KEY_ITEM_COUNT. If the query throws, for
     * instance on a missing table, the key is never set and the Bundle comes back empty, so a
     * reader's getInt default applies.
     */
    private Bundle getItemCount(String tablename) {
        int count = 0;       
        Bundle output = new Bundle();
        Cursor cursor = null;
        try {            
            SQLiteDatabase db = databaseHelper.getReadableDatabase();
            cursor = db.rawQuery("select count(*) from " + quoteIdentifier(tablename), null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    count = cursor.getInt(0);
                }
            }
            output.putInt("KEY_ITEM_COUNT", count);   
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return output;
    }
    
    /**
     * Dispatches on the method string: METHOD_GET_ITEM_COUNT and
     * METHOD_COMPARE_AND_SET_SENDING_STATUS return a Bundle, while METHOD_CREATE_TABLE and any
     * unknown method return null. arg is the table name for the first two and the flag key for the
     * third.
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Dispatches the supported call methods
        Bundle output = null;
        if (TextUtils.equals(method, "METHOD_GET_ITEM_COUNT")) {
            output = getItemCount(arg);
        } else if (TextUtils.equals(method, "METHOD_CREATE_TABLE")) {
            // Creates a table with the standard layout under arg; such tables fall outside the
            // UriMatcher patterns, so they can be counted through call() but not reached by query,
            // insert, update or delete.
            databaseHelper.createTable(databaseHelper.getWritableDatabase(), arg);
        } else if (TextUtils.equals(method, "METHOD_COMPARE_AND_SET_SENDING_STATUS")) {
            output = compareAndSetSendingStatus(arg, extras);
        }
        return output;
    }

}
