/*
 * Tests the permission request history and its content provider on the Robolectric application. A
 * stored CAMERA request, later updated to GUIDED, is read back under its permission group name
 * with its result, dialog flag and package. The provider's call methods report a table's row count
 * and perform a compare-and-set of a sending status. An insert on a row URI is refused.
 */
package com.baidu.appsearch.permissiongranter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.baidu.appsearch.permissiongranter.PermissionRequestor.SinglePermissionRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionHistoryTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void storeKeepsRequestsByGroupThroughTheProvider() {
        PermissionRequestStore store = PermissionRequestStore.getInstance(app);
        SinglePermissionRequest request = new SinglePermissionRequest(Manifest.permission.CAMERA,
                PermissionRequestor.PERMISSION_REQUEST_RESULT_DENIED, false, "p");
        store.insert(request);
        // The first insert into the empty table gets id 1, and the store sets that id on the
        // request object.
        assertEquals(1, request.getId());
        request.setResult(PermissionRequestor.PERMISSION_REQUEST_RESULT_GUIDED);
        // The GUIDED result read back below shows that the update changed the stored row instead
        // of adding another.
        store.update(request);

        List<SinglePermissionRequest> rows = store.queryByPermissions(new String[]{"android.permission-group.CAMERA"});
        assertEquals(1, rows.size());
        SinglePermissionRequest row = rows.get(0);
        // The row is keyed by the permission group, not by the CAMERA permission passed in.
        assertEquals("android.permission-group.CAMERA", row.getPermission());
        assertEquals(PermissionRequestor.PERMISSION_REQUEST_RESULT_GUIDED, row.getResult());
        assertFalse(row.getShowDialog());
        assertEquals("p", row.getPackageName());
        // A group with no rows gives null, not an empty list.
        assertNull(store.queryByPermissions(new String[]{"android.permission-group.SMS"}));
        // The call takes the table name as its argument and returns a Bundle whose KEY_ITEM_COUNT
        // holds that table's rows, here the single insert.
        assertEquals(1, app.getContentResolver().call(PermissionRequestorContentProvider.CONTENT_URI,
                "METHOD_GET_ITEM_COUNT", "permissionrequestors", null).getInt("KEY_ITEM_COUNT"));
    }

    @Test
    public void providerRefusesAnInsertOnARowUriAndCountsSendingStatusOnce() {
        ContentResolver resolver = app.getContentResolver();
        Uri uri = PermissionRequestorContentProvider.configureAuthority(app.getPackageName());
        Uri row = Uri.withAppendedPath(uri, "5");
        // A URI ending in the row id "5" yields null for insert.
        assertNull(resolver.insert(row, new ContentValues()));
        // The count of 0 shows that the refused insert added nothing.
        assertEquals(0, resolver.call(uri, "METHOD_GET_ITEM_COUNT", "permissionrequestors", null)
                .getInt("KEY_ITEM_COUNT"));

        // Compare-and-set: only the first caller finds the status unset.
        assertTrue(resolver.call(uri, "METHOD_COMPARE_AND_SET_SENDING_STATUS", "k", null)
                .getBoolean("KEY_ITEM_STATUS_RESULT"));
        // The same key "k" a second time returns false because the first call already set the
        // status.
        assertFalse(resolver.call(uri, "METHOD_COMPARE_AND_SET_SENDING_STATUS", "k", null)
                .getBoolean("KEY_ITEM_STATUS_RESULT"));
    }
}
