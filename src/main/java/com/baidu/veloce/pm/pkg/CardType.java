/*
 * Parses a package file on disk into what the engine answers package queries with. The constructor
 * first lets the framework's archive parser fill a PackageInfo, then walks the binary manifest for
 * the intent filters, permission groups and the legacy Apache library entry. Lookups copy single
 * component infos, but the getPackageInfo and list getters share the parsed arrays and lists.
 * Signatures are not parsed here; a caller must hand them in through setSignatures before
 * getPackageInfo with GET_SIGNATURES can return any.
 */
package com.baidu.veloce.pm.pkg;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.os.PatternMatcher;
import android.text.TextUtils;

import com.baidu.searchbox.veloce.common.utils.log.VeloceLog;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An installed package file as the engine knows it: its package info from the framework's
 * parser, and the intent filters, permission groups and libraries of its manifest.
 */
public class CardType {
    private static final String TAG = "CardType";
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    /**
     * GET_SIGNATURES is left out, so the parsed info never holds signatures; they come only from
     * setSignatures.
     */
    private static final int PARSE_FLAGS = PackageManager.GET_ACTIVITIES | PackageManager.GET_RECEIVERS
            | PackageManager.GET_SERVICES | PackageManager.GET_PROVIDERS | PackageManager.GET_PERMISSIONS
            | PackageManager.GET_META_DATA;

    private final File mApkFile;
    private final PackageInfo mPackageInfo;
    /**
     * Keyed by the full component class name that className builds, so getFilters must be asked
     * with the same full form.
     */
    private final Map<String, List<IntentFilter>> mFilters = new HashMap<>();
    private final List<PermissionGroupInfo> mPermissionGroups = new ArrayList<>();
    private boolean mUsesApacheLib;
    private Signature[] mSignatures;

    public CardType(Context context, File apkFile) throws IOException {
        mApkFile = apkFile;
        // A null result, or one without applicationInfo, means the framework could not read the
        // file, which the next check turns into an IOException.
        mPackageInfo = context.getPackageManager().getPackageArchiveInfo(apkFile.getPath(), PARSE_FLAGS);
        if (mPackageInfo == null || mPackageInfo.applicationInfo == null) {
            throw new IOException("not a package: " + apkFile);
        }
        // Pointing both source paths at the file gives every ApplicationInfo copied from it a path
        // to the package file.
        mPackageInfo.applicationInfo.sourceDir = apkFile.getPath();
        mPackageInfo.applicationInfo.publicSourceDir = apkFile.getPath();
        // Must run after mPackageInfo is set, since className and the permission-group branch call
        // getPackageName.
        parseManifest();
    }

