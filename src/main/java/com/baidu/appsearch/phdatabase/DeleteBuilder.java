/*
 * Collects a table, a callback and a selection, then delete() runs one SQL DELETE on the calling
 * thread and reports onSuccess or onFail(-1). where() and keys() both overwrite the selection and
 * its args, so the last call wins; with neither, the selection is null and every row is deleted.
 */
package com.baidu.appsearch.phdatabase;

import android.database.SQLException;

/**
 * Removes the rows of a table that match where() (all rows without it).
 */
public final class DeleteBuilder {
    private final Database database;
    private ITableDef table;
    private IOpCallback callback;
    private String selection;
    private String[] selectionArgs;

    DeleteBuilder(Database database) {
        this.database = database;
    }

    /**
     * Must be set before keys() and delete(), since both read it.
     */
    public DeleteBuilder table(ITableDef table) {
        this.table = table;
        return this;
    }

    public DeleteBuilder callback(IOpCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * selection with "?" for each of its args.
     */
    public DeleteBuilder where(String selection, String[] selectionArgs) {
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        return this;
    }

    /**
     * The rows whose identifying column holds one of keys.
     */
    public DeleteBuilder keys(Object... keys) {
        StringBuilder marks = new StringBuilder();
        // keys(3, 7) gives args {"3", "7"} and marks "?, ?".
        selectionArgs = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            marks.append(i == 0 ? "?" : ", ?");
            selectionArgs[i] = String.valueOf(keys[i]);
        }
        // With the single identifying column id, " = ?" is stripped to leave "id", and the
        // selection becomes "id IN (?, ?)". A table with no identifying column makes
        // uniqueSelection return null, and this call throws.
        String column = Database.uniqueSelection(table).replace(" = ?", "");
        selection = column + " IN (" + marks + ")";
        return this;
    }

    public void delete() {
        try {
            // The deleted-row count is dropped, so matching no rows still reports success.
            database.getWritableDatabase().delete(table.getTableName(), selection, selectionArgs);
        } catch (SQLException e) {
            if (callback != null) {
                callback.onFail(-1);
            }
            return;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
