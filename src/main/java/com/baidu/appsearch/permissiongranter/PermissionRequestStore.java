/*
 * Persists permission request history through a content provider whose URI is built from the app's
 * package name. A single lazily created instance converts each request to column values and
 * inserts it. It then writes the new row id back onto the request, and update uses that id to
 * address the row. Queries read matching rows back in insertion order and rebuild the request
 * objects.
 */
package com.baidu.appsearch.permissiongranter;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.baidu.appsearch.permissiongranter.PermissionRequestor.SinglePermissionRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * PermissionRequestStore to operate request history storage
 *
 */
public final class PermissionRequestStore {

    /**
     * Created on the first getInstance call. The context given then is kept for the life of the
     * process, and contexts passed later are ignored.
     */
    private static PermissionRequestStore sInstance;
    private Context mContext = null;
    private ContentResolver mContentResolver = null;
    private Uri mContentUri = null;

    private PermissionRequestStore(Context c) {
        mContext = c;
        mContentResolver = mContext.getContentResolver();
        mContentUri = PermissionRequestorContentProvider.configureAuthority(mContext.getPackageName());
    }

    /**
     * A null request yields empty values. Each call stamps COLUMN_TIME with the current time as a
     * string, so an update also overwrites the earlier time. The permission is stored as its
     * group.
     */
    private ContentValues toContentValues(SinglePermissionRequest r) {
        ContentValues values = new ContentValues();
        if (r != null) {
            values.put("COLUMN_RESULT", r.getResult());
            values.put("COLUMN_PACKAGE_NAME", r.getPackageName());
            values.put("COLUMN_IN_PROCESS", r.getShowDialog() ? 1 : 0);
            values.put("COLUMN_PERMISSION",
                    PermissionGroupMapper.toPermissionGroup(r.getPermission()));
            values.put("COLUMN_TIME", String.valueOf(System.currentTimeMillis()));
        }
        return values;
    }

    public static synchronized PermissionRequestStore getInstance(Context context) {
        if (sInstance == null) {
            synchronized (PermissionRequestStore.class) {
                if (sInstance == null) {
                    sInstance = new PermissionRequestStore(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Insert a record and set the request's id from the returned uri
     */

    public void insert(SinglePermissionRequest r) {
        ContentValues values = toContentValues(r);
        try {
            Uri insertResult = mContentResolver.insert(mContentUri, values);
            List<String> segs = insertResult.getPathSegments();
            // Takes the second path segment as the row id, so a returned path of two segments
            // ending in 42 gives id 42. A null URI, a short path or a non-numeric segment is
            // caught and only printed, and the request's id is left unchanged.
            r.setId(Integer.valueOf(segs.get(1)));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void update(SinglePermissionRequest r) {
        // Relies on the id that insert set. Unlike insert, this method does not catch failures
        // from the resolver.
        Uri uri = Uri.withAppendedPath(mContentUri, String.valueOf(r.getId()));
        mContentResolver.update(uri, toContentValues(r), null, null);
    }

    /**
     * Get history request by permissions
     */
    public List<SinglePermissionRequest> queryByPermissions(final String[] permissions) {
        // Callers must pass group names, because stored rows hold groups and the arguments are not
        // mapped here.
        List<SinglePermissionRequest> result = null;

        Cursor c = null;
        try {
            String selection = null;
            String[] selectionArgs = permissions;
            // Adds one placeholder per permission, joined with OR, so three permissions give three
            // "COLUMN_PERMISSION = ?" terms. A null array leaves the selection null, which matches
            // every row.
            if (selectionArgs != null) {
                selection = "COLUMN_PERMISSION = ? ";
                for (int i = 1; i < selectionArgs.length; i++) {
                    selection += " OR COLUMN_PERMISSION = ? ";
                }
            }
            c = mContentResolver.query(mContentUri, null, selection, selectionArgs, "_id asc");
            if (c == null || !c.moveToFirst()) {
                // A missing cursor or a cursor with no rows gives null rather than an empty list.
                // The finally block still closes the cursor.
                return null;
            }
            result = new ArrayList<SinglePermissionRequest>();
            do {
                int resultCode = c.getInt(c.getColumnIndex("COLUMN_RESULT"));
                SinglePermissionRequest r = new SinglePermissionRequest(c.getString(c
                        .getColumnIndex("COLUMN_PERMISSION")), resultCode, c
                        .getInt(c.getColumnIndex("COLUMN_IN_PROCESS")) != 0,
                        c.getString(c.getColumnIndex("COLUMN_PACKAGE_NAME")),
                        c.getInt(c.getColumnIndex("_id")),
                        Long.valueOf(c.getString(c.getColumnIndex("COLUMN_TIME")))
                                .longValue());

                result.add(r);
            } while (c.moveToNext());
        } catch (Exception e) {
            // If reading fails partway, the rows built so far are still returned.
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }

}
