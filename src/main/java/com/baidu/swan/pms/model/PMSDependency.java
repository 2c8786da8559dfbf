package com.baidu.swan.pms.model;

/**
 * An app's dependency config: the packages it names, as JSON text.
 */
public class PMSDependency {
    public String appKey;
    public String config;
}
