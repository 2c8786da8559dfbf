package com.baidu.veloce.veloceapp.model;

import com.baidu.veloce.veloceapp.intent.IntentFilterData;

/**
 * One web-link filter (host and path) of an activity of a parsed manifest.
 */
public class ComponentFilter {
    public String name;
    public String split;
    public IntentFilterData filterData;
}
