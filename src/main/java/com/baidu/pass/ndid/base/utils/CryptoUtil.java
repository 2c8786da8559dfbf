/*
 * Encrypt and decrypt share one cipher builder that differs only in mode, so bytes encrypted here
 * decrypt with the same iv string and key.
 */
package com.baidu.pass.ndid.base.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5 with the given key; the first 16 bytes of iv (the packet's random string) are the IV.
 */
public class CryptoUtil {

    public byte[] encrypt(byte[] source, String iv, byte[] key) throws Exception {
        return cipher(Cipher.ENCRYPT_MODE, iv, key).doFinal(source);
    }

    public byte[] decrypt(byte[] source, String iv, byte[] key) throws Exception {
        return cipher(Cipher.DECRYPT_MODE, iv, key).doFinal(source);
    }

    private static Cipher cipher(int mode, String iv, byte[] key) throws Exception {
        // The iv string's UTF-8 bytes fill a 16-byte IV. A longer string is cut at 16 bytes, and a
        // shorter one leaves the rest zero: a 10-byte string gives those 10 bytes and then 6
        // zeros.
        byte[] ivBytes = new byte[16];
        byte[] given = iv.getBytes("UTF-8");
        System.arraycopy(given, 0, ivBytes, 0, Math.min(given.length, ivBytes.length));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(ivBytes));
        return cipher;
    }
}
