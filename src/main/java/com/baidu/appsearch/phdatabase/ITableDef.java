package com.baidu.appsearch.phdatabase;

import com.baidu.appsearch.phdatabase.column.ColumnDef;

import java.util.List;

/**
 * A table: its name, the class of its rows (with a no-argument constructor) and the fields of
 * that class stored in its columns.
 */
public interface ITableDef {
    String getTableName();

    Class getInfoClass();

    List<ColumnDef> getFields();
}
