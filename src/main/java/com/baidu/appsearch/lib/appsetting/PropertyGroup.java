package com.baidu.appsearch.lib.appsetting;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A named settings group: its prop_groups row id (-1 until saved) and its properties by key.
 */
class PropertyGroup {
    private final String name;
    private long id = -1;
    private final Map<String, Property> properties = new ConcurrentHashMap<>();

    PropertyGroup(String name) {
        this.name = name;
    }

    String getName() {
        return name;
    }

    long getId() {
        return id;
    }

    void setId(long id) {
        this.id = id;
    }

    Map<String, Property> getProperties() {
        return properties;
    }
}
