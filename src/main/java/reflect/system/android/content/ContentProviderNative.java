/*
 * Mirrors ContentProviderNative's static asInterface, turning a provider binder into its provider
 * interface.
 */
package reflect.system.android.content;

import android.os.IInterface;

import reflect.RefClass;
import reflect.RefStaticMethod;

/**
 * Handle on android.content.ContentProviderNative.asInterface(IBinder).
 */
public class ContentProviderNative {
    public static Class<?> TYPE = RefClass.load(ContentProviderNative.class, "android.content.ContentProviderNative");
    /**
     * Matched by argument at call time; a null binder fits any one-argument overload of that name.
     */
    public static RefStaticMethod<IInterface> asInterface;
}
