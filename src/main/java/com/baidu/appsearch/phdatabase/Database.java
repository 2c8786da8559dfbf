/*
 * Maps objects to SQLite rows by reflection. There is one Database per IDatabaseDef class, cached
 * statically. Its open helper creates each table from the ColumnDef SQL definitions and, on any
 * version change, drops and recreates every listed table, losing its rows. The builders hold a
 * reference back and use getWritableDatabase plus the static helpers: toValues and fromCursor
 * convert objects to rows and back, and uniqueSelection and uniqueArgs match rows by their
 * identifying columns. writeAll wraps multi-row writes in one transaction.
 */
package com.baidu.appsearch.phdatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.baidu.appsearch.phdatabase.column.ColumnDef;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A SQLite database whose tables store objects (ITableDef maps fields to columns). Each operation
 * runs on the calling thread; its callback is called before it returns.
 */
public final class Database {
    /**
     * Keyed by definition class; the concurrent map allows the first lookup in get without a lock.
     */
    private static final Map<Class<?>, Database> DATABASES = new ConcurrentHashMap<>();

    private final SQLiteOpenHelper helper;

    private Database(Context context, final IDatabaseDef def) {
        // SQLiteOpenHelper does not open the file until getWritableDatabase is first called.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), def.getDatabaseName(), null, def.getVersion()) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (ITableDef table : def.getTables()) {
                    // Column definitions "a INTEGER" and "b TEXT" for table t give "CREATE TABLE
                    // IF NOT EXISTS t (a INTEGER, b TEXT)".
                    StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table.getTableName()).append(" (");
                    List<ColumnDef> columns = table.getFields();
                    for (int i = 0; i < columns.size(); i++) {
                        sql.append(i == 0 ? "" : ", ").append(columns.get(i).getSqlDefinition());
                    }
                    db.execSQL(sql.append(")").toString());
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                for (ITableDef table : def.getTables()) {
                    // Runs whatever the old and new versions are; a table no longer listed in the
                    // definition is not dropped.
                    db.execSQL("DROP TABLE IF EXISTS " + table.getTableName());
                }
                onCreate(db);
            }
        };
    }

    /**
     * The one database of the given definition class.
     */
    public static Database get(Context context, Class<? extends IDatabaseDef> defClass) {
        Database database = DATABASES.get(defClass);
        if (database == null) {
            synchronized (DATABASES) {
                // The second lookup under the lock stops two threads from each creating a Database
                // for the same class.
                database = DATABASES.get(defClass);
                if (database == null) {
                    try {
                        // The definition class needs a no-argument constructor; a reflection
                        // failure becomes IllegalArgumentException.
                        database = new Database(context, defClass.getDeclaredConstructor().newInstance());
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalArgumentException("can't make " + defClass, e);
                    }
                    DATABASES.put(defClass, database);
                }
            }
        }
        return database;
    }

    public QueryBuilder query() {
        return new QueryBuilder(this);
    }

    public InsertBuilder insert() {
        return new InsertBuilder(this);
    }

    public UpdateBuilder update() {
        return new UpdateBuilder(this);
    }

    public DeleteBuilder delete() {
        return new DeleteBuilder(this);
    }

    SQLiteDatabase getWritableDatabase() {
        // Queries use this writable handle too.
        return helper.getWritableDatabase();
    }

    /** Writes one item's row. */
    interface RowWriter {
        void write(SQLiteDatabase db, Object item) throws IllegalAccessException;
    }

    /**
     * Writes each item's row in one transaction, then tells the callback whether all were written.
     */
    void writeAll(Object[] items, IOpCallback callback, RowWriter writer) {
        // Only SQLException and IllegalAccessException are caught. Any other exception still rolls
        // back through finally, but then propagates and the callback is never called.
        SQLiteDatabase db = getWritableDatabase();
        boolean done = false;
        db.beginTransaction();
        try {
            for (Object item : items) {
                writer.write(db, item);
            }
            db.setTransactionSuccessful();
            // done is set only after the commit mark, so any caught failure leaves it false.
            done = true;
        } catch (SQLException | IllegalAccessException e) {
            // the transaction is rolled back
        } finally {
            // Commits if the transaction was marked successful, otherwise rolls back every row
            // written, so the write is all or none.
            db.endTransaction();
        }
        // Reports after the transaction has ended; -1 is the only failure code. An empty items
        // array commits nothing and reports success.
        if (callback != null) {
            if (done) {
                callback.onSuccess();
            } else {
                callback.onFail(-1);
            }
        }
    }

    /**
     * The item's columns, the database-numbered ones left out.
     */
    static ContentValues toValues(ITableDef table, Object item) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (ColumnDef column : table.getFields()) {
            // Auto-increment columns are left out so SQLite numbers them.
            if (column.isAutoIncrement()) {
                continue;
            }
            Object value = column.getField().get(item);
            if (value == null) {
                values.putNull(column.getName());
            } else if (value instanceof Boolean) {
                // Booleans are stored as 1 or 0; fromCursor reads any non-zero value back as true.
                values.put(column.getName(), (Boolean) value ? 1 : 0);
            } else if (value instanceof Float || value instanceof Double) {
                // Float and Double are checked before Number, so they keep fractions as double,
                // while Integer, Long, Short and other Numbers become long.
                values.put(column.getName(), ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                values.put(column.getName(), ((Number) value).longValue());
            } else if (value instanceof byte[]) {
                values.put(column.getName(), (byte[]) value);
            } else {
                // Any other type is stored as its toString() text.
                values.put(column.getName(), value.toString());
            }
        }
        return values;
    }

    /**
     * A new row object filled from the cursor's current row.
     */
    static Object fromCursor(ITableDef table, Cursor cursor) throws ReflectiveOperationException {
        // The row class needs a no-argument constructor.
        Object item = table.getInfoClass().getDeclaredConstructor().newInstance();
        for (ColumnDef column : table.getFields()) {
            int index = cursor.getColumnIndex(column.getName());
            // A column missing from the cursor, or an SQL NULL, leaves the field at the value the
            // constructor gave it.
            if (index < 0 || cursor.isNull(index)) {
                continue;
            }
            Field field = column.getField();
            Class<?> type = field.getType();
            // A field of any type not listed below is left unset.
            if (type == String.class) {
                field.set(item, cursor.getString(index));
            } else if (type == int.class || type == Integer.class) {
                field.set(item, cursor.getInt(index));
            } else if (type == long.class || type == Long.class) {
                field.set(item, cursor.getLong(index));
            } else if (type == short.class || type == Short.class) {
                field.set(item, cursor.getShort(index));
            } else if (type == boolean.class || type == Boolean.class) {
                field.set(item, cursor.getInt(index) != 0);
            } else if (type == float.class || type == Float.class) {
                field.set(item, cursor.getFloat(index));
            } else if (type == double.class || type == Double.class) {
                field.set(item, cursor.getDouble(index));
            } else if (type == byte[].class) {
                field.set(item, cursor.getBlob(index));
            }
        }
        return item;
    }

    /**
     * "a = ? AND b = ?" over the table's identifying columns, null when it has none.
     */
    static String uniqueSelection(ITableDef table) {
        StringBuilder selection = new StringBuilder();
        for (ColumnDef column : table.getFields()) {
            if (column.isUnique()) {
                // Identifying columns id and name give "id = ? AND name = ?".
                selection.append(selection.length() == 0 ? "" : " AND ").append(column.getName()).append(" = ?");
            }
        }
        return selection.length() == 0 ? null : selection.toString();
    }

    static String[] uniqueArgs(ITableDef table, Object item) throws IllegalAccessException {
        List<String> args = new ArrayList<>();
        for (ColumnDef column : table.getFields()) {
            if (column.isUnique()) {
                // Values are in the same order as uniqueSelection's placeholders; a null field
                // becomes the text "null".
                args.add(String.valueOf(column.getField().get(item)));
            }
        }
        return args.toArray(new String[0]);
    }
}
