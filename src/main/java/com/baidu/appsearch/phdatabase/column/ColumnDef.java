package com.baidu.appsearch.phdatabase.column;

import java.lang.reflect.Field;

/**
 * One column: the field it stores, its name, whether it identifies a row (updates and upserts
 * find rows by these columns), whether the database numbers it itself, and its Java type
 * (Void.class: the field's type).
 */
public final class ColumnDef {
    private final Field field;
    private final String name;
    private final boolean unique;
    private final boolean autoIncrement;
    private final Class<?> type;

    public ColumnDef(Field field, String name, boolean unique, boolean autoIncrement, Class<?> type) {
        this.field = field;
        this.name = name;
        this.unique = unique;
        this.autoIncrement = autoIncrement;
        this.type = type == Void.class ? field.getType() : type;
        field.setAccessible(true);
    }

    public Field getField() {
        return field;
    }

    public String getName() {
        return name;
    }

    public boolean isUnique() {
        return unique;
    }

    public boolean isAutoIncrement() {
        return autoIncrement;
    }

    public Class<?> getType() {
        return type;
    }

    /**
     * The column's SQL declaration.
     */
    public String getSqlDefinition() {
        if (autoIncrement) {
            return name + " INTEGER PRIMARY KEY AUTOINCREMENT";
        }
        String sqlType;
        if (type == String.class) {
            sqlType = "TEXT";
        } else if (type == float.class || type == double.class || type == Float.class || type == Double.class) {
            sqlType = "REAL";
        } else if (type == byte[].class) {
            sqlType = "BLOB";
        } else {
            sqlType = "INTEGER";
        }
        return name + " " + sqlType + (unique ? " UNIQUE" : "");
    }
}
