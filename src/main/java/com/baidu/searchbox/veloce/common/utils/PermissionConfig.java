/*
 * Reads the signatures of an apk file and compares them with the host's. It returns true only when
 * both sets are non-empty and equal.
 */
package com.baidu.searchbox.veloce.common.utils;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.baidu.searchbox.veloce.common.runtime.VeloceRuntime;
import com.baidu.veloce.pm.pkg.signature.SignatureReader;

import java.util.Arrays;
import java.util.HashSet;

/**
 * Checks that a package file is signed by the same certificates as the host.
 */
public class PermissionConfig {
    public static boolean verifySignature(String apkPath) {
        Signature[] apk = SignatureReader.readFromApk(apkPath);
        // An unreadable or unsigned apk fails at once, before the host is queried.
        if (apk == null || apk.length == 0) {
            return false;
        }
        try {
            Signature[] host = VeloceRuntime.getHostContext().getPackageManager()
                    .getPackageInfo(VeloceRuntime.getHostPkg(), PackageManager.GET_SIGNATURES).signatures;
            // Set comparison ignores order and duplicates, so an apk with one certificate more or
            // fewer than the host fails.
            return host != null && host.length > 0
                    && new HashSet<>(Arrays.asList(host)).equals(new HashSet<>(Arrays.asList(apk)));
        } catch (Exception e) {
            // Any failure while reading the host's signatures counts as a mismatch.
            return false;
        }
    }
}
