/*
 * Hashes a byte array with MD5 and writes each of the 16 digest bytes as two hex digits, in lower
 * or upper case as asked.
 */
package com.baidu.android.common.security;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as hex text.
 */
public final class MD5Util {
    private MD5Util() {
    }

    public static String toMd5(byte[] bytes, boolean upperCase) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                // The mask lifts a negative byte into 0..255, so -1 prints as ff rather than a
                // sign-extended value.
                hex.append(String.format(upperCase ? "%02X" : "%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
