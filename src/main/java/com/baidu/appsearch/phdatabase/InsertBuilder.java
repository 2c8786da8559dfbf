/*
 * Writes each given object as a new row through Database.writeAll, so all rows commit or none do
 * and the callback gets one result.
 */
package com.baidu.appsearch.phdatabase;

/**
 * Adds objects to a table as new rows, in one transaction.
 */
public final class InsertBuilder {
    private final Database database;
    private ITableDef table;
    private IOpCallback callback;

    InsertBuilder(Database database) {
        this.database = database;
    }

    public InsertBuilder table(ITableDef table) {
        this.table = table;
        return this;
    }

    public InsertBuilder callback(IOpCallback callback) {
        this.callback = callback;
        return this;
    }

    public void insert(Object... items) {
        // table is read when each row is written, so table() must be called before insert();
        // toValues leaves auto-increment columns to SQLite.
        database.writeAll(items, callback,
                (db, item) -> db.insert(table.getTableName(), null, Database.toValues(table, item)));
    }
}
