package com.baidu.android.cf.network;

/**
 * Status codes of answers that did not come from the server.
 */
public final class NetworkCode {
    /** The answer was read from the page cache; the server's answer may still follow. */
    public static final int FROM_CACHE = 199;

    private NetworkCode() {
    }
}
