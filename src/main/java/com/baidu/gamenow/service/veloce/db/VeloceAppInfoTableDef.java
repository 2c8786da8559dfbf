/*
 * Describes the VeloceAppInfo table to the database library: its table name, its row class, and a
 * column list. The column list maps each VeloceAppInfo field, looked up by reflection, to a
 * lowercase column name. That list is built once in a static block and shared by every instance.
 */
package com.baidu.gamenow.service.veloce.db;

import com.baidu.appsearch.phdatabase.ITableDef;
import com.baidu.appsearch.phdatabase.column.ColumnDef;

import java.util.ArrayList;
import java.util.List;

public final class VeloceAppInfoTableDef implements ITableDef {
    private static ArrayList<ColumnDef> fields = new ArrayList<>();

    static {
        // Each getDeclaredField string must name a field declared on VeloceAppInfo itself;
        // renaming a field there without changing its string here makes the lookup throw.
        try {
            // Only this column passes true as the third argument; packagename is also the column
            // that the insert-or-update lookups and the delete in VeloceDBHelper filter on.
            fields.add(new ColumnDef(VeloceAppInfo.class.getDeclaredField("packageName"), "packagename", true, false, Void.class));
            fields.add(new ColumnDef(VeloceAppInfo.class.getDeclaredField("channelId"), "channelid", false, false, Void.class));
            fields.add(new ColumnDef(VeloceAppInfo.class.getDeclaredField("downloadUrl"), "downloadurl", false, false, Void.class));
            fields.add(new ColumnDef(VeloceAppInfo.class.getDeclaredField("apkPath"), "apkpath", false, false, Void.class));
            fields.add(new ColumnDef(VeloceAppInfo.class.getDeclaredField("totalSize"), "totalsize", false, false, Void.class));
            fields.add(new ColumnDef(VeloceAppInfo.class.getDeclaredField("currentSize"), "currentsize", false, false, Void.class));
            fields.add(new ColumnDef(VeloceAppInfo.class.getDeclaredField("state"), "state", false, false, Void.class));
            fields.add(new ColumnDef(VeloceAppInfo.class.getDeclaredField("md5"), "md5", false, false, Void.class));
            fields.add(new ColumnDef(VeloceAppInfo.class.getDeclaredField("filePath"), "filepath", false, false, Void.class));
            fields.add(new ColumnDef(VeloceAppInfo.class.getDeclaredField("version"), "version", false, false, Void.class));
            fields.add(new ColumnDef(VeloceAppInfo.class.getDeclaredField("installedTime"), "installedtime", false, false, Void.class));
            fields.add(new ColumnDef(VeloceAppInfo.class.getDeclaredField("flag"), "flag", false, false, Void.class));
            fields.add(new ColumnDef(VeloceAppInfo.class.getDeclaredField("duration"), "duration", false, false, Void.class));
            fields.add(new ColumnDef(VeloceAppInfo.class.getDeclaredField("lastDownTime"), "last_down_time", false, false, Void.class));
        } catch (NoSuchFieldException e) {
            // Rethrowing unchecked makes class initialization fail, so the class never loads with
            // a partial column list.
            throw new RuntimeException(e);
        }
    }

    @Override
    public String getTableName() {
        return "VeloceAppInfo";
    }

    @Override
    public Class getInfoClass() {
        return VeloceAppInfo.class;
    }

    @Override
    public List<ColumnDef> getFields() {
        // This is the shared static list itself, so any change a caller makes to it is seen by
        // every instance.
        return fields;
    }
}
