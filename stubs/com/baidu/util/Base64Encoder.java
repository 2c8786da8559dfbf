// Stand-in for Baidu's common util library (com.baidu.util.Base64Encoder): standard Base64 on the JDK.
package com.baidu.util;

import java.util.Base64;

public final class Base64Encoder {
    private Base64Encoder() {
    }

    public static byte[] b64Encode(byte[] data) {
        return Base64.getEncoder().encode(data);
    }

    /** Null when data is not Base64. */
    public static byte[] b64Decode(byte[] data) {
        try {
            return Base64.getDecoder().decode(data);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The keyed form used for server data: read here as standard Base64, whatever the key; null when not Base64. */
    public static byte[] b64Decode(byte[] data, int key) {
        return b64Decode(data);
    }
}
