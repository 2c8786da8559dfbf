/*
 * Mirrors android.app.ContentProviderHolder's provider info and provider interface.
 */
package reflect.system.android.content;

import android.content.pm.ProviderInfo;
import android.os.IInterface;

import reflect.RefClass;
import reflect.RefField;

/**
 * Handles on android.app.ContentProviderHolder (Oreo on).
 */
public class ContentProviderHolderOreo {
    public static Class<?> TYPE = RefClass.load(ContentProviderHolderOreo.class, "android.app.ContentProviderHolder");
    /**
     * Left without initializers: load sets them while TYPE is initialized, and a later initializer
     * would overwrite that.
     */
    public static RefField<ProviderInfo> info;
    public static RefField<IInterface> provider;
}
