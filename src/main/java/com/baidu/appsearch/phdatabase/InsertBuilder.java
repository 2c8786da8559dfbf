package com.baidu.appsearch.phdatabase;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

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
        SQLiteDatabase db = database.getWritableDatabase();
        boolean done = false;
        db.beginTransaction();
        try {
            for (Object item : items) {
                db.insert(table.getTableName(), null, Database.toValues(table, item));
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
