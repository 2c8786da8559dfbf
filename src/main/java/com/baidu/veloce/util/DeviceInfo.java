/*
 * Builds a device identifier by joining the secure Android ID with the build serial and hashing
 * the result with MD5 to a 16-character lowercase hex string; if MD5 is unavailable, the raw
 * joined string is returned instead.
 */
package com.baidu.veloce.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.baidu.searchbox.veloce.common.utils.log.VeloceLog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceInfo {
    private static String TAG = "DeviceInfo";

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String deviceId = Build.SERIAL;
        String androidId = "";

        // reading android_id may throw; fall back to an empty id
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable e1) {
            VeloceLog.warn(TAG, e1.toString());
        }
        // The Android ID comes first; if reading it threw, it is still empty and only the serial
        // is hashed.
        deviceId = androidId + deviceId;

        try {
            deviceId = md5(deviceId);
        } catch (NoSuchAlgorithmException e) {
            // keep the unhashed id if MD5 is unavailable
        }

        return deviceId;
    }

    private static String md5(String deviceId) throws NoSuchAlgorithmException {
        byte[] bytes = MessageDigest.getInstance("MD5").digest(deviceId.getBytes());
        StringBuilder sb = new StringBuilder();
        for (byte aByte : bytes) {
            String hex = Integer.toHexString(aByte & 0xFF);
            if (hex.length() < 2) {
                sb.append(0);
            }
            sb.append(hex);
        }
        // A 16-byte digest becomes 32 hex characters, each byte padded to two (0x0A gives "0a");
        // characters 8 through 23 are kept, so a hashed id is 16 characters long.
        return sb.toString().substring(8, 24);
    }
}
