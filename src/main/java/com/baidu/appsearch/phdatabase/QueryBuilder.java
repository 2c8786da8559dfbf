/*
 * Collects a table, selection, order and callback. execute() runs one query on the calling thread,
 * builds an object of the table's row class from each row with Database.fromCursor, and passes the
 * list to the callback, or onFail(-1) on failure. The raw IQueryCallback leaves the element type
 * unchecked.
 */
package com.baidu.appsearch.phdatabase;

import android.database.Cursor;
import android.database.SQLException;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the rows of a table, all or those matching where(), into objects for the callback.
 */
public final class QueryBuilder {
    private final Database database;
    private ITableDef table;
    private IQueryCallback callback;
    private String selection;
    private String[] selectionArgs;
    private String orderBy;

    QueryBuilder(Database database) {
        this.database = database;
    }

    public QueryBuilder table(ITableDef table) {
        this.table = table;
        return this;
    }

    public QueryBuilder callback(IQueryCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * selection with "?" for each of its args.
     */
    public QueryBuilder where(String selection, String[] selectionArgs) {
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        return this;
    }

    /**
     * SQL ORDER BY clause, e.g. "time desc".
     */
    public QueryBuilder orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public void execute() {
        List<Object> rows = new ArrayList<>();
        // Null columns selects every column and a null selection every row; try-with-resources
        // closes the cursor even when reading fails.
        try (Cursor cursor = database.getWritableDatabase().query(table.getTableName(), null, selection,
                selectionArgs, null, null, orderBy)) {
            // The cursor starts before the first row, so moveToNext visits each row; none gives an
            // empty list.
            while (cursor.moveToNext()) {
                rows.add(Database.fromCursor(table, cursor));
            }
        } catch (SQLException | ReflectiveOperationException e) {
            if (callback != null) {
                callback.onFail(-1);
            }
            return;
        }
        // Without a callback the rows are still read but then discarded.
        if (callback != null) {
            callback.onSuccess(rows);
        }
    }
}
