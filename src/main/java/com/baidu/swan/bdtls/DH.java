package com.baidu.swan.bdtls;

public class DH {
    static {
        System.loadLibrary("");
    }

    public static int fetchSecret() {
        return getSecret();
    }

    public static int fetchGroupId() {
        return getGroupId();
    }

    public static int fetchPublicKey(int secret, int groupId) {
        return getPublicKey(secret, groupId);
    }

    public static byte[] fetchSecretKey(int others, int secret, int groupId) {
        return getSecretKey(others, secret, groupId);
    }

    private static native int getSecret();
    private static native int getGroupId();
    private static native int getPublicKey(int secret, int groupId);
    private static native byte[] getSecretKey(int others, int secret, int groupId);
}
