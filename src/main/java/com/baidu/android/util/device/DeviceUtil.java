package com.baidu.android.util.device;

import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Facts about the device that layouts adapt to.
 */
public final class DeviceUtil {

    private DeviceUtil() {
    }

    public static final class Screen {

        private Screen() {
        }

        /** Narrow screens (under 360dp wide): dialog text needs side padding. */
        public static boolean needsMessagePadding() {
            return Resources.getSystem().getConfiguration().smallestScreenWidthDp < 360;
        }

        /** Landscape: dialog text is inset from the wide sides. */
        public static boolean needsMessageInset() {
            return Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        }
    }
}
