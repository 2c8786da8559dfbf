/*
 * Mirrors ContentProviderClient so the provider interface a client wraps can be read or swapped.
 */
package reflect.system.android.content;

import android.os.IInterface;

import reflect.RefClass;
import reflect.RefField;

/**
 * Handle on the provider binder inside android.content.ContentProviderClient.
 */
public class ContentProviderClient {
    public static Class<?> TYPE = RefClass.load(ContentProviderClient.class, "android.content.ContentProviderClient");
    public static RefField<IInterface> mContentProvider;
}
