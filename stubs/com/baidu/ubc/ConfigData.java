// Stand-in for the UBC statistics SDK: a batch of event configurations.
package com.baidu.ubc;

import java.util.List;

public class ConfigData {
    final List<ConfigItemData> items;

    public ConfigData(List<ConfigItemData> items) {
        this.items = items;
    }
}
