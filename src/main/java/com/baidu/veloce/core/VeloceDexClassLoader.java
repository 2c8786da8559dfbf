/*
 * A DexClassLoader that makes any request for VeloceRuntime return the VeloceRuntime class this
 * loader itself links against. On devices whose manufacturer is "QIKU", it first looks up
 * android.support.v4 classes in its own dex files before asking the parent.
 */
package com.baidu.veloce.core;

import android.os.Build;
import android.text.TextUtils;

import com.baidu.searchbox.veloce.common.runtime.VeloceRuntime;
import com.baidu.searchbox.veloce.common.utils.log.VeloceLog;

import dalvik.system.DexClassLoader;

public class VeloceDexClassLoader extends DexClassLoader {

    private final static String runtimeClassName = VeloceRuntime.class.getName();

    private final static boolean isQikuDevice = "QIKU".equalsIgnoreCase(Build.MANUFACTURER);

    public VeloceDexClassLoader(String dexPath, String optimizedDirectory, String libraryPath, ClassLoader parent) {
        super(dexPath, optimizedDirectory, libraryPath, parent);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        Class<?> clazz = null;
        if (isQikuDevice) {
            try {
                // This own-dex-first lookup applies only on that manufacturer. A miss is logged,
                // and the normal parent-first search below still runs.
                if (name.startsWith("android.support.v4")) {
                    clazz = findClass(name);
                    if (clazz != null) {
                        return clazz;
                    }
                }
            } catch (ClassNotFoundException e) {
                VeloceLog.error("VeloceDexClassLoader", "UCK QIKU:error", e);
            }
        }
        // Returning this already loaded class means code loaded here and the code around this
        // loader share one VeloceRuntime class and its static state.
        if (TextUtils.equals(name, runtimeClassName)) {
            clazz = VeloceRuntime.class;
        } else {
            clazz = super.loadClass(name, resolve);
        }
        return clazz;
    }
}