    /**
     * Reads what the framework's PackageInfo does not carry from the binary manifest.
     */
    private void parseManifest() {
        XmlResourceParser parser = null;
        AssetManager assets = null;
        try {
            assets = android.content.res.a_2.a();
            int cookie = android.content.res.a_2.a(assets, mApkFile.getPath());
            parser = assets.openXmlResourceParser(cookie, "AndroidManifest.xml");
            String component = null;
            IntentFilter filter = null;
            // The loop keeps two cursors: component is the last component tag seen, and filter is
            // the open intent-filter, so action, category and data tags only count inside a
            // filter.
            for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.END_TAG && "intent-filter".equals(parser.getName())) {
                    // Clearing filter on its end tag stops later action or category tags from
                    // landing in a closed filter.
                    filter = null;
                }
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = parser.getName();
                String name = parser.getAttributeValue(ANDROID_NS, "name");
                if ("activity".equals(tag) || "activity-alias".equals(tag) || "service".equals(tag)
                        || "receiver".equals(tag) || "provider".equals(tag)) {
                    // For example, in package com.x, ".Main" and "Main" both become com.x.Main,
                    // while "a.b.C" is kept as is.
                    component = className(name);
                } else if ("intent-filter".equals(tag) && component != null) {
                    filter = new IntentFilter();
                    // A filter with no priority attribute gets 0.
                    filter.setPriority(parser.getAttributeIntValue(ANDROID_NS, "priority", 0));
                    List<IntentFilter> list = mFilters.get(component);
                    if (list == null) {
                        list = new ArrayList<>();
                        mFilters.put(component, list);
                    }
                    // A component with several intent-filter tags gets one IntentFilter per tag,
                    // in manifest order.
                    list.add(filter);
                } else if ("action".equals(tag) && filter != null) {
                    filter.addAction(name);
                } else if ("category".equals(tag) && filter != null) {
                    filter.addCategory(name);
                } else if ("data".equals(tag) && filter != null) {
                    addData(filter, parser);
                } else if ("uses-library".equals(tag) && "org.apache.http.legacy".equals(name)) {
                    mUsesApacheLib = true;
                } else if ("permission-group".equals(tag)) {
                    PermissionGroupInfo group = new PermissionGroupInfo();
                    group.name = name;
                    group.packageName = getPackageName();
                    mPermissionGroups.add(group);
                }
            }
        } catch (Exception e) {
            VeloceLog.warn(TAG, "manifest of " + mApkFile + ": " + e);
        } finally {
            if (parser != null) {
                parser.close();
            }
            if (assets != null) {
                assets.close();
            }
        }
    }

    /**
     * Each attribute that is present is added on its own, so one data tag can add a scheme, an
     * authority, paths and a type together.
     */
    private static void addData(IntentFilter filter, XmlPullParser parser) throws IntentFilter.MalformedMimeTypeException {
        String scheme = parser.getAttributeValue(ANDROID_NS, "scheme");
        String host = parser.getAttributeValue(ANDROID_NS, "host");
        String port = parser.getAttributeValue(ANDROID_NS, "port");
        String path = parser.getAttributeValue(ANDROID_NS, "path");
        String prefix = parser.getAttributeValue(ANDROID_NS, "pathPrefix");
        String pattern = parser.getAttributeValue(ANDROID_NS, "pathPattern");
        String mimeType = parser.getAttributeValue(ANDROID_NS, "mimeType");
        if (scheme != null) {
            filter.addDataScheme(scheme);
        }
        if (host != null) {
            // A null port is passed through when the tag names only a host.
            filter.addDataAuthority(host, port);
        }
        if (path != null) {
            filter.addDataPath(path, PatternMatcher.PATTERN_LITERAL);
        }
        if (prefix != null) {
            filter.addDataPath(prefix, PatternMatcher.PATTERN_PREFIX);
        }
        if (pattern != null) {
            // pathPattern is added as a simple glob, path as a literal and pathPrefix as a prefix.
            filter.addDataPath(pattern, PatternMatcher.PATTERN_SIMPLE_GLOB);
        }
        if (mimeType != null) {
            filter.addDataType(mimeType);
        }
    }

    private String className(String name) {
        if (name == null) {
            return null;
        }
        if (name.startsWith(".")) {
            return getPackageName() + name;
        }
        // A name with no dot at all is taken as a class in the package itself.
        return name.indexOf('.') < 0 ? getPackageName() + "." + name : name;
    }

    public String getPackageName() {
        return mPackageInfo.packageName;
    }

    public File getApkFile() {
        return mApkFile;
    }

    public void setSignatures(Signature[] signatures) {
        mSignatures = signatures;
    }

    /**
     * flags are ignored; each call returns a fresh copy, so changes by the caller do not reach the
     * parsed info.
     */
    public ApplicationInfo getApplicationInfo(int flags) {
        return new ApplicationInfo(mPackageInfo.applicationInfo);
    }

    /**
     * A copy holding the parts that flags ask for (GET_ACTIVITIES, GET_SIGNATURES, ...).
     */
    public PackageInfo getPackageInfo(int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = mPackageInfo.packageName;
        // From Android P on, the long version code is copied whole, and before P only the int
        // versionCode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            info.setLongVersionCode(mPackageInfo.getLongVersionCode());
        } else {
            info.versionCode = mPackageInfo.versionCode;
        }
        info.versionName = mPackageInfo.versionName;
        info.applicationInfo = getApplicationInfo(flags);
        if ((flags & PackageManager.GET_ACTIVITIES) != 0) {
            // The component and permission arrays are assigned, not copied, so a caller that edits
            // them edits the parsed arrays.
            info.activities = mPackageInfo.activities;
        }
        if ((flags & PackageManager.GET_RECEIVERS) != 0) {
            info.receivers = mPackageInfo.receivers;
        }
        if ((flags & PackageManager.GET_SERVICES) != 0) {
            info.services = mPackageInfo.services;
        }
        if ((flags & PackageManager.GET_PROVIDERS) != 0) {
            info.providers = mPackageInfo.providers;
        }
        if ((flags & PackageManager.GET_PERMISSIONS) != 0) {
            info.permissions = mPackageInfo.permissions;
        }
        // An empty or unset signature array leaves signatures null rather than empty.
        if ((flags & PackageManager.GET_SIGNATURES) != 0 && mSignatures != null && mSignatures.length > 0) {
            info.signatures = mSignatures;
        }
        return info;
    }

    /**
     * Matches on class name alone, ignoring the package of the ComponentName, and returns the
     * first match; a null array or name gives null.
     */
    private static <T extends ComponentInfo> T find(T[] components, ComponentName name) {
        if (components != null && name != null) {
            for (T c : components) {
                if (TextUtils.equals(c.name, name.getClassName())) {
                    return c;
                }
            }
        }
        return null;
    }

    public ActivityInfo getActivityInfo(ComponentName name, int flags) {
        ActivityInfo info = find(mPackageInfo.activities, name);
        // A copy is returned so the caller cannot change the parsed entry; flags are ignored.
        return info != null ? new ActivityInfo(info) : null;
    }

    public ActivityInfo getReceiverInfo(ComponentName name, int flags) {
        ActivityInfo info = find(mPackageInfo.receivers, name);
        return info != null ? new ActivityInfo(info) : null;
    }

    public ServiceInfo getServiceInfo(ComponentName name, int flags) {
        ServiceInfo info = find(mPackageInfo.services, name);
        return info != null ? new ServiceInfo(info) : null;
    }

    public ProviderInfo getProviderInfo(ComponentName name, int flags) {
        ProviderInfo info = find(mPackageInfo.providers, name);
        return info != null ? new ProviderInfo(info) : null;
    }

    private static <T> List<T> list(T[] array) {
        // Arrays.asList is backed by the array and has a fixed size, so set writes through and add
        // throws; a missing array gives an empty immutable list.
        return array != null ? Arrays.asList(array) : Collections.<T>emptyList();
    }

    public List<ActivityInfo> getActivities() {
        return list(mPackageInfo.activities);
    }

    public List<ActivityInfo> getReceivers() {
        return list(mPackageInfo.receivers);
    }

    public List<ServiceInfo> getServices() {
        return list(mPackageInfo.services);
    }

    public List<ProviderInfo> getProviders() {
        return list(mPackageInfo.providers);
    }

    public List<PermissionInfo> getPermissions() {
        return list(mPackageInfo.permissions);
    }

    public List<PermissionGroupInfo> getPermissionGroups() {
        // The live list is returned, so callers see and can change the parsed groups.
        return mPermissionGroups;
    }

    /**
     * The intent filters the manifest declares for the component class.
     */
    public List<IntentFilter> getFilters(String className) {
        List<IntentFilter> filters = mFilters.get(className);
        // A component without filters gets an empty immutable list, while a found list is the live
        // one the parser filled.
        return filters != null ? filters : Collections.<IntentFilter>emptyList();
    }

    public List<IntentFilter> getReceiverIntentFilters(ActivityInfo receiver) {
        // receiver.name must be the full class name for the lookup to match the keys built by
        // className.
        return getFilters(receiver.name);
    }

    /**
     * Whether the manifest asks for the legacy Apache HTTP library.
     */
    public boolean needsApacheClientLib(String packageName) {
        // packageName is ignored; the answer is about this package's manifest alone.
        return mUsesApacheLib;
    }
}
