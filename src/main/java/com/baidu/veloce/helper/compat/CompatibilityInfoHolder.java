package com.baidu.veloce.helper.compat;

import com.baidu.veloce.util.reflect.ReflectUtil;

/**
 * The framework's default CompatibilityInfo (hidden), needed to create a LoadedApk.
 */
public class CompatibilityInfoHolder {
    public static Object getDefault() {
        try {
            return ReflectUtil.getStaticFieldValue(Class.forName("android.content.res.CompatibilityInfo"),
                    "DEFAULT_COMPATIBILITY_INFO");
        } catch (Exception e) {
            return null;
        }
    }
}
