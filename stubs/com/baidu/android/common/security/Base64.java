// Stand-in for the Baidu common library's Base64: standard Base64 without line breaks.
package com.baidu.android.common.security;

import java.io.UnsupportedEncodingException;

public final class Base64 {
    private Base64() {
    }

    /** The Base64 text of data, as a string in the given charset. */
    public static String encode(byte[] data, String charset) throws UnsupportedEncodingException {
        return new String(java.util.Base64.getEncoder().encode(data), charset);
    }
}
