/*
 * Collects a table, a callback and items through chained setters, then update() hands them to
 * Database.writeAll. Each item overwrites the row that its own values in the identifying columns
 * select. Instances are made only inside this package, by Database.
 */
package com.baidu.appsearch.phdatabase;

/**
 * Writes objects over the rows that have the same identifying columns, in one transaction.
 */
public final class UpdateBuilder {
    private final Database database;
    private ITableDef table;
    private IOpCallback callback;
    private Object[] items = new Object[0];

    UpdateBuilder(Database database) {
        this.database = database;
    }

    public UpdateBuilder table(ITableDef table) {
        this.table = table;
        return this;
    }

    public UpdateBuilder callback(IOpCallback callback) {
        this.callback = callback;
        return this;
    }

    public UpdateBuilder items(Object... items) {
        this.items = items;
        return this;
    }

    public void update() {
        // When uniqueSelection returns null, the call ends before writeAll, so nothing is written
        // and the callback is never passed on.
        String selection = Database.uniqueSelection(table);
        if (selection == null) {
            return;
        }
        // The selection text is shared by every item; only the values and the selection arguments
        // are computed per item.
        database.writeAll(items, callback, (db, item) -> db.update(table.getTableName(),
                Database.toValues(table, item), selection, Database.uniqueArgs(table, item)));
    }
}
