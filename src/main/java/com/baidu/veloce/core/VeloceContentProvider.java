package com.baidu.veloce.core;

/**
 * The engine's own content provider, which hosted apps reach unwrapped.
 */
public class VeloceContentProvider {
    public static final String AUTHORITY = "com.baidu.veloce.provider";
}
