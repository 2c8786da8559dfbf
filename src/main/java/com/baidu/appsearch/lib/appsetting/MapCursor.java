/*
 * Turns a string map into a two-column MatrixCursor, one row per entry in the map's iteration
 * order, so key/value data can be returned where a Cursor is expected.
 */
package com.baidu.appsearch.lib.appsetting;

import android.database.MatrixCursor;

import java.util.Map;

/**
 * A cursor over key/value pairs, columns "key" and "value".
 */
class MapCursor extends MatrixCursor {
    static final String[] COLUMNS = {"key", "value"};

    MapCursor(Map<String, String> values) {
        // The map size is only the initial row capacity.
        super(COLUMNS, values.size());
        for (Map.Entry<String, String> entry : values.entrySet()) {
            addRow(new Object[]{entry.getKey(), entry.getValue()});
        }
    }
}
