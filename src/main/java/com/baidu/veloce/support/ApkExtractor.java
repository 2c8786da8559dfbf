/*
 * Extracts an APK's native libraries into libDir, taking the .so files directly under lib/<abi>/
 * for the first ABI in the device's preference order that has any; an APK with none writes nothing
 * and raises no error.
 */
package com.baidu.veloce.support;

import android.os.Build;

import com.baidu.veloce.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Copies a package's native libraries (lib/<abi>/*.so) for the device's preferred ABI.
 */
public class ApkExtractor {
    public static void extract(File apk, File libDir) throws IOException {
        try (ZipFile zip = new ZipFile(apk)) {
            for (String abi : Build.SUPPORTED_ABIS) {
                String prefix = "lib/" + abi + "/";
                boolean found = false;
                for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                    ZipEntry entry = e.nextElement();
                    String name = entry.getName();
                    // Only files directly in the ABI folder are taken: for lib/arm64-v8a/libfoo.so
                    // the prefix has 14 characters and no later slash follows, giving libfoo.so,
                    // while lib/arm64-v8a/sub/x.so is skipped.
                    if (name.startsWith(prefix) && name.endsWith(".so") && name.indexOf('/', prefix.length()) < 0) {
                        found = true;
                        File out = new File(libDir, name.substring(prefix.length()));
                        try (InputStream in = zip.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                            byte[] buffer = new byte[8192];
                            int n;
                            while ((n = in.read(buffer)) != -1) {
                                os.write(buffer, 0, n);
                            }
                        }
                    }
                }
                // Returning here keeps lower-preference ABIs from overwriting files of the same
                // name.
                if (found) {
                    return;
                }
            }
        }
    }
}
