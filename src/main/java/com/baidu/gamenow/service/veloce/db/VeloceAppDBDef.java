/*
 * Describes a database with a single table for the database layer: its file name, its schema
 * version and the VeloceAppInfo table definition.
 */
package com.baidu.gamenow.service.veloce.db;

import com.baidu.appsearch.phdatabase.IDatabaseDef;
import com.baidu.appsearch.phdatabase.ITableDef;

import java.util.Collections;
import java.util.List;

/**
 * The database of the veloce games' packages: one table, VeloceAppInfo.
 */
public final class VeloceAppDBDef implements IDatabaseDef {
    @Override
    public String getDatabaseName() {
        return "veloce_app.db";
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public List<ITableDef> getTables() {
        // A new table definition is built on each call.
        return Collections.<ITableDef>singletonList(new VeloceAppInfoTableDef());
    }
}
