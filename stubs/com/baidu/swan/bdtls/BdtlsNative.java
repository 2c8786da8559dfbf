// Stand-in for the native crypto library that bdtls loads (libbdtls, not to be had), on the
// JDK's crypto: AES-128/CBC/PKCS5 (key and IV derived from the secret key by SHA-256), Diffie-
// Hellman in the group of the prime 2^31-1 with generator 7 (group id 1), the shared key being the
// SHA-256 of the shared value (16 bytes), and the app's signing certificate. A failure gives {-1},
// as the Java side uses for errors.
package com.baidu.swan.bdtls;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class BdtlsNative {
    static final int GROUP_ID = 1;
    private static final BigInteger PRIME = BigInteger.valueOf(2147483647L);
    private static final BigInteger GENERATOR = BigInteger.valueOf(7);
    private static final SecureRandom RANDOM = new SecureRandom();

    private BdtlsNative() {
    }

    /** The Java replacement needs nothing loaded. */
    static void loadLibrary() {
    }

    private static byte[] sha256(byte[] data) throws GeneralSecurityException {
        return MessageDigest.getInstance("SHA-256").digest(data);
    }

    private static byte[] aes(int mode, byte[] data, byte[] secretKey) {
        try {
            byte[] hash = sha256(secretKey);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(Arrays.copyOf(hash, 16), "AES"),
                    new IvParameterSpec(Arrays.copyOfRange(hash, 16, 32)));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException | RuntimeException e) {
            return new byte[]{-1};
        }
    }

    static byte[] aesEncrypt(byte[] data, byte[] secretKey) {
        return aes(Cipher.ENCRYPT_MODE, data, secretKey);
    }

    static byte[] aesDecrypt(byte[] data, byte[] secretKey) {
        return aes(Cipher.DECRYPT_MODE, data, secretKey);
    }

    /** A private exponent in [2, p-2]. */
    static int dhSecret() {
        return 2 + RANDOM.nextInt(Integer.MAX_VALUE - 3);
    }

    static int dhGroupId() {
        return GROUP_ID;
    }

    static int dhPublicKey(int secret, int groupId) {
        return GENERATOR.modPow(BigInteger.valueOf(secret), PRIME).intValue();
    }

    static byte[] dhSecretKey(int others, int secret, int groupId) {
        try {
            BigInteger shared = BigInteger.valueOf(others).modPow(BigInteger.valueOf(secret), PRIME);
            return Arrays.copyOf(sha256(shared.toString().getBytes(StandardCharsets.UTF_8)), 16);
        } catch (GeneralSecurityException | ArithmeticException e) {
            return new byte[]{-1};
        }
    }

    /** The app's first signing certificate; empty when it has none. */
    static byte[] signature(Object context) {
        if (!(context instanceof Context)) {
            return new byte[0];
        }
        Context ctx = (Context) context;
        try {
            PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            return signatures == null || signatures.length == 0 ? new byte[0] : signatures[0].toByteArray();
        } catch (PackageManager.NameNotFoundException e) {
            return new byte[0];
        }
    }
}
