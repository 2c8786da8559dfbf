/*
 * Exposes the settings database and FastPropertyStorage to other processes through a
 * ContentProvider whose authority is the package name plus ".lib.appsetting". URIs map to five
 * codes: collection and single-row paths for the prop_groups and properties tables, which go
 * straight to SettingsDatabase calls, and a fast path that reads, updates and deletes key/value
 * pairs in FastPropertyStorage. onCreate records the pid for ProcessUtils and builds the matcher
 * that every other method depends on.
 */
package com.baidu.appsearch.lib.appsetting;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.Process;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class SettingPropertyProvider extends ContentProvider {
    private static final int GROUPS = 1;
    private static final int GROUP_ITEM = 2;
    private static final int PROPERTIES = 3;
    private static final int PROPERTY_ITEM = 4;
    private static final int FAST = 5;
    /**
     * Built lazily from the first context passed and then reused; the authority depends only on
     * the package name.
     */
    private static Uri fastUri;
    private static Uri groupsUri;
    private static Uri propertiesUri;
    private UriMatcher uriMatcher;


    public static Uri getGroupsUri(Context context) {
        if (groupsUri == null) {
            groupsUri = Uri.parse("content://" + getAuthority(context) + "/groups");
        }
        return groupsUri;
    }

    public static Uri getPropertiesUri(Context context) {
        if (propertiesUri == null) {
            propertiesUri = Uri.parse("content://" + getAuthority(context) + "/properties");
        }
        return propertiesUri;
    }


    public static Uri getFastUri(Context context) {
        if (fastUri == null) {
            fastUri = Uri.parse("content://" + getAuthority(context) + "/fast");
        }
        return fastUri;
    }

    /**
     * Reads "key" and "value" from the ContentValues and writes only when the stored string
     * differs, so an unchanged value causes no write. It returns 1 even when the key is empty and
     * nothing was written.
     */
    private int saveFastValue(ContentValues values) {
        String key = values.getAsString("key");
        String value = values.getAsString("value");
        if (!TextUtils.isEmpty(key)) {
            FastPropertyStorage store = FastPropertyStorage.getInstance(getContext());
            String s = store.getString(key, null);
            if (!TextUtils.equals(s, value)) {
                store.putString(key, value);
            }
        }
        return 1;
    }

    private static String getAuthority(Context context) {
        return context.getPackageName() + ".lib.appsetting";
    }

    /**
     * The key arrives as the delete call's first selection argument; an empty key deletes nothing
     * and returns 0.
     */
    private int removeFastValue(String selection) {
        if (!TextUtils.isEmpty(selection)) {
            FastPropertyStorage store = FastPropertyStorage.getInstance(getContext());
            store.remove(selection);
            return 1;
        }
        return 0;
    }

    /**
     * Each call fetches the database from the SettingsDatabaseHelper instance for the provider's
     * context.
     */
    private SettingsDatabase getDatabase() {
        return SettingsDatabaseHelper.getInstance(getContext()).getDatabase();
    }

    private void initUriMatcher() {
        String authority = getAuthority(getContext());
        // -1 is the code match returns for an unknown URI, which every switch sends to its default
        // branch and an IllegalArgumentException.
        uriMatcher = new UriMatcher(-1);
        uriMatcher.addURI(authority, "groups", GROUPS);
        uriMatcher.addURI(authority, "properties", PROPERTIES);
        // # matches a numeric segment, so groups/12 resolves to GROUP_ITEM.
        uriMatcher.addURI(authority, "groups/#", GROUP_ITEM);
        uriMatcher.addURI(authority, "properties/#", PROPERTY_ITEM);
        uriMatcher.addURI(authority, "fast", FAST);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int deleted = 0;
        switch (uriMatcher.match(uri)) {
            case GROUPS:
                deleted = getDatabase().delete("prop_groups", selection, selectionArgs);
                break;
            case GROUP_ITEM:
                // Item URIs ignore the caller's selection and match _id against the last path
                // segment; for example, .../groups/12 deletes the row whose _id is 12.
                deleted = getDatabase().delete("prop_groups", "_id=?", new String[]{uri.getLastPathSegment()});
                break;
            case PROPERTIES:
                deleted = getDatabase().delete("properties", selection, selectionArgs);
                break;
            case PROPERTY_ITEM:
                deleted = getDatabase().delete("properties", "_id=?", new String[]{uri.getLastPathSegment()});
                break;
            case FAST:
                // Without selection arguments a fast delete does nothing and returns 0.
                if (selectionArgs != null && selectionArgs.length > 0) {
                    deleted = removeFastValue(selectionArgs[0]);
                }
                break;
            default:
                throw new IllegalArgumentException("UnKnown URI" + uri);
        }
        return deleted;
    }

    @Override
    public
    @Nullable
    String getType(Uri uri) {
        String type;
        // There is no FAST case here, so getType throws for the fast URI.
        switch (uriMatcher.match(uri)) {
            case GROUPS:
                type = "vnd.android.cursor.dir/group";
                break;
            case GROUP_ITEM:
                type = "vnd.android.cursor.item/group";
                break;
            case PROPERTIES:
                type = "vnd.android.cursor.dir/property";
                break;
            case PROPERTY_ITEM:
                type = "vnd.android.cursor.item/property";
                break;
            default:
                throw new IllegalArgumentException("UnKnown URI" + uri);
        }
        return type;
    }

    @Override
    @Nullable
    public Uri insert(Uri uri, ContentValues values) {
        Uri result;
        switch (uriMatcher.match(uri)) {
            case GROUPS:
                // The new row id is appended to the collection URI; only GROUPS and PROPERTIES
                // accept inserts, so item and fast URIs throw.
                long id = getDatabase().insert("prop_groups", null, values);
                result = ContentUris.withAppendedId(uri, id);
                break;
            case PROPERTIES:
                long id1 = getDatabase().insert("properties", null, values);
                result = ContentUris.withAppendedId(uri, id1);
                break;
            default:
                throw new IllegalArgumentException("UnKnown URI" + uri);
        }
        return result;
    }

    /**
     * 不允许在这里做比较耗时的操作
     */
    @Override
    public boolean onCreate() {
        // Records this process's pid so ProcessUtils.isMainProcess can answer without resolving a
        // process name.
        ProcessUtils.setPid(Process.myPid());
        initUriMatcher();
        return true;
    }

    @Override
    @Nullable
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor;
        switch (uriMatcher.match(uri)) {
            case GROUPS:
                cursor = getDatabase().query("prop_groups", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case GROUP_ITEM:
                // As in delete, item queries replace the selection with an _id match on the last
                // path segment.
                cursor = getDatabase().query("prop_groups", projection, "_id=?", new String[]{uri.getLastPathSegment()}, null, null, sortOrder);
                break;
            case PROPERTIES:
                cursor = getDatabase().query("properties", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case PROPERTY_ITEM:
                cursor = getDatabase().query("properties", projection, "_id=?", new String[]{uri.getLastPathSegment()}, null, null, sortOrder);
                break;
            case FAST:
                // With a key, the cursor holds that one key, with a null value when it is absent;
                // without arguments it holds every fast value from getAll, wrapped in a MapCursor.
                Map<String, String> values;
                if (selectionArgs != null && selectionArgs.length > 0) {
                    String key = selectionArgs[0];
                    FastPropertyStorage store = FastPropertyStorage.getInstance(getContext());
                    Object o = store.getString(key, null);
                    values = new HashMap<>();
                    values.put(key, o == null ? null : o.toString());
                } else {
                    values = FastPropertyStorage.getInstance(getContext()).getAll();
                }
                cursor = new MapCursor(values);
                break;
            default:
                throw new IllegalArgumentException("UnKnown URI" + uri);
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int updated;
        switch (uriMatcher.match(uri)) {
            case GROUPS:
                updated = getDatabase().update("prop_groups", values, selection, selectionArgs);
                break;
            case GROUP_ITEM:
                updated = getDatabase().update("prop_groups", values, "_id=?", new String[]{uri.getLastPathSegment()});
                break;
            case PROPERTIES:
                updated = getDatabase().update("properties", values, selection, selectionArgs);
                break;
            case PROPERTY_ITEM:
                updated = getDatabase().update("properties", values, "_id=?", new String[]{uri.getLastPathSegment()});
                break;
            case FAST:
                // A fast update takes its key and value from the ContentValues and ignores the
                // selection.
                updated = saveFastValue(values);
                break;
            default:
                throw new IllegalArgumentException("UnKnown URI" + uri);
        }
        return updated;
    }
}
