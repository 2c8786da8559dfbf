/*
 * Describes the search history database to the phdatabase library: its file name, schema version 1
 * and a list holding only the SearchHistoryTableDef table.
 */
package com.baidu.gamenow.gamedistribute.search;

import com.baidu.appsearch.phdatabase.IDatabaseDef;
import com.baidu.appsearch.phdatabase.ITableDef;

import java.util.Collections;
import java.util.List;

/**
 * The database of the search history: one table, SearchHistory.
 */
public final class SearchHistoryDbDef implements IDatabaseDef {
    @Override
    public String getDatabaseName() {
        return "search_history.db";
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public List<ITableDef> getTables() {
        return Collections.<ITableDef>singletonList(new SearchHistoryTableDef());
    }
}
