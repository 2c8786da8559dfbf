/*
 * Returns a signature byte array computed in the native library, which is loaded with the class;
 * getCertificate passes the Context straight through.
 */
package com.baidu.swan.bdtls;

import android.content.Context;

public class Certificate {
    static {
        BdtlsNative.loadLibrary();
    }

    public static byte[] getCertificate(Context context) {
        return signature(context);
    }

    public static byte[] signature(Object context) { return BdtlsNative.signature(context); }

}
