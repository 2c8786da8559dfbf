/*
 * Mirrors the provider holder nested in android.app.IActivityManager, reaching its provider info
 * and provider interface.
 */
package reflect.system.android.app;

import android.content.pm.ProviderInfo;
import android.os.IInterface;

import reflect.RefClass;
import reflect.RefField;

/**
 * Handles on android.app.IActivityManager's nested provider holder (before Oreo).
 */
public class IActivityManager {
    public static class ContentProviderHolder {
        /**
         * TYPE is null and both handles do nothing where the nested class does not exist.
         */
        public static Class<?> TYPE = RefClass.load(ContentProviderHolder.class, "android.app.IActivityManager$ContentProviderHolder");
        public static RefField<ProviderInfo> info;
        public static RefField<IInterface> provider;
    }
}
