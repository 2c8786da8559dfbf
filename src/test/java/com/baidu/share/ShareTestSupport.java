/*
 * Prepares the share SDK for Robolectric tests and reads back what a share launched. init clears
 * the static instance field of five SDK classes and reruns ShareSdk.init, so each test starts from
 * the current application. install and installHosts register fake host packages with the shadow
 * PackageManager. startedTransit and hostIntent take launches from the application's
 * started-activity queue to find the intent aimed at a host, and Recorder turns listener callbacks
 * into strings that tests compare as lists.
 */
package com.baidu.share;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.baidu.share.bitmap.BitmapCache;
import com.baidu.share.config.ShareConfig;
import com.baidu.share.core.ShareListener;
import com.baidu.share.core.ShareResult;
import com.baidu.share.core.config.BdShareConfig;
import com.baidu.share.core.storage.ShareStorage;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Share SDK set-up for tests: fresh singletons, installed host apps, a listener that records.
 */
public final class ShareTestSupport {

    private ShareTestSupport() {
    }

    /**
     * Drops the SDK's singletons (they keep the context of an earlier test) and runs ShareSdk.init.
     */
    public static Application init() {
        for (Class<?> type : new Class<?>[]{ShareManager.class, BitmapCache.class, ShareConfig.class,
                ShareStorage.class, BdShareConfig.class}) {
            // Each listed class is expected to keep its singleton in a static field named
            // "instance"; nulling them before ShareSdk.init means init works on fresh state and
            // not on what an earlier test left behind.
            ReflectionHelpers.setStaticField(type, "instance", null);
        }
        Application app = RuntimeEnvironment.getApplication();
        ShareSdk.init(app, "test");
        return app;
    }

    /**
     * versionName and versionCode are what the SDK's version checks read, as with QQ registered as
     * "8.9.0" here or as a bare "8" in ShareHandlerTest.
     */
    public static void install(String packageName, String versionName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = versionName;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // Every package gets a metaData bundle, so code that reads metaData finds a bundle rather
        // than null.
        info.applicationInfo.metaData = new Bundle();
        if (packageName.equals("com.tencent.mm")) {
            // WeChat as its SDK checks it: its signing certificate and its supported API level.
            String cert = ReflectionHelpers.getStaticField(
                    ReflectionHelpers.loadClass(ShareTestSupport.class.getClassLoader(),
                            "com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE");
            // The certificate is read by reflection from the WeChat SDK class itself, so the SDK's
            // signature check compares against the value it expects.
            info.signatures = new Signature[]{new Signature(cert)};
            info.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x28000000);
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    public static void installHosts() {
        install("com.tencent.mm", "8.0.0", 2000);
        install("com.tencent.mobileqq", "8.9.0", 3000);
        install("com.sina.weibo", "12.0.0", 4000);
        install("com.baidu.hi", "4.0.0", 100);
    }

    /**
     * The SDK's transit screen a share started, created; null when the share started none.
     */
    public static Activity startedTransit(Application app) throws ClassNotFoundException {
        // peek leaves the intent in the queue, so a launch that is not a transit is still there
        // for hostIntent to take.
        Intent started = shadowOf(app).peekNextStartedActivity();
        // Only components whose class name contains ".transactivity." count as transit screens; a
        // null intent, a missing component or any other class gives null.
        if (started == null || started.getComponent() == null
                || !started.getComponent().getClassName().contains(".transactivity.")) {
            return null;
        }
        // The intent is removed only now, so each transit is built once and the next call sees the
        // launch that follows.
        shadowOf(app).getNextStartedActivity();
        // create() runs onCreate with the started intent and its extras, and that is where the
        // transit starts its host for result, which hostIntent then reads.
        return Robolectric.buildActivity(
                Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).create().get();
    }

    /**
     * The intent a share sent to its host: through the SDK's transit screen, or directly.
     */
    public static Intent hostIntent(Application app) throws ClassNotFoundException {
        Activity transit = startedTransit(app);
        // With no transit, the peeked launch is itself the host intent and is taken straight from
        // the application's queue.
        return transit == null ? shadowOf(app).getNextStartedActivity()
                : shadowOf(transit).getNextStartedActivityForResult().intent;
    }

    /**
     * Records each call as "start", "complete:MEDIATYPE", "error:CODE" or "cancel".
     */
    public static final class Recorder implements com.baidu.share.core.ShareListener {
        public final List<String> events = new ArrayList<>();

        @Override
        public void onStart() {
            events.add("start");
        }

        @Override
        public void onComplete(JSONObject result) {
            // Records the SDK's name for the media type from the result JSON, such as "WXFRIEND"
            // or "OTHER".
            events.add("complete:" + result.optString("mediatype"));
        }

        @Override
        public void onError(ShareResult result) {
            // Records the numeric code, for example "error:4106" for a handler given an empty app
            // id.
            events.add("error:" + result.getErrorCode());
        }

        @Override
        public void onCancel() {
            events.add("cancel");
        }
    }
}
