/*
 * Describes the search-history table to the database library: its name, the row class
 * SearchWordInfo, and two columns bound by reflection to that class's fields "ace" (column "key")
 * and "aeh" (column "search_time").
 */
package com.baidu.gamenow.gamedistribute.search;

import com.baidu.appsearch.phdatabase.ITableDef;
import com.baidu.appsearch.phdatabase.column.ColumnDef;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史搜索 定义类
 *
 */
public final class SearchHistoryTableDef implements ITableDef {

    /**
     * Filled once when the class loads. The same mutable list is shared by every instance and
     * returned by getFields.
     */
    private static ArrayList<ColumnDef> columns = new ArrayList<>();

    static {
        // If either field is missing from SearchWordInfo, loading this class fails with a
        // RuntimeException wrapping the NoSuchFieldException.
        try {
            columns.add(new ColumnDef(SearchWordInfo.class.getDeclaredField("ace"), "key",
                    true, false, Void.class));
            columns.add(new ColumnDef(SearchWordInfo.class.getDeclaredField("aeh"), "search_time", false, false, Void.class));
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public String getTableName() {
        return "SearchHistory";
    }

    @Override
    public Class getInfoClass() {
        return SearchWordInfo.class;
    }

    @Override
    public List<ColumnDef> getFields() {
        return columns;
    }
}
