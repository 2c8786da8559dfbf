/*
 * A PathClassLoader with an empty dex path that forwards lookups to an inner VeloceDexClassLoader
 * built from the given dex path. More APK files can be injected into that inner loader later;
 * getClassLoader in VeloceAppProcessManager calls updateApkPaths with the package's full APK list
 * whenever an update is flagged.
 */
package com.baidu.veloce.core;

import android.support.annotation.NonNull;

import com.baidu.searchbox.veloce.common.utils.log.VeloceLog;

import dalvik.system.PathClassLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VeloceMultiApkClassLoader extends PathClassLoader {

    private static final String logTag = VeloceMultiApkClassLoader.class.getSimpleName();

    private String optimizedDirPath;

    private ClassLoader delegate;

    public VeloceMultiApkClassLoader(String dexPath, String optimizedDirectory, String libraryPath, ClassLoader parent) {
        // The empty dex path leaves this loader with nothing of its own to search, so the super
        // call in loadClass in effect only reaches the parent.
        super("", parent);

        this.optimizedDirPath = optimizedDirectory;
        this.delegate = new VeloceDexClassLoader(dexPath, optimizedDirectory, libraryPath, parent);
    }

    public void updateApkPaths(@NonNull List<String> apkPaths) {
        // An empty list is a no-op. Otherwise each path becomes a File, and
        // ClassLoaderUtils.injectApkFiles adds them to the delegate, with a null optimized
        // directory when none was given.
        if (apkPaths.size() == 0) {
            return;
        }
        List<File> files = new ArrayList<>();
        for (String path : apkPaths) {
            files.add(new File(path));
        }

        File optimizedDir = optimizedDirPath == null ? null : new File(optimizedDirPath);
        ClassLoaderUtils.injectApkFiles(delegate, optimizedDir, files);
        VeloceLog.debug(logTag, "VeloceMultiApkClassLoader has updated!!!");
    }

    @Override
    protected Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
        Class<?> clazz = null;

        if (delegate != null) {
            try {
                // A class-not-found in the delegate falls through to super; other errors propagate,
                // and the resolve flag is not passed on.
                clazz = delegate.loadClass(className);
            } catch (ClassNotFoundException e) {
            }
            if (clazz != null) {
                return clazz;
            }
        }

        // Reached only when the delegate is null or could not find the class.
        clazz = super.loadClass(className, resolve);
        return clazz;
    }
}
