package com.baidu.gamenow.service.router;

/**
 * Names of the extras that a route puts into the intent of the page it opens.
 */
public final class RouterKeys {
    private static final String FROM_KEY = "page_from";

    private RouterKeys() {
    }

    /**
     * The extra that names where a route came from.
     */
    public static String getFromKey() {
        return FROM_KEY;
    }
}
