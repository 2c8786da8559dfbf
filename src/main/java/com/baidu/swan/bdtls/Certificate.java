package com.baidu.swan.bdtls;

import android.content.Context;

public class Certificate {
    static {
        System.loadLibrary("");
    }

    public static byte[] getCertificate(Context context) {
        return signature(context);
    }

    public static native byte[] signature(Object context);

}
