/*
 * Finds and creates rows of prop_groups by name. loadGroup looks up the row's _id, builds a
 * PropertyGroup with it and fills its properties from PropertyStore2. saveGroup inserts a row with
 * the name and writes the new id back into the group. Both branch on the process: the main process
 * uses SettingsDatabase directly, and other processes send the same table arguments to the
 * provider's groups URI.
 */
package com.baidu.appsearch.lib.appsetting;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

/**
 * Reads and writes prop_groups rows; the main process uses the database, others the provider.
 */
class GroupStore {
    private final Context mContext;
    private final PropertyStore2 propertyStore;

    GroupStore(Context context) {
        mContext = context.getApplicationContext();
        propertyStore = new PropertyStore2(mContext);
    }

    /**
     * The group with its properties, or null when no group has this name.
     */
    PropertyGroup loadGroup(String name) {
        Cursor cursor = null;
        try {
            String[] projection = new String[]{"_id"};
            String selection = "name=?";
            String[] selectionArgs = new String[]{name};
            if (ProcessUtils.isMainProcess()) {
                cursor = SettingsDatabaseHelper.getInstance(mContext).getDatabase()
                        .query("prop_groups", projection, selection, selectionArgs, null, null, null);
            } else {
                cursor = mContext.getContentResolver().query(SettingPropertyProvider.getGroupsUri(mContext),
                        projection, selection, selectionArgs, null);
            }
            // A null cursor or no matching row means no such group; name is UNIQUE in the schema,
            // so at most one row matches.
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            PropertyGroup group = new PropertyGroup(name);
            // Column 0 is _id, the only projected column.
            group.setId(cursor.getLong(0));
            group.getProperties().putAll(propertyStore.loadGroup(group.getId(), false));
            return group;
        } finally {
            // The cursor is closed on every path, including the early null return.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Inserts the group's row and gives the group its id.
     */
    void saveGroup(PropertyGroup group) {
        ContentValues values = new ContentValues();
        values.put("name", group.getName());
        long id;
        if (ProcessUtils.isMainProcess()) {
            // SQLiteDatabase.insert returns -1 on error, for example a name that already exists,
            // and that value becomes the id.
            id = SettingsDatabaseHelper.getInstance(mContext).getDatabase().insert("prop_groups", null, values);
        } else {
            // The returned URI's last path segment is parsed as the new id; a null URI or a
            // non-numeric segment throws.
            id = Long.parseLong(mContext.getContentResolver()
                    .insert(SettingPropertyProvider.getGroupsUri(mContext), values).getLastPathSegment());
        }
        group.setId(id);
    }
}
