/*
 * Closes a Closeable if it is not null and swallows any Exception thrown by close. close simply
 * forwards to closeQuietly, so the two behave the same.
 */
package com.baidu.searchbox.veloce.common.utils;

import java.io.Closeable;

/**
 * Closes streams and cursors, ignoring failures and nulls.
 */
public class CloseUtils {
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                // ignored
            }
        }
    }

    public static void close(Closeable closeable) {
        closeQuietly(closeable);
    }
}
