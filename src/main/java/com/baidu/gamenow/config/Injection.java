package com.baidu.gamenow.config;

import java.util.Map;

/**
 * A module's request paths: init fills mConfigs with key -> path (from "/", may hold a query).
 */
public abstract class Injection {
    protected Map<String, String> mConfigs;

    public abstract void init();
}
