package reflect.system.android.app;

import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.os.IBinder;
import android.os.IInterface;

import com.baidu.veloce.util.reflect.ReflectUtil;

import java.util.Map;

import reflect.RefClass;
import reflect.RefField;
import reflect.RefMethod;
import reflect.RefStaticMethod;

/**
 * Handles on the hidden members of android.app.ActivityThread.
 */
public class ActivityThread {
    public static Class<?> TYPE = RefClass.load(ActivityThread.class, "android.app.ActivityThread");
    public static RefStaticMethod<Object> currentActivityThread;
    public static RefField<Map<IBinder, Object>> mActivities;
    public static RefMethod<android.app.Activity> getActivity;
    public static RefField<Map<Object, Object>> mProviderMap;
    public static RefField<Application> mInitialApplication;
    public static RefField<Instrumentation> mInstrumentation;

    /**
     * The process's first application: the host's, or the hosted app's once the engine made it.
     */
    public static Application getInitialApplication() {
        return mInitialApplication.get(currentActivityThread.call());
    }

    /**
     * Installs a content provider into the process as the framework does for its own
     * (installProvider(context, holder, info, noisy, noReleaseNeeded, stable)).
     */
    public static Object installProvider(Object thread, Context context, ProviderInfo info, Object holder) {
        try {
            return ReflectUtil.invokeMethod(thread, "installProvider", context, holder, info, false, true, true);
        } catch (Exception e) {
            return null;
        }
    }

    /** A provider record from Jelly Bean on. */
    public static class ProviderClientRecordJB {
        public static Class<?> TYPE = RefClass.load(ProviderClientRecordJB.class, "android.app.ActivityThread$ProviderClientRecord");
        public static RefField<IInterface> mProvider;
        public static RefField<Object> mHolder;
    }

    /** A provider record before Jelly Bean. */
    public static class ProviderClientRecord {
        public static Class<?> TYPE = RefClass.load(ProviderClientRecord.class, "android.app.ActivityThread$ProviderClientRecord");
        public static RefField<String> mName;
        public static RefField<IInterface> mProvider;
    }
}
