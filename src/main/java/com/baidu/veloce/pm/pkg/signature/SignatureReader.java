package com.baidu.veloce.pm.pkg.signature;

import android.content.pm.Signature;

import com.baidu.searchbox.veloce.common.utils.log.VeloceLog;

import java.io.InputStream;
import java.security.cert.Certificate;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Reads the signing certificates of a package file (its v1 jar signature).
 */
public class SignatureReader {
    /**
     * The certificates that sign AndroidManifest.xml; an empty array for an unsigned file, null
     * when the file cannot be read.
     */
    public static Signature[] readFromApk(String apkPath) {
        try (JarFile jar = new JarFile(apkPath)) {
            JarEntry entry = jar.getJarEntry("AndroidManifest.xml");
            if (entry == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            try (InputStream in = jar.getInputStream(entry)) {
                // certificates are known only once the entry is read to its end
                while (in.read(buffer) != -1) {
                    // read on
                }
            }
            Certificate[] certs = entry.getCertificates();
            if (certs == null) {
                return new Signature[0];
            }
            Signature[] signatures = new Signature[certs.length];
            for (int i = 0; i < certs.length; i++) {
                signatures[i] = new Signature(certs[i].getEncoded());
            }
            return signatures;
        } catch (Exception e) {
            VeloceLog.warn("SignatureReader", e);
            return null;
        }
    }
}
