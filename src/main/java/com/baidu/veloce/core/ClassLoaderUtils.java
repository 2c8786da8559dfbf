package com.baidu.veloce.core;

import com.baidu.searchbox.veloce.common.utils.log.VeloceLog;
import com.baidu.veloce.util.reflect.ReflectUtil;

import java.io.File;
import java.util.List;

/**
 * Adds package files to a dex class loader (BaseDexClassLoader.addDexPath); the system compiles
 * them into its own dex cache, so optimizedDir is not used.
 */
public class ClassLoaderUtils {
    public static void injectApkFiles(ClassLoader loader, File optimizedDir, List<File> files) {
        for (File file : files) {
            try {
                ReflectUtil.invokeMethod(loader, "addDexPath", file.getPath());
            } catch (Exception e) {
                VeloceLog.error("ClassLoaderUtils", "injectApkFiles " + file, e);
            }
        }
    }
}
