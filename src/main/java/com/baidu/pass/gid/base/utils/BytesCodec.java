package com.baidu.pass.gid.base.utils;

import android.os.Build;

import com.baidu.pass.ndid.base.utils.Logger;

import java.util.zip.CRC32;

/**
 * Big-endian byte conversions and the checksum of the device-info packet.
 */
public class BytesCodec {

    public static byte[] longToBytes(long value) {
        byte[] bytes = new byte[8];
        for (int i = 7; i >= 0; i--) {
            bytes[i] = (byte) value;
            value >>= 8;
        }
        return bytes;
    }

    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    /** The low 32 bits of value, as 4 bytes. */
    public static byte[] uint32ToBytes(long value) {
        return intToBytes((int) value);
    }

    public static byte shortToByte(short value) {
        return (byte) value;
    }

    /** An unsigned value of any length up to 8 bytes. */
    public static long bytesToLong(byte[] bytes) {
        long value = 0L;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xff);
        }
        return value;
    }

    public static int bytesToShort(byte[] bytes) {
        return (int) bytesToLong(bytes);
    }

    public static int bytesToByte(byte[] bytes) {
        return bytes[0] & 0xff;
    }

    /** CRC-32 of the bytes. */
    public static long checksum(byte[] bytes) {
        CRC32 crc = new CRC32();
        crc.update(bytes);
        return crc.getValue();
    }

    public static String getModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    /** No error server here: the error goes to the log. */
    public static void reportError(String msg) {
        Logger.warn("BytesCodec", "reportError", msg);
    }
}
