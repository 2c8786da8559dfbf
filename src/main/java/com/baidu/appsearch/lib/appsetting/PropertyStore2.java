/*
 * Moves Property objects to and from the "properties" table, turning each typed value into a blob
 * and back. In the main process it works on the SQLite database directly; in any other process it
 * goes through SettingPropertyProvider's content URI. saveAll picks delete, update or insert for
 * each property from its state and row id. The insert path writes the new row id back into the
 * Property, so a later save updates that row. loadGroup and loadProperty rebuild Property objects
 * from rows and decode their blobs with parseValue.
 */
package com.baidu.appsearch.lib.appsetting;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

/**
 * 属性在数据库中的读写
 */
class PropertyStore2 {

    /**
     * Only the application context is kept, which lives as long as the process.
     */
    private Context mContext;

    PropertyStore2(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Reverses serializeValue: booleans are one byte, numbers are decimal text and a string set is
     * length-prefixed. A null blob or an unknown type code gives null.
     */
    private Object parseValue(byte valueType, byte[] blob) {
        Object obj = null;
        if (blob != null) {
            switch(valueType){
                case 1: {
                    // Any byte other than 1 reads as false, and an empty blob throws here.
                    obj = (blob[0] == 1);
                    break;
                }
                case 3: {
                    // Decodes with the platform default charset, the same one getBytes uses when
                    // writing.
                    obj = Float.valueOf(new String(blob));
                    break;
                }
                case 2: {
                    obj = Integer.valueOf(new String(blob));
                    break;
                }
                case 6: {
                    obj = Long.valueOf(new String(blob));
                    break;
                }
                case 4: {
                    obj = new String(blob);
                    break;
                }
                case 5: {
                    // Layout is a 4-byte count, then for each element a 4-byte length and its
                    // bytes. For {"ab"} that is 00 00 00 01, 00 00 00 02, 'a', 'b'.
                    int total = readInt(blob, 0);
                    int offset = 4;
                    Set<String> set = new HashSet<String>();
                    for (int i = 0; i < total; i++) {
                        int len = readInt(blob, offset);
                        offset += 4;

                        String str = new String(blob, offset, len);
                        offset += len;
                        set.add(str);
                    }
                    obj = set;
                    break;
                }
            }
        }
        return obj;
    }

    /**
     * A null value gives a null blob, which stores a null prop_value that parseValue reads back as
     * a null value.
     */
    private byte[] serializeValue(Property prop) {

        byte[] result = null;
        if (prop.getValue() != null) {
            switch (prop.getValueType()) {
                case 1: {
                    result = new byte[]{(byte)(prop.getBooleanValue() ? 1 : 0)};
                    break;
                }
                case 3: {
                    result = String.valueOf(prop.getFloatValue()).getBytes();
                    break;
                }
                case 2: {
                    result = String.valueOf(prop.getIntValue()).getBytes();
                    break;
                }
                case 6: {
                    result = String.valueOf(prop.getLongValue()).getBytes();
                    break;
                }
                case 4: {
                    result = prop.getValueString().getBytes();
                    break;
                }
                case 5: {
                    Set<String> set = prop.getStringSetValue();
                    int size = set.size();
                    // Starts at 4 for the count and adds 4 plus the byte length per element. For
                    // {"ab","c"} the total is 4 + (4+2) + (4+1) = 15.
                    int len = 4;
                    byte[][] array = null;
                    if (size > 0) {
                        array = new byte[size][];
                        int i = 0;
                        for (String str : set) {
                            array[i] = str.getBytes();
                            len = len + 4 + array[i].length;
                            i = i + 1;
                        }
                    }
                    // ByteBuffer writes ints big-endian by default, which matches readInt.
                    ByteBuffer bb = ByteBuffer.allocate(len);
                    bb.putInt(size);
                    // The null check covers the empty set, where array is never allocated and only
                    // the zero count is written.
                    for (int i = 0; i < size && array != null; i++) {
                        byte[] element = array[i];
                        int length = element.length;
                        bb.putInt(length);
                        bb.put(element);
                    }
                    result = bb.array();
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Needs four bytes from offset, so a short blob throws ArrayIndexOutOfBoundsException.
     */
    private int readInt(byte[] blob, int offset) {
        // read as bitwisely (big-endian)
        return (blob[offset] & 0xFF) << 24
                | (blob[offset + 1] & 0xFF) << 16
                | (blob[offset + 2] & 0xFF) << 8
                | (blob[offset + 3] & 0xFF);
    }

    private SettingsDatabase getDatabase() {
        return SettingsDatabaseHelper.getInstance(mContext).getDatabase();
    }

    /**
     * The groupId argument is not read. Each property's group comes from its own field.
     */
    public void saveAll(long groupId, Map<String, Property> props) {
        // 使用更新的方式  而不是先全删除再插入
        if (props != null) {
            if (ProcessUtils.isMainProcess()) {
                SettingsDatabase db = getDatabase();
                db.beginTransaction();
                // Keyed by object identity, so each instance's id before insertion is kept apart.
                Map<Property, Long> inserted = new IdentityHashMap<Property, Long>();
                try {
                    Set<String> keys = props.keySet();
                    for (String key : keys) {
                        Property p = props.get(key);
                        if (p.getState() == 1) {
                            deleteProperty(p.getPropertyId());
                        } else if (p.getPropertyId() > 0) {
                            updateProperty(p);
                        } else {
                            // Records the id before insertion (-1 for a new property) so a failed
                            // transaction can put it back.
                            inserted.put(p, p.getPropertyId());
                            insertProperty(p);
                        }
                    }
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                    // The rollback discards the inserted rows, but insertProperty has already
                    // given these properties new ids. Restoring the old ids makes the next save
                    // insert them again.
                    for (Map.Entry<Property, Long> entry : inserted.entrySet()) {
                        entry.getKey().setPropertyId(entry.getValue());
                    }
                } finally {
                    db.endTransaction();
                }
            } else {
                // Outside the main process each change is a separate provider call with no
                // enclosing transaction, so a failure part-way leaves the earlier changes applied.
                Set<String> keys = props.keySet();
                for (String key : keys) {
                    Property p = props.get(key);
                    if (p.getState() == 1) {
                        deleteProperty(p.getPropertyId());
                    } else if (p.getPropertyId() > 0) {
                        updateProperty(p);
                    } else {
                        insertProperty(p);
                    }
                }
            }
        }
    }

    /**
     * Writes group, key, blob, type and flag. The result is true when an id other than -1 comes
     * back.
     */
    public boolean insertProperty(Property p) {
        boolean result = false;
        ContentValues values = new ContentValues();
        values.put("group_id", p.getGroupId());
        values.put("prop_key", p.getKey());
        values.put("prop_value", serializeValue(p));
        values.put("value_type", p.getValueType());
        values.put("flag", p.getFlag());
        long id = -1;
        if (ProcessUtils.isMainProcess()) {
            id = getDatabase().insert("properties", null, values);
        } else {
            Uri insertResult = mContext.getContentResolver().insert(
                    SettingPropertyProvider.getPropertiesUri(mContext), values);
            // The provider's returned Uri is expected to end in the new row id.
            id = Long.parseLong(insertResult.getLastPathSegment());
        }

        result = id != -1;
        // Later saves update or delete this row by its id.
        p.setPropertyId(id);
        return result;
    }

    /**
     * Returns the group's properties keyed by prop_key, so a later row with a duplicate key
     * replaces an earlier one. If the database is unavailable the map is empty, and on an
     * exception it holds only the rows read before it.
     */
    public HashMap<String, Property> loadGroup(long groupId, boolean fetchAllValues) {
        HashMap<String, Property> result = new HashMap<String, Property>();

        if (!SettingsDatabaseHelper.isAvailable(mContext)) {
            return result;
        }

        // populate properties
        Cursor cursor = null;
        try {
            // Column order here fixes the cursor indices used below: 0 key, 1 value, 2 type, 3
            // flag, 4 _id.
            String[] projection = new String[]{
                    "prop_key",
                    "prop_value",
                    "value_type",
                    "flag",
                    "_id"
            };
            String selection = "group_id=?";
            String[] selectionArgs = new String[]{String.valueOf(groupId)};
            if (ProcessUtils.isMainProcess()) {
                cursor = getDatabase().query(
                        "properties",
                        projection,
                        selection,
                        selectionArgs,
                        null, null, null);
            } else {
                cursor = mContext.getContentResolver().query(
                        SettingPropertyProvider.getPropertiesUri(mContext),
                        projection,
                        selection,
                        selectionArgs,
                        null);
            }

            while (cursor.moveToNext()) {
                String key = cursor.getString(0);
                byte valueType = (byte)cursor.getInt(2);
                byte flag = (byte)cursor.getInt(3);
                long id = cursor.getLong(4);

                Object value = null;
                if (fetchAllValues || flag == 1
                        || valueType != 4
                        || valueType != 5) {
                    value = parseValue(valueType, cursor.getBlob(1));
                }

                // Carries the row _id so that saveAll updates or deletes this row rather than
                // inserting it.
                Property p = new Property(id, groupId, key, value, valueType);
                p.setFlag(flag);
                result.put(key, p);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Rewrites only the value, type and flag of the row matching the property's id. Key and group
     * are left unchanged. Returns true when at least one row changed.
     */
    public boolean updateProperty(Property p) {
        boolean result = false;
        ContentValues values = new ContentValues();
        values.put("prop_value", serializeValue(p));
        values.put("value_type", p.getValueType());
        values.put("flag", p.getFlag());
        int updateResult = 0;
        if (ProcessUtils.isMainProcess()) {
            updateResult = getDatabase().update(
                    "properties",
                    values,
                    "_id=?",
                    new String[]{String.valueOf(p.getPropertyId())});
        } else {
            updateResult = mContext.getContentResolver().update(
                    SettingPropertyProvider.getPropertiesUri(mContext),
                    values,
                    "_id=?",
                    new String[]{String.valueOf(p.getPropertyId())});
        }

        result = updateResult > 0;
        return result;
    }

    /**
     * Returns true when at least one row with this _id was removed.
     */
    public boolean deleteProperty(long id) {
        boolean result = false;
        int deleteRet = 0;
        if (ProcessUtils.isMainProcess()) {
            deleteRet = getDatabase().delete(
                    "properties",
                    "_id=?",
                    new String[]{String.valueOf(id)});
        } else {
            deleteRet = mContext.getContentResolver().delete(
                    SettingPropertyProvider.getPropertiesUri(mContext),
                    "_id=?",
                    new String[]{String.valueOf(id)});
        }
        result = deleteRet > 0;
        return result;
    }

    /**
     * Returns null when the database is unavailable, when no row has this _id or when reading
     * fails. Only the first matching row is used.
     */
    public Property loadProperty(long id) {
        if (!SettingsDatabaseHelper.isAvailable(mContext)) {
            return null;
        }

        Cursor cursor = null;
        Property p = null;
        try {
            String[] projection = new String[]{
                    "prop_value",
                    "value_type",
                    "flag",
                    "group_id",
                    "prop_key"
            };
            String selection = "_id=?";
            String[] selectionArgs = new String[]{String.valueOf(id)};
            if (ProcessUtils.isMainProcess()) {
                cursor = getDatabase().query(
                        "properties",
                        projection,
                        selection,
                        selectionArgs,
                        null, null, null);
            } else {
                cursor = mContext.getContentResolver().query(
                        SettingPropertyProvider.getPropertiesUri(mContext),
                        projection,
                        selection,
                        selectionArgs,
                        null);
            }

            while (cursor.moveToNext()) {
                byte[] blob = cursor.getBlob(0);
                byte valueType = (byte)cursor.getInt(1);
                byte flag = (byte)cursor.getInt(2);
                long groupId = cursor.getLong(3);
                String key = cursor.getString(4);

                Object value = parseValue(valueType, blob);
                p = new Property(id, groupId, key, value, valueType);
                p.setFlag(flag);
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return p;
    }
}
