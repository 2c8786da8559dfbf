/*
 * Robolectric tests for the DH key agreement and AES helpers: both sides derive the same 16-byte
 * key, AES round-trips a string with it, and empty or malformed input yields a one-byte error
 * marker. The second test also checks that a certificate can be loaded from the application
 * context.
 */
package com.baidu.swan.bdtls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class BdtlsTest {

    @Test
    public void bothSidesAgreeOnAKeyThatEncryptsAndDecrypts() {
        // Each side picks its own secret in one shared group and combines the other side's public
        // value with its own secret; equal results show the agreement holds.
        int group = DH.fetchGroupId();
        int clientSecret = DH.fetchSecret();
        int serverSecret = DH.fetchSecret();
        int clientPublic = DH.fetchPublicKey(clientSecret, group);
        int serverPublic = DH.fetchPublicKey(serverSecret, group);
        byte[] clientKey = DH.fetchSecretKey(serverPublic, clientSecret, group);
        byte[] serverKey = DH.fetchSecretKey(clientPublic, serverSecret, group);
        assertArrayEquals(clientKey, serverKey);
        assertEquals(16, clientKey.length);

        byte[] sealed = AES.encryptString("hello bdtls", clientKey);
        // The ciphertext must not contain the plaintext.
        assertFalse(new String(sealed, StandardCharsets.UTF_8).contains("hello"));
        assertEquals("hello bdtls", new String(AES.decryptBytes(sealed, serverKey), StandardCharsets.UTF_8));
    }

    @Test
    public void emptyOrForeignDataGivesTheErrorMarker() {
        byte[] key = DH.fetchSecretKey(DH.fetchPublicKey(5, 1), 9, 1);
        // Encrypting an empty string and decrypting three arbitrary bytes both return the array
        // {-1} instead of throwing.
        assertArrayEquals(new byte[]{-1}, AES.encryptString("", key));
        assertArrayEquals(new byte[]{-1}, AES.decryptBytes(new byte[]{1, 2, 3}, key));
        assertNotNull(Certificate.getCertificate(RuntimeEnvironment.getApplication()));
    }
}
