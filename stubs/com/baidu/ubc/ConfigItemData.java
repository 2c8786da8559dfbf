// Stand-in for the UBC statistics SDK: upload configuration of one event id.
package com.baidu.ubc;

public class ConfigItemData {
    final String id;
    final String isOpen;
    final String type;
    final int cycle;
    final String isReal;
    final String isAbtest;
    String logType;
    String idType;

    public ConfigItemData(String id, String isOpen, String type, int cycle, String isReal, String isAbtest) {
        this.id = id;
        this.isOpen = isOpen;
        this.type = type;
        this.cycle = cycle;
        this.isReal = isReal;
        this.isAbtest = isAbtest;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }
}
