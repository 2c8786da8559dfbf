/*
 * Checks AppSettings, a singleton per group name whose values read back at once while their rows
 * reach the SettingPropertyProvider database later. The tests count rows with a content-resolver
 * query on the properties URI, filtered by prop_key. They poll with waitForRows because a row can
 * appear after the put has returned. A last test writes and reads the provider's fast URI
 * directly. Each test uses its own group name and its own keys.
 */
package com.baidu.appsearch.lib.appsetting;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

    /** The stored rows of a key, as the provider gives them to other processes. */
    private static int rowsOf(Context context, String key) {
        // The selection matches prop_key alone, so rows are counted regardless of group;
        // try-with-resources closes the cursor.
        try (Cursor cursor = context.getContentResolver().query(SettingPropertyProvider.getPropertiesUri(context),
                null, "prop_key=?", new String[]{key}, null)) {
            return cursor.getCount();
        }
    }

    /** Waits for the settings' write-behind to reach the database. */
    private static void waitForRows(Context context, String key, int rows) throws InterruptedException {
        // At most 100 tries of 20 ms, about two seconds. It returns without failing, so the
        // assertion after each call reports a timeout.
        for (int i = 0; i < 100 && rowsOf(context, key) != rows; i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void settingsAreReadBackAndStoredForTheProvider() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppSettings settings = AppSettings.getInstance(context, "test_group");
        settings.putBoolean("flag", true);
        settings.putInt("count", 3);
        settings.putString("name", "abc");
        // These reads need no wait, unlike the row counts below.
        assertTrue(settings.getBoolean("flag", false));
        assertEquals(3, settings.getInt("count", 0));
        assertEquals("abc", settings.getString("name", null));
        waitForRows(context, "count", 1);
        assertEquals(1, rowsOf(context, "count"));
    }

    @Test
    public void aChangedThenRemovedSettingLeavesNoRow() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppSettings settings = AppSettings.getInstance(context, "test_group_remove");
        settings.putInt("level", 1);
        waitForRows(context, "level", 1);
        // The changed value must replace the existing row rather than add one: after 200 ms there
        // is still exactly one row for "level".
        settings.putInt("level", 2);
        Thread.sleep(200);
        assertEquals(1, rowsOf(context, "level"));
        settings.remove("level");
        waitForRows(context, "level", 0);
        assertEquals(0, rowsOf(context, "level"));
        // With the setting removed, the getter returns the default passed in, here -1.
        assertEquals(-1, settings.getInt("level", -1));
    }

    @Test
    public void aStoredStringIsReadBackAfterTheSharedCacheDropsIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppSettings settings = AppSettings.getInstance(context, "test_group_evict");
        settings.putString("kept", "value");
        // More strings than the shared cache holds push the first one out of it.
        for (int i = 0; i < 21; i++) {
            settings.putString("other" + i, "v" + i);
        }
        // other20 is the last key put, so the test waits for its row before reading "kept" back.
        waitForRows(context, "other20", 1);
        assertEquals("value", settings.getString("kept", null));
    }

    @Test
    public void fastValuesGoThroughTheProvider() {
        Context context = RuntimeEnvironment.getApplication();
        ContentResolver resolver = context.getContentResolver();
        Uri fast = SettingPropertyProvider.getFastUri(context);
        ContentValues values = new ContentValues();
        values.put("key", "a");
        values.put("value", "1");
        // Writes go through update, with the key and value columns and no selection.
        resolver.update(fast, values, null, null);
        // A fast query takes the key as its only selection argument; column 0 holds the key and
        // column 1 the value.
        try (Cursor cursor = resolver.query(fast, null, null, new String[]{"a"}, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("a", cursor.getString(0));
            assertEquals("1", cursor.getString(1));
        }
        try (Cursor cursor = resolver.query(fast, null, null, new String[]{"missing"}, null)) {
            assertTrue(cursor.moveToFirst());
            // An unknown key still yields one row, with a null value column.
            assertTrue(cursor.isNull(1));
        }
    }
}
