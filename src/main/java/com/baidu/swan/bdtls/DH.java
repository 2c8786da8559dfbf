/*
 * Static pass-throughs to native dhSecret, dhGroupId, dhPublicKey and dhSecretKey, loaded with the
 * class. fetchSecret and fetchGroupId return ints of the kind that fetchPublicKey and
 * fetchSecretKey take as parameters. fetchSecretKey also takes the other side's int and returns
 * the resulting key as bytes.
 */
package com.baidu.swan.bdtls;

public class DH {
    static {
        BdtlsNative.loadLibrary();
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

    private static int getSecret() { return BdtlsNative.dhSecret(); }
    private static int getGroupId() { return BdtlsNative.dhGroupId(); }
    private static int getPublicKey(int secret, int groupId) { return BdtlsNative.dhPublicKey(secret, groupId); }
    private static byte[] getSecretKey(int others, int secret, int groupId) { return BdtlsNative.dhSecretKey(others, secret, groupId); }
}
