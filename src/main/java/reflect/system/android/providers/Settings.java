/*
 * Mirrors the name-value caches of Settings.System, Secure and Global and the provider each cache
 * holds, either directly or through a holder.
 */
package reflect.system.android.providers;

import android.os.IInterface;

import reflect.RefClass;
import reflect.RefField;
import reflect.RefStaticField;

/**
 * Handles on the provider caches of android.provider.Settings.
 */
public class Settings {
    /**
     * Each of System, Secure and Global keeps its own static cache, so each needs its own handle.
     */
    public static class System {
        public static Class<?> TYPE = RefClass.load(System.class, "android.provider.Settings$System");
        public static RefStaticField<Object> sNameValueCache;
    }

    public static class Secure {
        public static Class<?> TYPE = RefClass.load(Secure.class, "android.provider.Settings$Secure");
        public static RefStaticField<Object> sNameValueCache;
    }

    public static class Global {
        public static Class<?> TYPE = RefClass.load(Global.class, "android.provider.Settings$Global");
        public static RefStaticField<Object> sNameValueCache;
    }

    /** The cache before Oreo. */
    public static class NameValueCache {
        public static Class<?> TYPE = RefClass.load(NameValueCache.class, "android.provider.Settings$NameValueCache");
        public static RefField<IInterface> mContentProvider;
    }

    /** The cache from Oreo on, which keeps its provider in a holder. */
    public static class NameValueCacheOreo {
        /**
         * Loads the same framework class as NameValueCache; which of the two field handles finds a
         * field depends on which field that class declares.
         */
        public static Class<?> TYPE = RefClass.load(NameValueCacheOreo.class, "android.provider.Settings$NameValueCache");
        public static RefField<Object> mProviderHolder;
    }

    public static class ContentProviderHolder {
        /**
         * The holder reached through mProviderHolder, whose mContentProvider is the provider
         * interface itself.
         */
        public static Class<?> TYPE = RefClass.load(ContentProviderHolder.class, "android.provider.Settings$ContentProviderHolder");
        public static RefField<IInterface> mContentProvider;
    }
}
