package com.baidu.veloce.veloceapp.model;

/**
 * An activity of a parsed manifest: its class name and the split it belongs to.
 */
public class ActivityEntry {
    public String name;
    public String split;
}
