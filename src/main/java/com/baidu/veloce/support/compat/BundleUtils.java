/*
 * Reads a binder by key, giving null when the bundle itself is null.
 */
package com.baidu.veloce.support.compat;

import android.os.Bundle;
import android.os.IBinder;

/**
 * Binder values of bundles.
 */
public class BundleUtils {
    public static IBinder getBinder(Bundle bundle, String key) {
        return bundle != null ? bundle.getBinder(key) : null;
    }
}
