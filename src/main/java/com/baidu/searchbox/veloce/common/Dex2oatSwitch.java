package com.baidu.searchbox.veloce.common;

/**
 * Whether an installed apk is compiled ahead of time with dex2oat.
 */
public class Dex2oatSwitch {
    public static boolean enabled = true;
}
