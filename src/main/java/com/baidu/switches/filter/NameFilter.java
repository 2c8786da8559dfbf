package com.baidu.switches.filter;

/**
 * Picks the file names that FileUtils.listFiles returns.
 */
public interface NameFilter {
    boolean accept(String name);
}
