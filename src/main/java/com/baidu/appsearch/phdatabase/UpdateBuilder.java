package com.baidu.appsearch.phdatabase;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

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
        String selection = Database.uniqueSelection(table);
        SQLiteDatabase db = database.getWritableDatabase();
        if (selection == null) {
            return;
        }
        boolean done = false;
        db.beginTransaction();
        try {
            for (Object item : items) {
                db.update(table.getTableName(), Database.toValues(table, item), selection,
                        Database.uniqueArgs(table, item));
            }
            db.setTransactionSuccessful();
            done = true;
        } catch (SQLException | IllegalAccessException e) {
            // the transaction is rolled back
        } finally {
            db.endTransaction();
        }
        if (callback != null) {
            if (done) {
                callback.onSuccess();
            } else {
                callback.onFail(-1);
            }
        }
    }
}
