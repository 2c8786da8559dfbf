package com.baidu.veloce.hook.handler;

/**
 * The screen orientation last requested for a hosted activity of this process.
 */
public class OrientationUtil {
    private static volatile int sOrientation = -1;

    public static void record(int orientation) {
        sOrientation = orientation;
    }
}
