/*
 * Static wrappers around native AES routines, loaded through BdtlsNative when the class
 * initialises.
 */
package com.baidu.swan.bdtls;

import java.io.UnsupportedEncodingException;

public class AES {
    static {
        BdtlsNative.loadLibrary();
    }

    /**
     * Null or empty input never reaches native code. A single byte of -1 is returned instead,
     * which has the same length as a one-byte result.
     */
    public static byte[] decryptBytes(byte[] context, byte[] secretKey) {
        return (context != null && context.length > 0) ? decrypt(context, secretKey) : new byte[]{-1};
    }

    /**
     * The string is encoded as UTF-8 before encryption; if the encoding throws, an empty array is
     * encrypted instead.
     */
    public static byte[] encryptString(String context, byte[] secretKey) {
        if (context != null && context.length() > 0) {
            byte[] enctyptData = new byte[0];
            try {
                enctyptData = context.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return encrypt(enctyptData, secretKey);
        } else {
            return new byte[]{-1};
        }
    }

    private static byte[] encrypt(byte[] context, byte[] secretKey) { return BdtlsNative.aesEncrypt(context, secretKey); }
    private static byte[] decrypt(byte[] context, byte[] secretKey) { return BdtlsNative.aesDecrypt(context, secretKey); }
}
