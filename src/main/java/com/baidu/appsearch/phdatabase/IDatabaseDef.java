package com.baidu.appsearch.phdatabase;

import java.util.List;

/**
 * A database: its file name, schema version and tables. Database.get makes one from its class, so
 * an implementation has a public no-argument constructor.
 */
public interface IDatabaseDef {
    String getDatabaseName();

    int getVersion();

    List<ITableDef> getTables();
}
