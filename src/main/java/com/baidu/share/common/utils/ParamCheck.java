package com.baidu.share.common.utils;

/**
 * Argument checks of the share SDK's entry points.
 */
public class ParamCheck {

    public static void notNull(Object value, String name) {
        if (value == null) {
            throw new IllegalArgumentException(name + " must not be null");
        }
    }
}
