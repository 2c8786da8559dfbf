/*
 * Replaces the static sCache map of the support-library FileProvider class, loaded through the
 * given context's class loader, with an AuthorityCache that rewrites each path strategy as it is
 * stored. Entries already cached are re-inserted through putAuthority, and later insertions reach
 * it through the overridden put. For each accepted authority, the strategy's mAuthority field is
 * set to the host stub authority. Its mRoots map is then refilled with the plugin package's
 * private files and cache directories plus the host's external storage roots. Nothing happens
 * before Nougat.
 */
package com.baidu.veloce.hook.proxy.providers;

import android.content.Context;
import android.content.pm.ProviderInfo;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.baidu.searchbox.veloce.common.utils.log.VeloceLog;
import com.baidu.searchbox.veloce.common.runtime.VeloceRuntime;
import com.baidu.veloce.pm.VeloceAppManagerClient;
import com.baidu.veloce.util.CompatUtils;
import com.baidu.veloce.util.VeloceStorage;
import com.baidu.veloce.util.reflect.ReflectUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileProviderPatcher {

    private static final String logTag = FileProviderPatcher.class.getSimpleName();

    /**
     * Host package name plus a fixed suffix, computed once when the class initializes, so the
     * runtime must already know the host package at that point.
     */
    private static final String hostAuthority = VeloceRuntime.getHostPkg() + ".veloce.fp.stub";

    /**
     * Returns at once for a null context or before Nougat. Any reflection failure is logged and
     * swallowed. If it happens before setField, the original cache stays in place.
     */
    public static void install(Context context) {
        if (context == null || !CompatUtils.isNougatOrLater()) {
            return;
        }

        try {
            Class<?> fileProviderClass = context.getClassLoader().loadClass("android.support.v4.content.FileProvider");
            Map<String, Object> sCache = (Map<String, Object>) ReflectUtil.getField(fileProviderClass, "sCache");
            AuthorityCache authorityCache = new AuthorityCache(context);
            // Existing entries are copied first so strategies created before install are rewritten
            // too; the field swap afterwards sends later insertions through AuthorityCache.put.
            for (String key : sCache.keySet()) {
                authorityCache.putAuthority(key, sCache.get(key));
            }
            ReflectUtil.setField(fileProviderClass, "sCache", authorityCache);
        } catch (Exception e) {
            VeloceLog.e(logTag, e.toString());
        }
    }

    /**
     * Raw HashMap so it can be assigned to the generic sCache field by reflection; the context's
     * package name selects whose private storage becomes the roots.
     */
    private static class AuthorityCache extends HashMap {
        private Context context;
        private String packageName;

        AuthorityCache(Context context) {
            this.context = context;
            this.packageName = this.context.getPackageName();
        }

        /**
         * Asks the host context, not the plugin context, and takes the first entry of the returned
         * array, or null when the array is empty.
         */
        private File getExternalFilesDir() {
            File[] dirs = ContextCompat.getExternalFilesDirs(VeloceRuntime.getHostContext(), null);
            if (dirs.length > 0) {
                return dirs[0];
            } else {
                return null;
            }
        }

        private File getExternalCacheDir() {
            File[] dirs = ContextCompat.getExternalCacheDirs(VeloceRuntime.getHostContext());
            if (dirs.length > 0) {
                return dirs[0];
            } else {
                return null;
            }
        }

        /**
         * Only a null or empty authority yields false; a null provider list, a matching authority
         * and no match all return true.
         */
        private boolean isHostAuthority(String authority) {
            if (TextUtils.isEmpty(authority)) {
                return false;
            }
            List<ProviderInfo> providers = VeloceAppManagerClient.getInstance().queryContentProviders(context.getPackageName());
            if (providers == null) {
                return true;
            }
            for (ProviderInfo info : providers) {
                if (TextUtils.equals(info.authority, authority)) {
                    return true;
                }
            }
            return true;
        }

        @Nullable
        public Object putAuthority(String key, Object value) {
            VeloceLog.d(logTag, "put authority = " + key);
            if (isHostAuthority(key)) {
                VeloceLog.d(logTag, "replace authority = " + key);
                // If a reflective step throws, the error is logged and the strategy is still
                // stored with whatever changes were already applied.
                try {
                    ReflectUtil.setField(value, "mAuthority", hostAuthority);

                    Map<String, File> mRoots = (Map<String, File>) ReflectUtil.getField(value, "mRoots");

                    if (mRoots != null) {
                        // Clearing drops the roots declared by the plugin, so only the veloce_*
                        // names below can map files; a file outside all of them cannot get a URI.
                        mRoots.clear();

                        mRoots.put("veloce_file", new File(VeloceStorage.getPrivateFilesDir(packageName)));
                        mRoots.put("veloce_cache", new File(VeloceStorage.getCacheDirPath(packageName)));

                        // The two private roots are always added; each external root is added only
                        // when the lookup returns non-null.
                        File externalPath = Environment.getExternalStorageDirectory();
                        if (externalPath != null) {
                            mRoots.put("veloce_external", externalPath);
                        }

                        File externalFilesDir = getExternalFilesDir();
                        if (externalFilesDir != null) {
                            mRoots.put("veloce_external_file", externalFilesDir);
                        }

                        File externalCacheDir = getExternalCacheDir();
                        if (externalCacheDir != null) {
                            mRoots.put("veloce_external_cache", externalCacheDir);
                        }
                    }
                } catch (Exception e) {
                    VeloceLog.e(logTag, e.toString());
                }
            }
            return super.put(key, value);
        }

        @Nullable
        @Override
        public Object put(Object key, Object value) {
            // FileProvider's own cache insertions land here; a non-String key fails the cast with
            // ClassCastException.
            return putAuthority((String) key, value);
        }
    }
}
